/*
 * Keyboard listener for the invoice screen. It hides loadingView when the keyboard opens, and
 * posts showLoadingTask with a 100 ms delay when the keyboard closes.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

import com.jd.lib.settlement.core.order.KeyboardObserver.KeyboardListener;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;

/**
 * 键盘状态监听器 - 监控键盘显示/隐藏，控制加载视图
 */
class InvoiceProgressListener implements KeyboardListener {
    final InvoiceActivity activity;

    InvoiceProgressListener(InvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardOpened(int keyboardHeight) {
        // 情景1：键盘打开 -> 隐藏加载视图
        if (activity.loadingView != null) {
            // A null loadingView is skipped.
            activity.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Closing only schedules the task; what it shows is up to showLoadingTask.
     */
    @Override
    public void onKeyboardClosed(int screenHeight) {
        // 情景2：键盘关闭 -> 延迟 100 毫秒执行显示任务
        ((MvpBaseActivity) activity).post(activity.showLoadingTask, 100);
    }
}
