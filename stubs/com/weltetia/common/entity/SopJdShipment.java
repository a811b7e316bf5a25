// Stand-in for the host app's vendor JD delivery entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class SopJdShipment implements Serializable {
    public String name;
    public boolean available;
    public boolean selected;

    public String getName() {
        return name;
    }
}
