/*
 * On click, sets the activity's titleInput to an empty string, so any text watchers on that field
 * see the change.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

class ReceiptClearTitleClickListener implements View.OnClickListener {
    final ReceiptInfoEditNewActivity activity;

    ReceiptClearTitleClickListener(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        activity.titleInput.setText("");
    }
}
