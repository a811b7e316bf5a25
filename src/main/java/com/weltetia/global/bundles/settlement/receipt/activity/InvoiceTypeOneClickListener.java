/*
 * Switches delivery to option one on click: it logs the event, clears sendSeparate, checks option
 * one, unchecks option two and hides option two's form and the hint.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

class InvoiceTypeOneClickListener implements View.OnClickListener {
    final ReceiptInfoEditNewActivity activity;

    InvoiceTypeOneClickListener(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicking option one while it is already checked does nothing, so the event is logged
        // only when the choice actually changes.
        if (!activity.deliverTypeOneCheck.isChecked()) {
            activity.onClickEventWithPageId("OrderInvoice_InvoiceDeliver", "1", "", "NeworderInvoiceInformation");
            activity.sendSeparate = false;
            activity.deliverTypeOneCheck.setChecked(true);
            activity.deliverTypeTwoCheck.setChecked(false);
            activity.deliverTypeTwoLayout.setVisibility(View.GONE);
            activity.deliverHintView.setVisibility(View.GONE);
        }
    }
}
