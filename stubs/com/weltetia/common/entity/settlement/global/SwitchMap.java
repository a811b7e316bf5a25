// Stand-in for the host app's feature switches entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import java.io.Serializable;

public class SwitchMap implements Serializable {
    public boolean appCBCSwitch;
    public boolean cashierSwitch;
    public boolean cashierFloorSwitch;
    public boolean orderCashierSwitch;
    public boolean orderCashierFloorSwitch;

    /** Whether personal data travel CBC-encrypted. */
    public boolean isCBCSwitchOpen() {
        return appCBCSwitch;
    }
}
