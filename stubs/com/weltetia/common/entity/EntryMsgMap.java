// Stand-in for the host app's floor entry message entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class EntryMsgMap implements Serializable {
    public String entryLabel;
    public String exceptionMsg;
    public int exceptionType;
}
