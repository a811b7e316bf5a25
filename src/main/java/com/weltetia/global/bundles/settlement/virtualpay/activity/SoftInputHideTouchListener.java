/*
 * Watches touches on a JDCardBindActivity view and hides the soft keyboard when a press lifts at
 * least 40 pixels below where it went down.
 */
package com.weltetia.global.bundles.settlement.virtualpay.activity;

import android.view.MotionEvent;
import android.view.View;

class SoftInputHideTouchListener implements View.OnTouchListener {
    final JDCardBindActivity activity;
    /**
     * Y of the latest ACTION_DOWN, kept between events so that ACTION_UP can measure the swipe
     * distance.
     */
    float downY;

    SoftInputHideTouchListener(JDCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float y = event.getY();
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
                float upY = event.getY();
                // Hide the keyboard after a downward swipe of at least 40px
                if (upY > downY && (upY - downY) >= 40) {
                    activity.hideSoftInput();
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
