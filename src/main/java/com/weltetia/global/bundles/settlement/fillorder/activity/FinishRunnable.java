/*
 * Finishes the order result activity when run, so that closing the page can be scheduled with a
 * posted delay.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity;

/**
 * 关闭页面
 */
class FinishRunnable implements Runnable {

    final OrderResultActivity activity;

    FinishRunnable(OrderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
