// Stand-in for the host app's invoice type entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class InvoiceType implements Serializable {
    public boolean canEdit;
    public String companyName;
    public String invoiceCode;
    public int selectedInvoiceTitle;
    public Map<String, String> invoiceTitle;
    public InvoiceContent normalInvoiceContent;
    public InvoiceContent bookInvoiceContent;
    public List<InvoicePutTypeMap> invoicePutTypeList;
    public GiftInvoiceConsigneeMap consigneeMap;
    public String reduceTaxTittleElementName;
    public String reduceTaxElementName;
    public String notReduceTaxElementName;

    public String getCompanyName() {
        return companyName;
    }

    public int getSelectedInvoiceTitle() {
        return selectedInvoiceTitle;
    }

    public Map<String, String> getInvoiceTitle() {
        return invoiceTitle;
    }

    public InvoiceContent getNormalInvoiceContent() {
        return normalInvoiceContent;
    }

    public InvoiceContent getBookInvoiceContent() {
        return bookInvoiceContent;
    }

    public List<InvoicePutTypeMap> getInvoicePutTypeList() {
        return invoicePutTypeList;
    }

    public GiftInvoiceConsigneeMap getConsigneeMap() {
        return consigneeMap;
    }
}
