// Stand-in for the host app's notice bar entity (maker's library, not served).
package com.weltetia.common.entity.settlement;

import java.io.Serializable;
import java.util.ArrayList;

public class NotifyInfos implements Serializable {
    public String notifyMessage;
    public String notifyMessageColor;
    public String notifyMessageBgColor;
    public String notifyMessageBgImg;
    public String notifyMessageBgOpacity;
    public String notifyMessageIcon;
    public int clickNotifyType;
    public String clickNotifyUrl;
    public String clickTitle;
    public ArrayList<String> clickNotifyMsgs;
}
