/*
 * Receives the address picked in a selector and writes it into the activity's address input
 * through setAddressText.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import app.invoice.callback.AddressCallback;

class ReceiptSelectionCallback implements AddressCallback {
    final ReceiptInfoEditNewActivity activity;

    ReceiptSelectionCallback(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressSelected(String s) {
        activity.setAddressText(activity.addressInputView, s);
    }
}
