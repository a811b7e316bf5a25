/*
 * Logs an analytics click with the coupon page id when the coupon screen's notice bar is tapped.
 * The label comes from JumpHelper.getNotifyText applied to the order's notifyInfos.
 */
package com.weltetia.global.bundles.settlement.virtualpay.activity;

import app.constants.JumpHelper;
import com.jd.lib.settlement.core.base.NoticeBarClickListener;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;

class CouponNoticeCallback implements NoticeBarClickListener {
    final NewCurrentOrder pojo;

    CouponNoticeCallback(EditYouHuiLipinActivity activity, NewCurrentOrder pojo) {

        this.pojo = pojo;
    }

    @Override
    public void onNoticeBarClick() {
        // Uses the order captured at construction, so a later change to the activity's current
        // order is not reflected in the logged text.
        JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "Coupons_NoticeBar", EditYouHuiLipinActivity.class.getSimpleName(), JumpHelper.getNotifyText(pojo.notifyInfos), "NeworderCouponsInformation");
    }

}
