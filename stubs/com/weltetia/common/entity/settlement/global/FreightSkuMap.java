// Stand-in for the host app's vendor postage entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import java.io.Serializable;

public class FreightSkuMap implements Serializable {
    public String freightDesc;
    public String actualFreightDesc;

    public String getFreightDesc() {
        return freightDesc;
    }

    public String getActualFreightDesc() {
        return actualFreightDesc;
    }
}
