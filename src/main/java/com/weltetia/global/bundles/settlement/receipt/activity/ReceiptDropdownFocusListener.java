/*
 * Posts each focus change to the activity, so it runs after the change has finished. When focus is
 * gained, the dropdown list is hidden, the layout is adjusted for the keyboard and the mask is
 * removed.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

import com.weltetia.cleanmvp.ui.MvpBaseActivity;

class ReceiptDropdownFocusListener implements View.OnFocusChangeListener {
    final ReceiptInfoEditNewActivity activity;

    ReceiptDropdownFocusListener(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, final boolean hasFocus) {
        ((MvpBaseActivity) activity).post(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                // On focus loss, the mask and helper reappear, plus the tax hint when
                // hasInvoicePutTypes is true. This happens only if titleInput has not taken focus
                // again by the time the task runs.
                if (hasFocus) {
                    activity.dropdownList.setVisibility(View.GONE);
                    ReceiptInfoEditNewActivity.adjustForKeyboard(activity);
                    activity.maskView.setVisibility(View.GONE);
                } else if (!activity.titleInput.isFocused()) {
                    activity.maskView.setVisibility(View.VISIBLE);
                    activity.helperView.setVisibility(View.VISIBLE);
                    if (ReceiptInfoEditNewActivity.hasInvoicePutTypes(activity)) {
                        activity.taxHintView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
