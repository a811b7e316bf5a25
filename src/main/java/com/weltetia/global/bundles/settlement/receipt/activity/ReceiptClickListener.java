/*
 * Passes each click to the activity's static openAddressDialog, along with the clicked view, so
 * the address dialog opens from whichever view was tapped.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

class ReceiptClickListener implements View.OnClickListener {
    final ReceiptInfoEditNewActivity activity;

    ReceiptClickListener(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ReceiptInfoEditNewActivity.openAddressDialog(activity, v);
    }
}
