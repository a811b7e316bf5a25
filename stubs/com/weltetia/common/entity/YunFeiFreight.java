// Stand-in for the host app's freight line entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class YunFeiFreight implements Serializable {
    public String yunfeiMessage;
    public String yunfeiExplain;
}
