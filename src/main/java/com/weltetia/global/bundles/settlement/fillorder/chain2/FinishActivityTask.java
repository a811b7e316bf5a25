/*
 * Finishes the fill-order activity held in the given ChainContext when run; AfterSubmitOrderChain
 * posts it after opening the order result page.
 */
package com.weltetia.global.bundles.settlement.fillorder.chain2;

import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.global.bundles.settlement.fillorder.chain.ChainContext;

class FinishActivityTask implements Runnable {
    final ChainContext context;
    FinishActivityTask(AfterSubmitOrderChain chain, ChainContext context) {
        this.context = context;
    }

    @Override
    public void run() {
        ((MvpBaseActivity)context.activity).finish();
    }
}
