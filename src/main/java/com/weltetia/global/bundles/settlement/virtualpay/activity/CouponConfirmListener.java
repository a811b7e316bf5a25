/*
 * Handles the confirm tap on the coupon-editing screen by reading and changing the activity's
 * fields directly. It walks the selected indexes against allCoupons, counts those still marked
 * selected and flags each as modified. It then builds an analytics value from the order's point
 * and coupon best-use codes plus that count, reports it, and only then calls finishWithResult and
 * markCouponsEdited. selectedIndexes, allCoupons and currentOrder must be set by the activity
 * before this runs; a null or empty list simply yields a count of zero.
 */
package com.weltetia.global.bundles.settlement.virtualpay.activity;

import android.view.View;

import com.weltetia.common.entity.CouponInfo;

class CouponConfirmListener implements View.OnClickListener {
    final EditYouHuiLipinActivity activity;

    CouponConfirmListener(EditYouHuiLipinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int selectedCount = 0;
        boolean isMaxValue = false;
        if (activity.selectedIndexes != null && !activity.selectedIndexes.isEmpty() && activity.allCoupons != null && !activity.allCoupons.isEmpty()) {
            int size = activity.allCoupons.size();

            for (int index : activity.selectedIndexes) {
                // Indexes at or past the end of allCoupons and null entries are skipped, so a
                // stale index left over from a shorter list does not throw here.
                if (index < size && activity.allCoupons.get(index) != null) {
                    CouponInfo couponInfo = activity.allCoupons.get(index);
                    if (couponInfo.getSelected()) {
                        selectedCount++;
                        // isMaxValue latches: once any counted coupon has it set, later coupons
                        // cannot turn it back off.
                        if (!isMaxValue) {
                            isMaxValue = couponInfo.isMaxValue;
                        }
                        couponInfo.isModify = true;
                    }

                }
            }
        }
        // This is the value reported when there is no current order.
        String bestCoupons = "NULL_NULL";
        if(activity.currentOrder !=null){
            String pointUsedBest = "";
            // A code of "1" maps to Y, "0" maps to N, and anything else, null included, maps to
            // NULL.
            if ("1".equals(activity.currentOrder.getPointData().bestCouponsUsedCode)) {
                pointUsedBest = "Y";
            } else if("0".equals(activity.currentOrder.getPointData().bestCouponsUsedCode)){
                pointUsedBest = "N";
            }else{
                pointUsedBest = "NULL";
            }

            String couponUsedBest = "";
            if ("1".equals(activity.currentOrder.bestCouponsUsedCode)) {
                couponUsedBest = "Y";
            } else if("0".equals(activity.currentOrder.bestCouponsUsedCode)){
                couponUsedBest = "N";
            }else{
                couponUsedBest = "NULL";
            }

            // For example, a point code of "1" and a null coupon code give "Y_NULL"; with two
            // counted coupons the reported value is then "Y_NULL_2".
            bestCoupons = pointUsedBest +"_"+couponUsedBest;
        }

        activity.onClickEventWithPageId("Coupons_Confirm", bestCoupons + "_" + selectedCount, "", "NeworderCouponsInformation");
        activity.finishWithResult();
        activity.markCouponsEdited();
    }
}
