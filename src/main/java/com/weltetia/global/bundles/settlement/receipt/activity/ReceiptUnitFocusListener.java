/*
 * Handles focus changes directly, without posting. Gaining focus adjusts the layout for the
 * keyboard and hides the mask.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

class ReceiptUnitFocusListener implements View.OnFocusChangeListener {
    final ReceiptInfoEditNewActivity activity;

    ReceiptUnitFocusListener(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ReceiptInfoEditNewActivity.adjustForKeyboard(activity);
            activity.maskView.setVisibility(View.GONE);
        } else if (!activity.unitInput.isFocused()) {
            activity.maskView.setVisibility(View.VISIBLE);
        }
    }
}
