/*
 * Sends a click tracking event when the notice bar is tapped, with the page ids, the activity's
 * TAG and text built from the current order's notify infos.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity;

import com.jd.lib.settlement.core.presenter.NoticeBarCallback;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import app.constants.JumpHelper;

/**
 * 通知栏点击埋点
 */
class NoticeBarClickListener implements NoticeBarCallback {

    final NewFillOrderActivity activity;

    NoticeBarClickListener(NewFillOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoticeClick() {
        // currentOrder is read at click time, so the text reflects the order shown at that moment.
        JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(),
                "Neworder_NoticeBar",
                NewFillOrderActivity.TAG,
                JumpHelper.getNotifyText(activity.currentOrder.notifyInfos),
                "SettleAccounts_OrderNew");
    }
}
