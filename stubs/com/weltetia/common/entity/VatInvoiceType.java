// Stand-in for the host app's VAT invoice entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;
import java.util.List;

public class VatInvoiceType implements Serializable {
    public boolean canEdit;
    public String regCompanyName;
    public String regCode;
    public String regAddr;
    public String regPhone;
    public String regBank;
    public String regBankAccount;
    public String consigneeName;
    public String consigneePhone;
    public String consigneeAddress;
    public String consigneeProvince;
    public String consigneeCity;
    public String consigneeCountry;
    public String consigneeTown;
    public int provinceId;
    public int cityId;
    public int countryId;
    public int townId;
    public InvoiceContent normalInvoiceContent;
    public InvoiceContent bookInvoiceContent;
    public List<InvoicePutTypeMap> invoiceVatPutTypeList;

    public InvoiceContent getNormalInvoiceContent() {
        return normalInvoiceContent;
    }

    public void setNormalInvoiceContent(InvoiceContent normalInvoiceContent) {
        this.normalInvoiceContent = normalInvoiceContent;
    }

    public InvoiceContent getBookInvoiceContent() {
        return bookInvoiceContent;
    }

    public void setBookInvoiceContent(InvoiceContent bookInvoiceContent) {
        this.bookInvoiceContent = bookInvoiceContent;
    }

    public List<InvoicePutTypeMap> getInvoiceVatPutTypeList() {
        return invoiceVatPutTypeList;
    }
}
