/*
 * Handles focus changes by posting the work to the activity, so the checks run after the current
 * focus change has finished.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

import com.weltetia.cleanmvp.ui.MvpBaseActivity;

class ReceiptCompanyFocusListener implements View.OnFocusChangeListener {
    final ReceiptInfoEditNewActivity activity;

    ReceiptCompanyFocusListener(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, final boolean hasFocus) {
        ((MvpBaseActivity) activity).post(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                // Gaining focus adjusts the layout for the keyboard and hides the mask. Losing
                // focus brings the mask back only if companyInput is still unfocused when the
                // posted task runs, which covers a quick refocus.
                if (hasFocus) {
                    ReceiptInfoEditNewActivity.adjustForKeyboard(activity);
                    activity.maskView.setVisibility(View.GONE);
                } else if (!activity.companyInput.isFocused()) {
                    activity.maskView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
