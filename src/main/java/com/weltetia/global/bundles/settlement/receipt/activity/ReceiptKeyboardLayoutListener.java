/*
 * Treats a large growth in a view's bottom edge during layout as the soft keyboard closing. When
 * that happens, it clears focus from the title, text, unit and company inputs.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;

class ReceiptKeyboardLayoutListener implements View.OnLayoutChangeListener {
    final ReceiptInfoEditNewActivity activity;

    ReceiptKeyboardLayoutListener(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int i = ReceiptInfoEditNewActivity.minKeyboardHeight;
        // The threshold is DPIUtil.percentHeight(0.3f), with a floor of 200. For example, 540
        // stays 540 and 150 becomes 200. A shrinking layout gives a negative difference and never
        // passes.
        int keyboardHeight = DPIUtil.percentHeight(0.3f);
        // The layout grew by more than the keyboard threshold, so the keyboard was closed
        if (bottom - oldBottom > (keyboardHeight < 200 ? 200 : keyboardHeight)) {
            activity.titleInput.clearFocus();
            activity.textInput.clearFocus();
            activity.unitInput.clearFocus();
            activity.companyInput.clearFocus();
            return;
        }
        DPIUtil.percentHeight(0.3f);
    }
}
