/*
 * Closes the discount-selection screen when the attached view is clicked, by calling finish on the
 * SelectDiscountActivity passed in.
 */
package com.weltetia.global.bundles.settlement.virtualpay.activity;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final SelectDiscountActivity activity;

    FinishActivityClickListener(SelectDiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
