/*
 * Confirms the chosen promotion by logging a click event tagged with the commodity id, returning
 * the commodity and the selected promotion id to the caller with result code 20, and closing
 * SelectDiscountActivity.
 */
package com.weltetia.global.bundles.settlement.virtualpay.activity;

import android.content.Intent;
import android.view.View;

import app.text.TextHelper;

import com.weltetia.global.bundles.settlement.fillorder.track.FillOrderHelper;

class SubmitPromotionClickListener implements View.OnClickListener {
    final SelectDiscountActivity activity;

    SubmitPromotionClickListener(SelectDiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FillOrderHelper.sendCommonClickEvent("Neworder_SharebuyPromotionSecConfirm", "",
                TextHelper.appendStrings(new StringBuilder(), activity.commodity.id, ""), "SettleAccounts_OrderNew");
        Intent intent = new Intent();
        intent.putExtra("OrderItem", activity.commodity);
        intent.putExtra("promotionId", activity.selectedId);
        // setResult is called before finish so that the result is delivered to the calling screen
        // when this one closes.
        activity.setResult(20, intent);
        activity.finish();
    }
}
