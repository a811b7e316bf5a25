// Stand-in for the host app's postage entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import java.io.Serializable;
import java.util.ArrayList;

public class AllFreightSkuMap implements Serializable {
    public String feeDescUrl;
    public String feeDetailTitle;
    public String feeExcessTitle;
    public String feeNote;
    public String feeTip;
    public String totalWeightStr;
    public boolean isExcessFee;
    public boolean showAllTipI;
    public ArrayList<FreightVenderInfo> shippingFeeSkUVOList;

    public String getFeeDetailTitle() {
        return feeDetailTitle;
    }

    public String getFeeExcessTitle() {
        return feeExcessTitle;
    }

    public String getFeeNote() {
        return feeNote;
    }

    public String getFeeTip() {
        return feeTip;
    }

    public String getTotalWeightStr() {
        return totalWeightStr;
    }

    public ArrayList<FreightVenderInfo> getShippingFeeSkUVOList() {
        return shippingFeeSkUVOList;
    }

    public boolean isShowAllTipI() {
        return showAllTipI;
    }
}
