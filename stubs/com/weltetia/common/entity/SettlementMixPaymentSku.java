// Stand-in for the host app's mixed-payment SKU group entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SettlementMixPaymentSku implements Serializable {
    public String name;
    public String description;
    public ArrayList<SettlementSku> showSku;
}
