// Stand-in for the host app's chosen freight insurance entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class TheFreightRisk implements Serializable {
    public String venderId;
    public boolean selected;

    public String getVenderId() {
        return venderId;
    }

    public boolean isSelected() {
        return selected;
    }
}
