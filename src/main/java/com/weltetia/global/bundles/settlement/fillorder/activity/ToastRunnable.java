/*
 * Shows a short toast with the current order's other message. The message is read when the
 * runnable runs, not when it is created.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity;

import com.weltetia.jdsdk.widget.ToastUtils;

/**
 * Toast the order's other message
 */
class ToastRunnable implements Runnable {

    final NewFillOrderActivity activity;

    ToastRunnable(NewFillOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtils.shortToast(activity.currentOrder.getOtherMessage());
    }
}
