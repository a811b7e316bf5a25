/*
 * Click listener that sets the activity's editFlag to true; it does nothing else.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

class ReceiptTitleEditFlagListener implements View.OnClickListener {
    final ReceiptInfoEditNewActivity activity;

    ReceiptTitleEditFlagListener(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editFlag = true;
    }
}
