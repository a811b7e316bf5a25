// Stand-in for the host app's SKU specification entity (maker's library, not served): how many SKUs of the order are cross-border or e-vouchers.
package com.weltetia.common.entity.settlement.global;

import java.io.Serializable;

public class SkuSpecInfo implements Serializable {
    public int skuNum;
    public int globalSkuNum;
    public int xndzqSkuNum;
    public String specInvoiceTip;

    public boolean hasXndzq() {
        return xndzqSkuNum > 0;
    }

    public boolean hasGlobalOrXndzq() {
        return globalSkuNum + xndzqSkuNum > 0;
    }

    public boolean allGlobalOrXndzq() {
        return skuNum > 0 && globalSkuNum + xndzqSkuNum >= skuNum;
    }
}
