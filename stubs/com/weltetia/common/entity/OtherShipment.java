// Stand-in for the host app's other-carrier delivery entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class OtherShipment implements Serializable {
    public String name;
    public boolean selected;
    public String bigItemShipDate;
    public BigItemSaveInfo bigItemSaveInfo = new BigItemSaveInfo();

    public String getName() {
        return name;
    }

    public BigItemSaveInfo getBigItemSaveInfo() {
        return bigItemSaveInfo;
    }
}
