/*
 * Submits the order through the presenter and continues the chain only when the result reports
 * success. The presenter's answer arrives in SubmitOrderCallback, which posts a
 * SubmitResultRunnable through the activity to handle the outcome. When a failure carries a
 * captcha URL in the order's submit info, a CaptchaSubmitDialog is created. Its submit writes the
 * entered captcha and key onto that submit info and calls submitOrder again with the same context
 * and result. A failure without a captcha URL ends the flow here.
 */
package com.weltetia.global.bundles.settlement.fillorder.chain2;

import android.text.TextUtils;

import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.controller.CaptchaDialogController;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.utils.AppsFlyerTrackUtil;
import com.weltetia.global.bundles.settlement.fillorder.chain.Chain;
import com.weltetia.global.bundles.settlement.fillorder.chain.ChainContext;
import com.weltetia.global.bundles.settlement.fillorder.chain.ChainResult;
import com.weltetia.global.bundles.settlement.fillorder.chain.DefaultChain;
import com.weltetia.sdk.log.Log;

import com.jd.lib.settlement.core.data.api.CouponApi.OrderRequestCallback;

/**
 * 提交订单，成功后继续执行下一个链
 */
public class SubmitOrderChain extends DefaultChain {
    public SubmitOrderChain(Chain next) {
        super(next);
    }

    /**
     * Shared by the first attempt and every captcha retry. Each call logs an initiated-checkout
     * tracking event and hands the presenter a new callback bound to the same context and result.
     */
    final void submitOrder(ChainContext context, ChainResult result) {
        AppsFlyerTrackUtil.appsflyerTrack(context.activity, "af_initiated_checkout", null);
        context.activity.getPresenter().submitOrder(new SubmitOrderCallback(this, context, result));
    }

    @Override
    public void handle(ChainContext context, ChainResult result) {
        Log.d("SubmitOrderChain", "SubmitOrderChain handle");
        NewCurrentOrder order = context.order;
        submitOrder(context, result);
    }

    /**
     * Holds the context and result of one submit attempt; outer is the chain whose submitOrder is
     * reached for captcha retries.
     */
    class SubmitOrderCallback implements OrderRequestCallback {
        final ChainContext context;
        final ChainResult result;

        final SubmitOrderChain outer;

        SubmitOrderCallback(SubmitOrderChain outer, ChainContext context, ChainResult result) {
            this.outer = outer;
            this.context = context;
            this.result = result;
        }

        /**
         * The returned order and couponSize are ignored; only isSucceed is passed on, and handling
         * is posted through the activity rather than run inside the callback.
         */
        @Override
        public void onResult(NewCurrentOrder order, int couponSize, boolean isSucceed) {
            ((MvpBaseActivity) context.activity).post(new SubmitResultRunnable(this, isSucceed));
        }

        @Override
        public void onProgress(int status, int couponSize) {
            Log.d("SubmitOrderChain", "SubmitOrderChain submitOrder onStatus");
        }

        class SubmitResultRunnable implements Runnable {
            final boolean isSucceed;

            final SubmitOrderCallback outer;

            SubmitResultRunnable(SubmitOrderCallback outer, boolean isSucceed) {
                this.outer = outer;
                this.isSucceed = isSucceed;
            }

            @Override
            public void run() {
                if (isSucceed) {
                    Log.d("SubmitOrderChain", "SubmitOrderChain submitOrder isSucceed");
                    // The qualified super reaches DefaultChain.handle from this nested class; this
                    // is the only place a submit continues the chain.
                    SubmitOrderChain.super.handle(outer.context, outer.result);
                } else {
                    if (!TextUtils.isEmpty(outer.context.order.getSubmitOrderInfo().captchaUrl)) {
                        // Only the constructor runs here with the captcha URL and the submit
                        // info's message; the instance is not kept.
                        new CaptchaSubmitDialog(this, outer.context.order.getSubmitOrderInfo().captchaUrl,
                                outer.context.order.getSubmitOrderInfo().message);
                    }
                }
            }

            class CaptchaSubmitDialog extends CaptchaDialogController {
                final SubmitResultRunnable outer;

                CaptchaSubmitDialog(SubmitResultRunnable outer, String captchaUrl, String message) {
                    super(captchaUrl, message);
                    this.outer = outer;
                }

                @Override
                protected void submit(String captcha, String captchaKey) {
                    Log.d("SubmitOrderChain", "SubmitOrderChain submitOrder 显示验证码");
                    // The outer hops lead to SubmitResultRunnable, then SubmitOrderCallback, then
                    // SubmitOrderChain. The captcha fields are written to the order's submit info
                    // before submitOrder is called again.
                    outer.outer.context.order.getSubmitOrderInfo().captchaCode = captcha;
                    outer.outer.context.order.getSubmitOrderInfo().captchaKey = captchaKey;
                    outer.outer.outer.submitOrder(outer.outer.context, outer.outer.result);
                }
            }
        }
    }
}
