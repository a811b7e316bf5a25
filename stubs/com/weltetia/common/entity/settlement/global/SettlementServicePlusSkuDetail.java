// Stand-in for the host app's extra service SKU entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import java.io.Serializable;

public class SettlementServicePlusSkuDetail implements Serializable {
    public String bindSkuId;
    public String bindSkuName;
    public String bindSkuRealName;
    public String activityWriter;
    public String jdPrice;
    public String tip;
    public int sortIndex;
    public boolean selected;
}
