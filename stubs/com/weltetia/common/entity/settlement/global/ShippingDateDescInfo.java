// Stand-in for the host app's delivery date notes entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import java.io.Serializable;
import java.util.ArrayList;

public class ShippingDateDescInfo implements Serializable {
    public Detail detail;

    public static class Detail implements Serializable {
        public String title;
        public ArrayList<String> desc;
        public ArrayList<String> shopdesc;
    }
}
