/*
 * Handles a tap on the coupon screen's read control. It disables the tapped view, schedules the
 * title-right button to be re-enabled after 1000 ms, records an analytics click and asks the
 * presenter to refresh the order.
 */
package com.weltetia.global.bundles.settlement.virtualpay.activity;

import android.view.View;

class CouponUseReadListener implements View.OnClickListener {
    final EditYouHuiLipinActivity activity;

    CouponUseReadListener(EditYouHuiLipinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        // The runnable is created once and kept on the activity, so repeated taps post the same
        // instance.
        if (activity.delayedTask == null) {
            activity.delayedTask = new Runnable() {
                @Override
                public void run() {
                    // This re-enables titleRightButton rather than the tapped view v, and it
                    // checks for null in case the button was never set.
                    if (activity.titleRightButton != null) {
                        activity.titleRightButton.setEnabled(true);
                    }
                }
            };
        }
        activity.post(activity.delayedTask, 1000);
        activity.onClickEventWithPageId("Coupons_UseRead", "NeworderCouponsInformation");
        activity.getPresenter().refreshOrder(activity);
    }
}
