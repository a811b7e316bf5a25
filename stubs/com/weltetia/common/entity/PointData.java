// Stand-in for the host app's tracking data entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class PointData implements Serializable {
    public String bestCouponsSplitCode;
    public String bestCouponsUsedCode;
}
