/*
 * On click, sets the activity's unitInput to an empty string, so any text watchers on that field
 * see the change.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

class ReceiptClearUnitClickListener implements View.OnClickListener {
    final ReceiptInfoEditNewActivity activity;

    ReceiptClearUnitClickListener(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        activity.unitInput.setText("");
    }
}
