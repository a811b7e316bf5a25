// Stand-in for the host app's delivery service SKU entity (maker's library, not served).
package com.weltetia.common.entity.settlement;

import java.io.Serializable;

public class DeliverySku implements Serializable {
    public String skuId;
    public String serviceItemId;
    public String serviceItemName;
}
