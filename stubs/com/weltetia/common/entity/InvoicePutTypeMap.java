// Stand-in for the host app's invoice delivery type entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class InvoicePutTypeMap implements Serializable {
    public Integer invoicePutType;
    public String invoicePutName;
    public String description;
    public boolean select;
    public GiftInvoiceConsigneeMap consigneeMap;

    public Integer getInvoicePutType() {
        return invoicePutType;
    }

    public String getInvoicePutName() {
        return invoicePutName;
    }

    public String getDescription() {
        return description;
    }

    public GiftInvoiceConsigneeMap getConsigneeMap() {
        return consigneeMap;
    }

    public boolean isSelect() {
        return select;
    }
}
