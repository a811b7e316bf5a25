/*
 * Radio-group listener that hides the activity's input blocks when id ih is checked and shows them
 * when id is is checked; any other id changes nothing.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.widget.RadioGroup;

import com.weltetia.global.bundles.settlement.feature.R;

/**
 * 发票类型单选监听器 - 用户切换发票类型时控制相关输入模块的显示/隐藏
 */


class InvoiceTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * 持有InvoiceActivity引用
     */
    final InvoiceActivity activity;

    /**
     * Holds the activity so the static setBlocksVisible can be called on it.
     */
    InvoiceTypeChangeListener(InvoiceActivity activity){
        this.activity = activity;
    }

    /**
     * 发票类型切换处理
     *
     * @param group     发票类型单选组
     * @param checkedId 被选中的类型ID
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 场景1：选中 ih，隐藏相关输入模块
        if (checkedId == R.id.ih) {
            InvoiceActivity.setBlocksVisible(activity, false);
        }
        // 场景2：选中 is，显示相关输入模块
        else if (checkedId == R.id.is) {
            InvoiceActivity.setBlocksVisible(activity, true);
        }
    }
}
