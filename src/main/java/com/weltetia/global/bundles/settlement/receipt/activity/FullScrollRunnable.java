/*
 * Scrolls the activity's scroll view to its end in the given ScrollView focus direction when run;
 * ScrollToOffsetRunnable queues it with FOCUS_DOWN to reach the bottom.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

class FullScrollRunnable implements Runnable {
    final ReceiptInfoEditNewActivity activity;
    final int scrollDirection;

    FullScrollRunnable(ReceiptInfoEditNewActivity activity, int scrollDirection) {
        this.activity = activity;
        this.scrollDirection = scrollDirection;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(scrollDirection);
    }
}
