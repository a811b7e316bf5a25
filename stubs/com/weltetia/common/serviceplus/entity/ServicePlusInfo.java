// Stand-in for the host app's extra service SKU group entity (maker's library, not served).
package com.weltetia.common.serviceplus.entity;

import java.io.Serializable;
import java.util.List;

public class ServicePlusInfo implements Serializable {
    public String mainSkuId;
    public String categoryCode;
    public String detailUrl;
    public String disPlayName;
    public String disPlayNo;
    public String imgUrl;
    public List<ServicePlusProduct> serviceSkuDetailList;
}
