/*
 * Turns any tap on the view it is attached to into onBundleChanged("modify_17", null) on the
 * owning OrderSummaryView's listener.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.view.View;

class ModifyClickListener implements View.OnClickListener {

    final OrderSummaryView owner;

    ModifyClickListener(OrderSummaryView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getListener().onBundleChanged("modify_17", null);
    }
}
