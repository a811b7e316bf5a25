// Stand-in for the host app's self-pickup delivery entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class SelfPickShipment implements Serializable {
    public String name;

    public String getName() {
        return name;
    }
}
