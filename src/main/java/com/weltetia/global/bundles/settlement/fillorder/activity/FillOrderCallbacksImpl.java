package com.weltetia.global.bundles.settlement.fillorder.activity;

import com.weltetia.common.entity.SubmitOrderInfo;

/**
 * What the submit chain asks of the page's flow controller. FillOrderFlowController is the one
 * implementation; the chain reaches it by casting NewFillOrderActivity.flowController.
 */
public abstract class FillOrderCallbacksImpl implements FillOrderCallbacks {

    public abstract void onAreaWrong(String message);

    public abstract void onSubmitFail(SubmitOrderInfo info);

    public abstract void showInvoiceIncompleteDialog(NewFillOrderActivity activity, EmptyCallback callback);

    public abstract void showPresaleSwitchDialog(NewFillOrderActivity activity, EmptyCallback callback);
}
