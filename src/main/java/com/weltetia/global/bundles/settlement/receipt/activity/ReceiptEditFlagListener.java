/*
 * Click listener that sets the activity's editFlag to true and never resets it.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

/**
 * 点击时将发票编辑页面的编辑标记置为 true
 */
class ReceiptEditFlagListener implements View.OnClickListener {
    final ReceiptInfoEditNewActivity activity;

    ReceiptEditFlagListener(ReceiptInfoEditNewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editFlag = true;
    }
}
