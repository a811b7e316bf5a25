package com.weltetia.global.bundles.settlement.receipt.activity;

import com.jd.lib.settlement.core.activity.SettlementMvpBaseActivity;

import app.order.address.core.common.ui.callback.AddressCallback;

/**
 * Each address change reported through AddressCallback is written into addressInput via
 * setAddressText.
 */
class ReceiptAddressInputCallback implements AddressCallback {
    final ReceiptInfoEditNewActivity activity;

    ReceiptAddressInputCallback(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override // app.order.address.core.common.ui.callback.AddressCallback
    public void onAddressChanged(String addressText) {
        ((SettlementMvpBaseActivity) activity).setAddressText(activity.addressInput, addressText);
    }
}
