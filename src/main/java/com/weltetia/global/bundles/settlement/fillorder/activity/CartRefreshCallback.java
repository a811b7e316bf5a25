/*
 * Reacts to the cart change reported after OutOfStockCallback removes items: it copies the cart
 * string from the activity's intent parameters into that callback's order, then detaches the
 * presenter's order listener.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity;

import com.jd.lib.settlement.core.data.cart.CartHelper;

/**
 * Refresh callback
 */
class CartRefreshCallback implements CartHelper.OnCartChangedListener {

    private final OutOfStockCallback outer;

    CartRefreshCallback(OutOfStockCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onChanged() {
      outer.order.setCartStr(((NewFillOrderActivity) outer.controller.activity).getIntentParams().getCartStr());
      ((NewFillOrderActivity) outer.controller.activity).getPresenter().detachOrderListener();
    }
}
