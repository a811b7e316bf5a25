/*
 * Shows the card screen's notice bar for the activity's order with the given text and attaches a
 * listener that logs a click event when tapped. It also logs an exposure event as soon as it runs.
 * Both events take their label from JumpHelper.getNotifyText applied to
 * activity.order.notifyInfos.
 */
package com.weltetia.global.bundles.settlement.virtualpay.activity;

import app.constants.JumpHelper;
import com.jd.lib.settlement.core.base.NoticeBarClickListener;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;

class NoticeBarRunnable implements Runnable {
    final EditJDCardActivity activity;
    final String noticeText;

    NoticeBarRunnable(EditJDCardActivity activity, String noticeText) {
        this.activity = activity;
        this.noticeText = noticeText;
    }


    @Override
    public void run() {

        // activity.order is read when this runs and again on each tap, so both events reflect the
        // order current at that moment rather than one captured at construction.
        activity.showNoticeBar(activity.order, noticeText, new NoticeBarClickListener() {
            @Override
            public void onNoticeBarClick() {
                JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "UseJDCard_NoticeBar", EditJDCardActivity.class.getSimpleName(), JumpHelper.getNotifyText(activity.order.notifyInfos), "NeworderJDCardECardInformation");
            }
        });

        JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "UseJDCard_NoticeBarExpo",
                EditJDCardActivity.class.getSimpleName(), JumpHelper.getNotifyText(activity.order.notifyInfos), "NeworderJDCardECardInformation");
    }
}
