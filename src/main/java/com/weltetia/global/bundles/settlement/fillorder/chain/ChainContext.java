/*
 * Mutable holder passed unchanged through every chain step, carrying the fill-order activity,
 * current order, callbacks, request code and intent parameters; steps read its public fields
 * directly.
 */
package com.weltetia.global.bundles.settlement.fillorder.chain;

import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.global.bundles.settlement.fillorder.activity.FillOrderCallbacks;
import com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivity;
import com.weltetia.global.bundles.settlement.fillorder.model.FillOrderIntentParams;

/**
 * 用于在链中传递的上下文数据
 */
public class ChainContext {
    public NewFillOrderActivity activity;
    public NewCurrentOrder order; // 当前订单数据
    public FillOrderCallbacks progressDialog; // 回调
    public int requestCode;
    public FillOrderIntentParams intentParams;
}
