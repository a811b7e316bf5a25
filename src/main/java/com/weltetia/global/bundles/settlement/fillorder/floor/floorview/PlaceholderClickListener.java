/*
 * A click listener that ignores its OrderSummaryView argument and does nothing when clicked.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {
    PlaceholderClickListener(OrderSummaryView pv) {

    }

    @Override
    public void onClick(View v) {

    }
}
