// Stand-in for the host app's region explanation entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class UserInfoCommon implements Serializable {
    public String areaExplainMsg;
    public String areaExplainUrl;

    public void setAreaExplainMsg(String areaExplainMsg) {
        this.areaExplainMsg = areaExplainMsg;
    }

    public void setAreaExplainUrl(String areaExplainUrl) {
        this.areaExplainUrl = areaExplainUrl;
    }
}
