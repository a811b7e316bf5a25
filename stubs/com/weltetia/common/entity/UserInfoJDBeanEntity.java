// Stand-in for the host app's real-name entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class UserInfoJDBeanEntity implements Serializable {
    public boolean needJdBeanRealName;
    public boolean realName;
    public String userFlagInfo;

    public boolean isNeedJdBeanRealName() {
        return needJdBeanRealName;
    }

    public boolean isRealName() {
        return realName;
    }

    public String getUserFlagInfo() {
        return userFlagInfo;
    }
}
