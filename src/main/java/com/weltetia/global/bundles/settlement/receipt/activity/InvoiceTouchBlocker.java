package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸事件拦截监听器 - 根据输入模块状态决定是否拦截触摸事件
 */
class InvoiceTouchBlocker implements View.OnTouchListener {
    final InvoiceActivity activity;

    InvoiceTouchBlocker(InvoiceActivity activity){
        this.activity = activity;
    }

    /**
     * 触摸事件拦截处理
     * @param v 触摸事件的目标视图
     * @param event 触摸事件对象
     * @return true=拦截事件（不向下传递），false=不拦截
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 输入模块状态为 2 时拦截
        return activity.emailBlock != null && activity.emailBlock.getIndex() == 2;
    }
}
