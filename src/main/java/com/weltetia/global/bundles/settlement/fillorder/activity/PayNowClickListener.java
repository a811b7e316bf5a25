/*
 * Starts payment for the online part of a mixed-payment order from the result page. It builds
 * order info from the fields OrderResultActivity saved, requests a payment URL, and opens the
 * cashier desk with it. On error it falls back to the order detail page. Both outcomes schedule
 * the result page to finish.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.weltetia.common.deeplinkhelper.DeepLinkCashierDeskHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkOrderCenterHelper;
import com.weltetia.global.bundles.settlement.fillorder.track.MixPaymentTracker;
import com.weltetia.jdsdk.JdSdk;

import app.payurl.presenter.PayUrlPresenter;

import org.json.JSONObject;

/**
 * 点击立即支付
 */
class PayNowClickListener implements View.OnClickListener {

    final OrderResultActivity activity;

    PayNowClickListener(OrderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.orderId)) { // 不存在在线支付项则直接不响应此次操作
            return;
        }
        // Any exception from building the JSON or starting the request is caught and dropped, so
        // the page stays open with no message.
        try {
            JSONObject orderInfo = new JSONObject();
            orderInfo.put("OrderId", activity.orderId);
            orderInfo.put("OrderType",  activity.orderType);
            orderInfo.put("FactPrice",  activity.relPrice);
            MixPaymentTracker.sendMixPaymentData("MixPayment_ClickPayNow", activity.relPrice,
                    "");
            activity.payHelper.requestPayUrl(activity, orderInfo, new PayUrlPresenter.PayUrlCallback() {
                @Override
                public void onSuccess(Bundle data) {
                    String payUrl = data.getString("url");
                    // An empty or missing url skips the cashier desk, but the page still finishes.
                    if (!TextUtils.isEmpty(payUrl)) {
                        // The cashier desk receives the callback's own bundle, with fromActivity
                        // set to "1" and orderId added.
                        data.putString("fromActivity", "1");
                        data.putString("orderId", activity.orderId);
                        DeepLinkCashierDeskHelper.startCashierDesk(JdSdk.getInstance().getApplicationContext(), data);
                    }
                    OrderResultActivity.finishDelayed(activity);
                }

                @Override
                public void onError(Bundle data) {
                    DeepLinkOrderCenterHelper.startOrderDetail(activity, activity.orderId);
                    OrderResultActivity.finishDelayed(activity);
                }
            });
        } catch (Exception ignored) {
        }
    }
}
