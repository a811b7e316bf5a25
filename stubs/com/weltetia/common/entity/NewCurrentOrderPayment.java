// Stand-in for the host app's chosen payment entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class NewCurrentOrderPayment implements Serializable {
    public int paymentId;
    public String paymentCode;
    public String paymentName;
    public boolean isMixPayMent;

    public String getPaymentName() {
        return paymentName;
    }
}
