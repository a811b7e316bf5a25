// Stand-in for the host app's coupon summary entity (maker's library, not served).
package com.weltetia.common.entity.settlement;

import java.io.Serializable;

public class CouponCardInfo implements Serializable {
    public int availableNum;
    public int usedNum;
    public String couponSign;
}
