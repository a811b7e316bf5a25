// Stand-in for the host app's invoice consignee entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class GiftInvoiceConsigneeMap implements Serializable {
    public String consigneeName;
    public String consigneePhone;
    public String consigneeAddress;
    public String consigneeProvince;
    public String consigneeCity;
    public String consigneeCounty;
    public String consigneeTown;
    public int consigneeProvinceId;
    public int consigneeCityId;
    public int consigneeCountyId;
    public int consigneeTownId;
    public boolean sendSeparate;

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public String getConsigneeProvince() {
        return consigneeProvince;
    }

    public String getConsigneeCity() {
        return consigneeCity;
    }

    public String getConsigneeCounty() {
        return consigneeCounty;
    }

    public String getConsigneeTown() {
        return consigneeTown;
    }
}
