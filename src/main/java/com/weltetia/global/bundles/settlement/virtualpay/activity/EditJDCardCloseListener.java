/*
 * Handles the close tap on the card-editing screen. When the order's jdCardExceptionType is 1 or
 * 2, it stores the order as the result and finishes. Other types keep the screen open. With no
 * order it finishes without a result.
 */
package com.weltetia.global.bundles.settlement.virtualpay.activity;

import android.view.View;

class EditJDCardCloseListener implements View.OnClickListener {
    final EditJDCardActivity activity;

    EditJDCardCloseListener(EditJDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.order != null) {
            if (1 == activity.order.jdCardExceptionType) {
                activity.setResultWithOrder();
                activity.finish();
            } else if (2 == activity.order.jdCardExceptionType) {
                activity.setResultWithOrder();
                activity.finish();
            }
        } else {
            activity.finish();
        }
    }
}
