/*
 * Opens the card-binding screen from the card-editing screen. The tapped view is disabled and
 * re-enabled 1000 ms later so rapid repeat taps are ignored. It then logs an analytics click and
 * starts JDCardBindActivity for a result with request code 200.
 */
package com.weltetia.global.bundles.settlement.virtualpay.activity;

import android.content.Intent;
import android.view.View;

class EditJDCardNewCardListener implements View.OnClickListener {
    final EditJDCardActivity activity;

    EditJDCardNewCardListener(EditJDCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        view.setEnabled(false);
        activity.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.setEnabled(true);
                }
            }
        }, 1000);
        activity.onClickEventWithPageId("UseJDCard_NewCard", "NeworderJDCardECardInformation");
        Intent bindJdCardIntent = new Intent(activity, JDCardBindActivity.class);
        // Without an order no extras are sent, so the binding screen shows its default hint and
        // hides the scan button.
        if (activity.order != null) {
            // These keys must match the ones JDCardBindActivity.onCreate reads, "scanMessage" and
            // "isScanGiftGard", including that spelling.
            bindJdCardIntent.putExtra("scanMessage", activity.order.getIsScanMessage());
            bindJdCardIntent.putExtra("isScanGiftGard", activity.order.isScanGiftGard());
        }
        activity.startActivityForResult(bindJdCardIntent, 200);
    }
}
