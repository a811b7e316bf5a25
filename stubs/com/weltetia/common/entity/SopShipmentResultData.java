// Stand-in for the host app's vendor delivery choice entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class SopShipmentResultData implements Serializable {
    public String shipmentId;
    public String venderId;
    public String promiseDate;
    public String promiseTimeRange;
    public String promiseSendPay;
    public String batchId;
    public String pickDate;
    public BigItemSaveInfo bigItemSaveInfo;

    public String getPromiseSendPay() {
        return promiseSendPay;
    }
}
