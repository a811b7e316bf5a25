package com.jd.lib.settlement.core.fillorder.callback;

import com.weltetia.common.entity.settlement.AllAddressByPin;

/**
 * Answer of an address list request.
 */
public interface AddressRequestCallback {
    void onSuccess(int code, AllAddressByPin result);

    void onFailure(int code);
}
