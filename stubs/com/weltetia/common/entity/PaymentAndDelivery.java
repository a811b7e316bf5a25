// Stand-in for the host app's payment-and-delivery choice entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class PaymentAndDelivery implements Serializable {
    public int paymentTypeId;
    public int supportType;
}
