// Stand-in for the host app's vendor other-carrier delivery entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class SopOtherShipment implements Serializable {
    public String name;

    public String getName() {
        return name;
    }
}
