// Stand-in for the host app's extra service item entity (maker's library, not served).
package com.weltetia.common.serviceplus.entity;

import java.io.Serializable;
import java.util.List;

public class ServicePlusItem implements Serializable {
    public String activityFlag;
    public List<ServicePlusInfo> bindSkuInfoList;
}
