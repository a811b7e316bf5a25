/*
 * Answers a view click by calling the activity's handleBackPressed, so the click behaves like the
 * page's back handling.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity;

import android.view.View;

/**
 * Back click listener
 */
class RetryClickListener implements View.OnClickListener {

    final NewFillOrderActivity activity;

    RetryClickListener(NewFillOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBackPressed();
    }
}
