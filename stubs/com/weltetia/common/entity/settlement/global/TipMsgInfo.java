// Stand-in for the host app's tip message entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import java.io.Serializable;

public class TipMsgInfo implements Serializable {
    public String msg;
    public int msgType;
    public int jumpType;
    public String url;
    public boolean show;

    public String getMsg() {
        return msg;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShow() {
        return show;
    }
}
