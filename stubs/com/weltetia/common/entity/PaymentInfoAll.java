// Stand-in for the host app's payment types entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentInfoAll implements Serializable {
    public ArrayList<PaymentInfo> payMentType;
    public String mixPayMentDescription;
    public String mixPayMentDescriptionTip;
    public SettlementMixPaymentSku codMap;
    public SettlementMixPaymentSku onlineMap;

    public ArrayList<PaymentInfo> getPayMentType() {
        return payMentType;
    }
}
