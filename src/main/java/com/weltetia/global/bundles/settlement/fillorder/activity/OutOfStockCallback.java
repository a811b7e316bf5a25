/*
 * Receives the cart ids chosen in the out-of-stock dialog, sends a click tracking event and asks
 * the cart to remove those items. A CartRefreshCallback handles the resulting change, reading this
 * callback's controller and order.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity;

import com.jd.lib.settlement.core.data.cart.CartHelper;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.global.bundles.settlement.fillorder.dialog.OutOfStockDialog;
import com.weltetia.global.bundles.settlement.fillorder.track.FillOrderHelper;

/**
 * Out of stock submit listener
 */
class OutOfStockCallback implements OutOfStockDialog.StockSubmitListener {

    final FillOrderCallbacksImpl controller;
    final NewCurrentOrder order;

    OutOfStockCallback(FillOrderCallbacksImpl controller, NewCurrentOrder order) {
        this.controller = controller;
        this.order = order;
    }

    @Override
    public void submitCartIds(String cartids) {
        FillOrderHelper.sendClickEventWithPageId("Neworder_PartOutofStockMoveProd",
                "SettleAccounts_OrderNew");
        // The controller's activity is cast to NewFillOrderActivity, which also serves as the
        // context for the removal.
        CartHelper.removeCartItems((NewFillOrderActivity) controller.activity, cartids, new CartRefreshCallback(this));
    }
}
