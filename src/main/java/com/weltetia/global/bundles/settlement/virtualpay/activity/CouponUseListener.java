/*
 * Retry action for the coupon screen. It hides the coupon state helper view and asks the presenter
 * to show the activity's current order again, passing false.
 */
package com.weltetia.global.bundles.settlement.virtualpay.activity;

import android.view.View;

class CouponUseListener implements View.OnClickListener {

    final EditYouHuiLipinActivity activity;

    CouponUseListener(EditYouHuiLipinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.couponStateHelper.setVisibility(View.GONE);
        activity.getPresenter().showOrder(activity, activity.currentOrder, false);
    }
}
