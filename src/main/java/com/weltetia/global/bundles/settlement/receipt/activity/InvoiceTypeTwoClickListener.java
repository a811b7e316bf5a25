/*
 * Switches delivery to option two on click: it logs the event, sets sendSeparate, swaps the two
 * checks, shows option two's form, hides the hint and scrolls to the bottom.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;
import android.widget.ScrollView;

class InvoiceTypeTwoClickListener implements View.OnClickListener {
    final ReceiptInfoEditNewActivity activity;

    InvoiceTypeTwoClickListener(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.deliverTypeTwoCheck.isChecked()) {
            activity.onClickEventWithPageId("OrderInvoice_InvoiceDeliver", "2", "", "NeworderInvoiceInformation");
            activity.sendSeparate = true;
            activity.deliverTypeOneCheck.setChecked(false);
            activity.deliverTypeTwoCheck.setChecked(true);
            activity.deliverTypeTwoLayout.setVisibility(View.VISIBLE);
            activity.deliverHintView.setVisibility(View.GONE);
            // The scroll is posted rather than run at once, so it runs on a later pass of the UI
            // thread, after the form that just became visible has been laid out and counts towards
            // the bottom.
            activity.scrollView.post(new Runnable() {
                @Override
                public void run() {
                    activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }
}
