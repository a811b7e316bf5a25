/*
 * Final handler after a failed submit. It reads the order's SubmitOrderInfo and routes it to the
 * activity's flow controller, either as a wrong-area error with its message or as a general submit
 * failure. It has no next link, so nothing runs after it.
 */
package com.weltetia.global.bundles.settlement.fillorder.chain2;

import com.weltetia.common.entity.SubmitOrderInfo;
import com.weltetia.global.bundles.settlement.fillorder.activity.FillOrderCallbacksImpl;
import com.weltetia.global.bundles.settlement.fillorder.chain.Chain;
import com.weltetia.global.bundles.settlement.fillorder.chain.ChainContext;
import com.weltetia.global.bundles.settlement.fillorder.chain.ChainResult;
import com.weltetia.sdk.log.Log;

/**
 * 提交订单失败处理
 */
public class SubmitFailChain implements Chain {
    @Override
    public void handle(ChainContext context, ChainResult result) {
        SubmitOrderInfo info = context.order.getSubmitOrderInfo();
        Log.d("SubmitFailChain", "SubmitFailChain handle");

        // Without submit info there is nothing to report, so the failure is dropped with only the
        // log line above.
        if (info == null) {
            return;
        }
        if (info.isAreaWrong) {
            Log.d("SubmitFailChain", "SubmitFailChain handle info.isAreaWrong");
            ((FillOrderCallbacksImpl) context.activity.flowController).onAreaWrong(context.order.getSubmitOrderInfo().getAreaWrongMsg());
        } else {
            Log.d("SubmitFailChain", "SubmitFailChain handle onSubmitFail");
            ((FillOrderCallbacksImpl) context.activity.flowController).onSubmitFail(info);
        }
    }
}
