// Stand-in for the host app's vendor delivery entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import java.io.Serializable;

public class VenderShipment implements Serializable {
    public String name;
    public String iconUrl;
    public String promiseDateDesc;
    public String jdPromiseDateDesc;
    public String popPromiseDateDesc;
    public String promiseBangkokDateDesc;
    public int shippingItemType;
    public Boolean detailShow;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPromiseDateDesc() {
        return promiseDateDesc;
    }

    public String getJdPromiseDateDesc() {
        return jdPromiseDateDesc;
    }

    public String getPopPromiseDateDesc() {
        return popPromiseDateDesc;
    }

    public String getPromiseBangkokDateDesc() {
        return promiseBangkokDateDesc;
    }

    public int getShippingItemType() {
        return shippingItemType;
    }

    public Boolean getDetailShow() {
        return detailShow;
    }
}
