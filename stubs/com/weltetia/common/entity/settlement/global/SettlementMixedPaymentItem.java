// Stand-in for the host app's mixed-payment result entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import java.io.Serializable;

public class SettlementMixedPaymentItem implements Serializable {
    public String orderId;
    public int orderType;
    public int paymentType;
    public String paymentAmount;
    public String paymentTypeTips;
    public String paymentResultTips;
    public String relPrice;
}
