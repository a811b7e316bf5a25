/*
 * Hides the order summary floor's divider while the soft keyboard is open and shows it again when
 * the keyboard closes. It uses the summary view that getFloorView creates if needed.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity;

import android.view.View;

import com.jd.lib.settlement.core.order.KeyboardObserver;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.OrderSummaryView;

/**
 * Keyboard show listener
 */
class SoftInputListener implements KeyboardObserver.KeyboardListener {

    final NewFillOrderActivity activity;

    SoftInputListener(NewFillOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * The cast holds because getFloorView only returns an OrderSummaryView.
     */
    @Override
    public void onKeyboardOpened(int outRect) {
        ((OrderSummaryView) activity.getFloorView()).setDividerVisible(View.GONE);
    }

    @Override
    public void onKeyboardClosed(int oldHight) {
        ((OrderSummaryView) activity.getFloorView()).setDividerVisible(View.VISIBLE);
    }
}
