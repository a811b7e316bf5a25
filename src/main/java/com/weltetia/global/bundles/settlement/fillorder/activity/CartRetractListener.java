/*
 * Receives the result of a shopping-cart call. The constructor writes the caller's retract result
 * code into the activity's addressUpdateType. On success, the order gets modify type 8 and its
 * isGetMiaoSha flag, the presenter gets the returned product info, and the presenter registers its
 * order listener again.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity;

import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.global.bundles.settlement.fillorder.model.FillOrderIntentParams;
import com.weltetia.sdk.log.Log;

/**
 * 购物车回退结果监听
 */
public class CartRetractListener implements ShoppingBaseController.ShoppingListener {
    private NewCurrentOrder order;
    private NewFillOrderActivity activity;
    private FillOrderIntentParams intentParams;

    public CartRetractListener(int retractResultCode, NewCurrentOrder order, FillOrderIntentParams intentParams, NewFillOrderActivity activity) {
        this.order = order;
        this.intentParams = intentParams;
        this.activity = activity;
        // This is written before any callback fires, so addressUpdateType holds the retract code
        // until onEnd replaces it with 1001.
        this.activity.addressUpdateType = retractResultCode;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onEnd(CartResponse cartResponse) {
        Log.d("ShoppingCartRetractListener", " getUpdateListener() onEnd-->> ");
        order.setModifyType(8);
        order.isGetMiaoSha = true;
        // The info is stored on the intent parameters before it is passed to the presenter, so
        // both refer to the same object.
        intentParams.productInfo = cartResponse.getInfo();
        activity.getPresenter().setProductInfo(intentParams.productInfo);
        activity.getPresenter().registerOrderListener();
        activity.addressUpdateType = 1001;
    }

    @Override
    public void onError(String s) {
        // Errors are only logged, so addressUpdateType keeps the value set at construction.
        Log.d("ShoppingCartRetractListener", " getUpdateListener() onError-->> ");
    }
}
