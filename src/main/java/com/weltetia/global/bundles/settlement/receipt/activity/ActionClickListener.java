package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

/**
 * Opens the consignee selector with the address returned by resolveConsigneeAddress for the current address
 * and invoice.
 */
class ActionClickListener implements View.OnClickListener {
    final ReceiptInfoEditNewActivity activity;

    ActionClickListener(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReceiptInfoEditNewActivity.openConsigneeSelector(activity,
                ReceiptInfoEditNewActivity.resolveConsigneeAddress(activity, activity.giftAddress, activity.normalInvoice));
    }
}
