// Stand-in for the host app's vendor postage detail entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import java.io.Serializable;
import java.util.ArrayList;

public class FreightVenderInfo implements Serializable {
    public String venderName;
    public String venderIcon;
    public String storeName;
    public String baseFee;
    public String excessFee;
    public String excessMsg;
    public boolean showSelfTipI;
    public ArrayList<FreightSkuInfo> showSkuVOList;
    public SiteFreightFee siteFreightFee;

    public String getBaseFee() {
        return baseFee;
    }

    public String getExcessFee() {
        return excessFee;
    }

    public String getExcessMsg() {
        return excessMsg;
    }

    public ArrayList<FreightSkuInfo> getShowSkuVOList() {
        return showSkuVOList;
    }

    public SiteFreightFee getSiteFreightFee() {
        return siteFreightFee;
    }

    public boolean isShowSelfTipI() {
        return showSelfTipI;
    }
}
