// Stand-in for the host app's extra service entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import java.io.Serializable;
import java.util.ArrayList;

public class SettlementServicePlusItemInfo implements Serializable {
    public String mainSkuId;
    public String categoryCode;
    public String detailUrl;
    public String disPlayName;
    public String disPlayNo;
    public String imgUrl;
    public ArrayList<SettlementServicePlusSkuDetail> fwjSkuDetails;
}
