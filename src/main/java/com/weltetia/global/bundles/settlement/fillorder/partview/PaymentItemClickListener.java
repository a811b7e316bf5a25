/*
 * Handles a tap on a SelectPaymentItemView. It acts only when the item has bound info, is
 * available, is not already selected and has a listener. It then reports the payment id, marks the
 * item selected and sends a click event tagged with the item's payment type.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview;

import android.view.View;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivity;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;

class PaymentItemClickListener implements View.OnClickListener {
    final SelectPaymentItemView itemView;

    PaymentItemClickListener(SelectPaymentItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // Taps on already-selected or unavailable items are ignored, so the listener is called
        // once per selection. This handler marks only its own item selected and changes no other
        // items.
        if (itemView.paymentInfo != null && !itemView.selected && itemView.available && itemView.listener != null) {
            itemView.listener.onPaymentSelected(itemView.paymentInfo.id);
            itemView.setSelectedState(true);
            JDJSONObject extense = new JDJSONObject();
            extense.put("PaymentType", itemView.paymentType);
            JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "Neworder_ClickPaymentMethod", NewFillOrderActivity.class.getSimpleName(), extense.toJSONString(), "SettleAccounts_OrderNew");
        }
    }
}
