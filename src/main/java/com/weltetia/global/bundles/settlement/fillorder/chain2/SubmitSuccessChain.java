/*
 * Handles a successful submit. Given the order's SubmitOrderInfo, it posts a gift-shop finish
 * event for gift buys, syncs the cart, removes the combine-order activity and notifies the
 * presenter. It then reports the order data and requests a pay URL with a JSON body built from the
 * submit info. SubmitPayUrlCallback receives the outcome of that request: an error opens order
 * detail for the order id. Success opens the cashier desk when a URL came back, and either way
 * finishes the activity one second later. It has no next link.
 */
package com.weltetia.global.bundles.settlement.fillorder.chain2;

import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.ActivityNumController;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.deeplinkhelper.DeepLinkCashierDeskHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkOrderCenterHelper;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.SubmitOrderInfo;
import com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivity;
import com.weltetia.global.bundles.settlement.fillorder.chain.Chain;
import com.weltetia.global.bundles.settlement.fillorder.chain.ChainContext;
import com.weltetia.global.bundles.settlement.fillorder.chain.ChainResult;
import com.weltetia.global.bundles.settlement.fillorder.model.FillOrderIntentParams;
import com.weltetia.global.bundles.settlement.fillorder.track.FillOrderHelper;
import com.weltetia.global.bundles.settlement.payment.utils.params.PaymentParamsKt;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.sdk.log.Log;

import app.payurl.presenter.PayUrlPresenter;
import app.text.TextHelper;
import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 提交订单成功后的流程
 */
public class SubmitSuccessChain implements Chain {
    @Override
    public void handle(ChainContext context, ChainResult result) {
        SubmitOrderInfo info = context.order.getSubmitOrderInfo();
        NewFillOrderActivity activity = context.activity;
        NewCurrentOrder order = context.order;
        FillOrderIntentParams intentParams = context.intentParams;
        // A missing submit info stops before any side effect, including the cart sync and the
        // presenter notification.
        if (info == null) {
            return;
        }
        Log.d("SubmitSuccessChain", "SubmitSuccessChain handle");
        String orderId = info.orderId;
        if (intentParams.giftbuy) {
            EventBus.getDefault().post(new BaseEvent("event_type_gift_shop_finish"));
        }

        ShoppingBaseController.syncCartNoResponse(activity);
        ActivityNumController.removeActivity("com.jd.lib.cart.activity.CombineOrderActivity");
        activity.getPresenter().onSubmitSuccess();

        // A missing price is reported to sendOrderData as an empty string. FactPrice below reads
        // getPrice() directly, and JSONObject.put with a null value removes the key instead of
        // storing it.
        String price = "";
        if (info.getPrice() != null) {
            price = info.getPrice();
            Log.d("SubmitSuccessChain", " orderPrice -->> " + price);
        }
        try {
            FillOrderHelper.sendOrderData(order, intentParams.productInfo, orderId, price);
            JSONObject object = new JSONObject();
            // presaleStepPay is sent only when payStepType is non-empty. An unparsable value such
            // as "2a" is logged and sent as 1; "2" is sent as 2.
            if (!TextUtils.isEmpty(order.getPayStepType())) {
                int payStepTypeInt = 1;
                try {
                    payStepTypeInt = Integer.parseInt(order.getPayStepType());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                object.put("presaleStepPay", payStepTypeInt);
            }
            object.put("OrderId", info.orderId);
            object.put("OrderType", info.getOrderType());
            object.put("FactPrice", info.getPrice());
            // IdPaymentType is added only for order type "6", turned into a string by appending an
            // empty string.
            if ("6".equals(info.getOrderType())) {
                object.put("IdPaymentType", info.getIdPaymentType() + "");
            }
            // Payment method parameters, built from the order's payInfoMap and the submit price,
            // are included only when the orderCashierSwitch flag is on.
            if (context.order.getSwitchMap().orderCashierSwitch) {
                object.put("paymentMethodPayParam", PaymentParamsKt.buildPaymentParams(order.payInfoMap, info.getPrice()));
            }

            Log.d("SubmitSuccessChain", "SubmitSuccessChain reqeustGetPayUrl");

            activity.pageRepository.requestPayUrl(activity, object, new SubmitPayUrlCallback(this, info, activity));
        } catch (Exception e) {
            Log.d("SubmitSuccessChain", TextHelper.startBuilder("SubmitSuccessChain Exception=").append(e.getLocalizedMessage()).toString());
        }
    }

    /**
     * Keeps the submit info and activity so both outcomes have the order id and a screen to start
     * from or close.
     */
    class SubmitPayUrlCallback implements PayUrlPresenter.PayUrlCallback {
        final SubmitOrderInfo orderInfo;
        final NewFillOrderActivity activity;

        SubmitPayUrlCallback(SubmitSuccessChain outer, SubmitOrderInfo orderInfo, NewFillOrderActivity activity) {
            this.orderInfo = orderInfo;
            this.activity = activity;
        }

        @Override
        public void onError(Bundle bundleForCashierDesk) {
            Log.d("SubmitSuccessChain", "SubmitSuccessChain reqeustGetPayUrl failure");
            // On error the user goes to order detail, and the activity is not finished by this
            // path.
            DeepLinkOrderCenterHelper.startOrderDetail(activity, orderInfo.orderId);
        }

        @Override
        public void onSuccess(Bundle bundleForCashierDesk) {
            Log.d("SubmitSuccessChain", "SubmitSuccessChain reqeustGetPayUrl success");
            String url = bundleForCashierDesk.getString("url");
            // Without a url the cashier desk is skipped, but the delayed finish below still runs.
            if (!TextUtils.isEmpty(url)) {
                // fromActivity and orderId are added to the bundle the request returned before it
                // is passed on; the cashier desk is started from the application context rather
                // than the activity.
                bundleForCashierDesk.putString("fromActivity", "1");
                bundleForCashierDesk.putString("orderId", orderInfo.orderId);
                DeepLinkCashierDeskHelper.startCashierDesk(JdSdk.getInstance().getApplicationContext(), bundleForCashierDesk);
            }
            ((MvpBaseActivity) activity).post(new FinishActivityRunnable(this), 1000);
        }

        /**
         * Posted with a 1000 ms delay from onSuccess, it closes the fill-order activity after the
         * cashier desk has been started.
         */
        class FinishActivityRunnable implements Runnable {
            final SubmitPayUrlCallback outer;

            FinishActivityRunnable(SubmitPayUrlCallback outer) {
                this.outer = outer;
            }

            @Override
            public void run() {
                ((MvpBaseActivity) (outer.activity)).finish();
            }
        }
    }
}
