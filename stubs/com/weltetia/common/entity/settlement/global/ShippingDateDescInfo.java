// Stand-in for the host app's delivery date notes entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import com.weltetia.common.entity.YunFeiDetail;

import java.io.Serializable;

public class ShippingDateDescInfo implements Serializable {
    public YunFeiDetail detail;
}
