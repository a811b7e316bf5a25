package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

class ReceiptInvoiceTypeClickListener implements View.OnClickListener {
    final ReceiptInfoEditNewActivity activity;

    ReceiptInvoiceTypeClickListener(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ReceiptInfoEditNewActivity activity2 = activity;
        // resolveConsigneeAddress runs first with the selected address and normal invoice. Its result is
        // what the dialog opens with.
        ReceiptInfoEditNewActivity.openConsigneeAddressDialog(activity2, ReceiptInfoEditNewActivity.resolveConsigneeAddress(activity2, activity2.selectedAddress, activity.normalInvoice));
    }
}
