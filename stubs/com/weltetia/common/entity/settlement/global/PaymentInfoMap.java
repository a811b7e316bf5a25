// Stand-in for the host app's payment names entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import java.io.Serializable;

public class PaymentInfoMap implements Serializable {
    public String paymentName;
    public String payAndShipTypeName;
    public String paymentTypeName;
    public String paymentInfoCodDesc;
    public PaymentInfoOnlineNewDesc mPaymentInfoOnlineNewDesc;
}
