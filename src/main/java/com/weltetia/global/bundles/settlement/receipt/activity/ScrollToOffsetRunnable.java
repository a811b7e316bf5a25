/*
 * Scrolls after a selection: a position above 10 queues a full scroll to the bottom, while a lower
 * one smooth-scrolls to the offset only if lastSelectedIndex is still below 1. The position is
 * stored either way.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.widget.ScrollView;

class ScrollToOffsetRunnable implements Runnable {
    final ReceiptInfoEditNewActivity activity;
    final int position;
    final int offset;

    ScrollToOffsetRunnable(ReceiptInfoEditNewActivity activity, int position, int offset) {
        this.activity = activity;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public void run() {
        if (position > 10) {
            activity.post(new FullScrollRunnable(activity, ScrollView.FOCUS_DOWN));
        } else if (activity.lastSelectedIndex < 1) {
            activity.scrollView.smoothScrollTo(0, offset);
        }
        activity.lastSelectedIndex = position;
    }
}
