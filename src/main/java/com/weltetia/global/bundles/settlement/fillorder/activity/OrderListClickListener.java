/*
 * Handles a tap on the order-list area of the result page: it sends a tracking event, opens the
 * order list, and then schedules the page to finish.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity;

import android.view.View;

import com.weltetia.common.deeplinkhelper.DeepLinkOrderCenterHelper;
import com.weltetia.global.bundles.settlement.fillorder.track.MixPaymentTracker;

/**
 * 点击查看订单列表
 */
class OrderListClickListener implements View.OnClickListener {

    final OrderResultActivity activity;

    OrderListClickListener(OrderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MixPaymentTracker.sendMixPaymentData("MixPayment_ClickOrderDetail","","");
        DeepLinkOrderCenterHelper.startOrderList(activity);
        // finishDelayed posts a FinishRunnable instead of finishing at once.
        OrderResultActivity.finishDelayed(activity);
    }
}
