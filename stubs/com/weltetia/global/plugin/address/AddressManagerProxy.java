// Stand-in for the address module's entry (another module): hands out the shopper's default address from the
// host's address store.
package com.weltetia.global.plugin.address;

import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.utils.AddressUtil;

public final class AddressManagerProxy {
    public static final AddressManagerProxy INSTANCE = new AddressManagerProxy();

    private AddressManagerProxy() {
    }

    public AddressGlobal getGlobalAddress() {
        return AddressUtil.getAddressGlobal();
    }
}
