// Stand-in for the host app's postage SKU entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import java.io.Serializable;

public class FreightSkuInfo implements Serializable {
    public String skuImgUrl;

    public String getSkuImgUrl() {
        return skuImgUrl;
    }
}
