// Stand-in for the host app's itemised postage entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import java.io.Serializable;

public class SiteFreightFee implements Serializable {
    public String siteBaseFee;
    public String siteDistanceFee;
    public String sitePeriodFee;
    public String siteWeightFee;

    public String getSiteBaseFee() {
        return siteBaseFee;
    }

    public String getSiteDistanceFee() {
        return siteDistanceFee;
    }

    public String getSitePeriodFee() {
        return sitePeriodFee;
    }

    public String getSiteWeightFee() {
        return siteWeightFee;
    }
}
