// Stand-in for the host app's virtual assets entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class NewCurrentOrderVirtualPay implements Serializable {
    public double couponDiscount;
    public double CommodityPrice;
    public String FactPrice;
    public BigDecimal totalFee;
    public double rePrice;
}
