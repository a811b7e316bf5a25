// Stand-in for the host app's floor names entity (maker's library, not served).
package com.weltetia.common.entity.settlement;

import java.io.Serializable;

public class ElementNameMap implements Serializable {
    public String couponName;
    public String discount;
    public String invoiceName;
    public String jdBeanName;
    public String shipmentTypeName;
}
