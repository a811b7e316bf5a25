/*
 * Takes an address string chosen through AddressCallback and writes it into the activity's
 * addressInput field, using the setAddressText helper that SettlementMvpBaseActivity provides.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import com.jd.lib.settlement.core.activity.SettlementMvpBaseActivity;

import app.invoice.callback.AddressCallback;

class ReceiptAddressInputCallback implements AddressCallback {
    final ReceiptInfoEditNewActivity activity;

    ReceiptAddressInputCallback(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override // app.invoice.callback.AddressCallback
    public void onAddressSelected(String addressText) {
        ((SettlementMvpBaseActivity) activity).setAddressText(activity.addressInput, addressText);
    }
}
