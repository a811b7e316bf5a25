/*
 * Hides the soft keyboard on click, but only while invoice type 1 is selected; under any other
 * type the click leaves the keyboard as it is.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

class HideKeyboardClickListener implements View.OnClickListener {
    final ReceiptInfoEditNewActivity activity;

    HideKeyboardClickListener(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedInvoiceType == 1) {
            activity.hideSoftInput();
        }
    }
}
