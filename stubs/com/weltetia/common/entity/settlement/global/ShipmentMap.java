// Stand-in for the host app's vendor deliveries entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import com.weltetia.common.entity.VenderO2oShipment;

import java.io.Serializable;

public class ShipmentMap implements Serializable {
    public VenderShipment venderJdShipment;
    public VenderShipment venderOtherShipment;
    public VenderO2oShipment venderO2oShipment;

    public VenderShipment getVenderJdShipment() {
        return venderJdShipment;
    }

    public VenderShipment getVenderOtherShipment() {
        return venderOtherShipment;
    }

    public VenderO2oShipment getVenderO2oShipment() {
        return venderO2oShipment;
    }
}
