/*
 * Retry action for the card screen. It hides the card loading helper view and asks the presenter
 * to run useJdCard again with the activity's order and productInfo.
 */
package com.weltetia.global.bundles.settlement.virtualpay.activity;

import android.view.View;

class EditJDCardRetryListener implements View.OnClickListener {
    final EditJDCardActivity activity;

    EditJDCardRetryListener(EditJDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cardLoadingHelper.setVisibility(View.GONE);
        activity.getPresenter().useJdCard(activity, activity.order, activity.productInfo);
    }
}
