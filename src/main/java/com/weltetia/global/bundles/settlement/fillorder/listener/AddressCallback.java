/*
 * Callback that delivers a selected AddressGlobal together with a success flag.
 */
package com.weltetia.global.bundles.settlement.fillorder.listener;

import com.weltetia.common.entity.AddressGlobal;

public interface AddressCallback {

    void onAddressSelected(boolean isSuccess, AddressGlobal addressGlobal);
}
