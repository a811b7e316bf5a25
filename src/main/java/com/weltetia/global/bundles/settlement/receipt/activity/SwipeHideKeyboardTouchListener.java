/*
 * Hides the soft keyboard when a touch is released at least 40 pixels lower than where it was
 * pressed, only under invoice type 1. It never consumes the event, so the view still handles the
 * touch.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.MotionEvent;
import android.view.View;

class SwipeHideKeyboardTouchListener implements View.OnTouchListener {
    float startY;
    final ReceiptInfoEditNewActivity activity;

    SwipeHideKeyboardTouchListener(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Action 0 is ACTION_DOWN and 1 is ACTION_UP. For example, a press at y 100 released
            // at y 150 moves 50, which is at least 40, and hides the keyboard; released at 130 it
            // does not.
            case 0:
                startY = event.getY();
                break;
            case 1:
                float distance = event.getY();
                if (distance > startY && distance - startY >= 40.0F && activity.selectedInvoiceType == 1) {
                    activity.hideSoftInput();
                }
                break;
        }
        return false;
    }
}
