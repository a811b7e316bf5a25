/*
 * Puts share-buy orders behind an agreement dialog. The dialog is shown only when share-buy info
 * exists and its OrderedOnce is false, and the chain continues only from the dialog's execute.
 * Every other order continues straight away through the base handling.
 */
package com.weltetia.global.bundles.settlement.fillorder.chain2;

import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.global.bundles.settlement.fillorder.chain.Chain;
import com.weltetia.global.bundles.settlement.fillorder.chain.ChainContext;
import com.weltetia.global.bundles.settlement.fillorder.chain.ChainResult;
import com.weltetia.global.bundles.settlement.fillorder.chain.DefaultChain;
import com.weltetia.global.bundles.settlement.fillorder.dialog.AsyncAction;
import com.weltetia.global.bundles.settlement.fillorder.dialog.FillOrderDialogs;
import com.weltetia.sdk.log.Log;

/**
 * 拼团购买检查
 */
public class ShareBuyCheckChain extends DefaultChain {
    public ShareBuyCheckChain(Chain next) {
        super(next);
    }

    @Override
    public void handle(ChainContext context, ChainResult result) {
        Log.d("ShareBuyCheckChain", "ShareBuyCheckChain handle");
        NewCurrentOrder order = context.order;
        if (order.isShareBuy && order.getShareBuyInfo() != null && !order.getShareBuyInfo().OrderedOnce) {
            FillOrderDialogs.showAgreementDialog(context.activity, order, new AsyncAction() {
                @Override
                public void execute() {
                    // The qualified ShareBuyCheckChain.super is required; a plain super inside
                    // this anonymous class would refer to AsyncAction, not DefaultChain.
                    ShareBuyCheckChain.super.handle(context, result);
                }
            });
        } else {
            super.handle(context, result);
        }
    }
}
