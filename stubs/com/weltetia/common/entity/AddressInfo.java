// Stand-in for the host app's region list entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;
import java.util.List;

public class AddressInfo implements Serializable {
    public boolean Flag;
    public List<AddressAreas> areas;

    public List<AddressAreas> getAreas() {
        return areas;
    }

    public void setAreas(List<AddressAreas> areas) {
        this.areas = areas;
    }

    public static class AddressAreas implements Serializable {
        public int Id;
        public String Name;
    }
}
