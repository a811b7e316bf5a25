// Stand-in for the host app's mark style entity (maker's library, not served).
package com.weltetia.common.entity.settlement;

import java.io.Serializable;

public class Style implements Serializable {
    public String markStr;
    public String markStrColor;
    public String backColor;
    public float transparency = 1f;
}
