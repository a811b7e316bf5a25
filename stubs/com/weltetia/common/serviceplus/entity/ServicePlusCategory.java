// Stand-in for the host app's extra service category entity (maker's library, not served).
package com.weltetia.common.serviceplus.entity;

import java.io.Serializable;

public class ServicePlusCategory implements Serializable {
    public String fuWuName;
    public String fuWuType;
    public ServicePlusItem fuWuItem;
}
