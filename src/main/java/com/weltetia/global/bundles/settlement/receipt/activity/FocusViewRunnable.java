/*
 * Gives one view focus when run: the view is made focusable first, because requestFocus does
 * nothing on a view that cannot take focus, then touch-mode focus is enabled.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

class FocusViewRunnable implements Runnable {
    final View view;

    FocusViewRunnable(ReceiptInfoEditNewActivity activity, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setFocusable(true);
        view.requestFocus();
        view.setFocusableInTouchMode(true);
    }
}
