package com.weltetia.global.bundles.settlement.virtualpay.activity;

import android.widget.RadioGroup;

class PromotionCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final SelectDiscountActivity activity;

    PromotionCheckedChangeListener(SelectDiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is used as a list index, so each radio button's id must equal its position in
        // promotions.
        activity.selectedId = activity.promotions.get(checkedId).proId;
    }
}
