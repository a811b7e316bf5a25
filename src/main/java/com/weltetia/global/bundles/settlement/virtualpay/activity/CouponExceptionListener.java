/*
 * Handles a tap on the coupon-exception control. With a current order whose couponExceptionType is
 * 1 or 2, it reports that type in an analytics event and finishes with a result. Any other type
 * leaves the screen open. Without an order it finishes without going through finishWithResult.
 */
package com.weltetia.global.bundles.settlement.virtualpay.activity;

import android.view.View;

class CouponExceptionListener implements View.OnClickListener {
    final EditYouHuiLipinActivity activity;

    CouponExceptionListener(EditYouHuiLipinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentOrder != null) {
            if (1 == activity.currentOrder.couponExceptionType) {
                activity.onClickEventWithPageId("Coupons_CouponsAbnormity", "1", "", "NeworderCouponsInformation");
                activity.finishWithResult();
            } else if (2 == activity.currentOrder.couponExceptionType) {
                activity.onClickEventWithPageId("Coupons_CouponsAbnormity", "2", "", "NeworderCouponsInformation");
                activity.finishWithResult();
            }
        } else {
            activity.finish();
        }
    }
}
