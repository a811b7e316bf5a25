// Stand-in for the host app's SKU mark entity (maker's library, not served).
package com.weltetia.common.entity.settlement;

import java.io.Serializable;

public class Mark implements Serializable {
    public int type;
    public Style style;
}
