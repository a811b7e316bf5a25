/*
 * Posts focus handling to the activity, so it runs after the focus change has finished. When focus
 * is gained, the receipt list is resized if keyboardOpen is set, then the layout is adjusted for
 * the keyboard and the mask is hidden.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

import com.weltetia.cleanmvp.ui.MvpBaseActivity;

class ReceiptTextFocusListener implements View.OnFocusChangeListener {
    final ReceiptInfoEditNewActivity activity;

    ReceiptTextFocusListener(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, final boolean hasFocus) {
        ((MvpBaseActivity) activity).post(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                if (hasFocus) {
                    if (activity.keyboardOpen) {
                        ReceiptInfoEditNewActivity.resizeReceiptList(activity);
                    }
                    ReceiptInfoEditNewActivity.adjustForKeyboard(activity);
                    activity.maskView.setVisibility(View.GONE);
                } else if (!activity.textInput.isFocused()) {
                    activity.dropdownList.setVisibility(View.GONE);
                    activity.helperView.setVisibility(View.VISIBLE);
                    activity.maskView.setVisibility(View.VISIBLE);
                    if (ReceiptInfoEditNewActivity.hasInvoicePutTypes(activity)) {
                        activity.taxHintView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
