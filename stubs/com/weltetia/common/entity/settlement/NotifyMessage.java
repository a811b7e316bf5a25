// Stand-in for the host app's notice entity (maker's library, not served).
package com.weltetia.common.entity.settlement;

import java.io.Serializable;

public class NotifyMessage implements Serializable {
    public NotifyInfos notifyInfos;
}
