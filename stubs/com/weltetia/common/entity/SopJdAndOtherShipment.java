// Stand-in for the host app's vendor delivery entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class SopJdAndOtherShipment implements Serializable {
    public boolean isSopJdShipment;
    public boolean isSopOtherShipment;
    public String sopJdShipmentName;
    public String sopOtherShipmentName;
}
