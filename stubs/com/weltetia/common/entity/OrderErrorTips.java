// Stand-in for the host app's floor error tip entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class OrderErrorTips implements Serializable {
    public String markStr;
    public String markStrColor;
    public String backColor;
}
