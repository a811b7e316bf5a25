/*
 * Async action for the invoice check's auto-fill receipt dialog. onBefore opens the invoice page,
 * and execute marks the activity as submitting and starts a submit through the presenter.
 */
package com.weltetia.global.bundles.settlement.fillorder.chain2;

import com.weltetia.global.bundles.settlement.fillorder.chain.ChainContext;
import com.weltetia.global.bundles.settlement.fillorder.dialog.AsyncAction;

/**
 * 发票检查弹窗的回调
 */
class InvoiceCheckCallback extends AsyncAction {
    final ChainContext context;

    InvoiceCheckCallback(InvoiceCheckChain outer, ChainContext context) {
        this.context = context;
    }

    @Override
    public void onBefore() {
        context.activity.openInvoicePage();
    }

    @Override
    public void execute() {
        context.activity.submitting = true;
        context.activity.getPresenter().startSubmit();
    }
}
