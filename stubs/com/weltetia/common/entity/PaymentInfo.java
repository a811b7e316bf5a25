// Stand-in for the host app's payment type entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class PaymentInfo implements Serializable {
    public String name;
    public int type;
    public boolean available;
    public boolean selected;
    public int id;

    public String getName() {
        return name;
    }
}
