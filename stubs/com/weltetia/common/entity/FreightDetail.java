// Stand-in for the host app's freight detail entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class FreightDetail implements Serializable {
    public double baseFreightFresh;
    public double baseFreightOther;
    public double xuzhongFreightFresh;
    public double xuzhongFreightOther;
    public double freightJZD;
    public double freightJSD;
}
