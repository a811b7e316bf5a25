// Stand-in for the host app's order invoice entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class NewCurrentOrderInvoice implements Serializable {
    public Integer IdInvoiceType;
    public String InvoiceTypeName;
    public String CompanyName;
    public String companyAddress;
    public String invoiceCode;
    public String postCode;
    public String email;
    public String officeType;
    public String branchId;
    public boolean isCanReduceTax;
    public boolean isComplete;
    public boolean sendSeparate;
    public String reduceTaxName;
    public Integer IdInvoiceContentsType = 0;
    public Integer IdInvoiceContentTypeBook = -1;
    public String InvoiceContentsType;
    public String InvoiceContentsTypeBook;
    public int IdInvoiceHeaderType;
    public String InvoiceTitle;
    public Integer invoicePutType = 0;
    public String invoicePutTypeContents;
    public String electroInvoicePhone;
    public String electroInvoiceEmail;
    public boolean hasBookSku;
    public boolean hasCommonSku;
    public VatInvoiceType vatInvoice;
    public GiftInvoiceConsigneeMap consigneeMap;
    public InvoiceContent normalInvoiceContent = new InvoiceContent();
    public InvoiceContent bookInvoiceContent = new InvoiceContent();

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getIdInvoiceContentsType() {
        return IdInvoiceContentsType;
    }

    public Integer getIdInvoiceContentTypeBook() {
        return IdInvoiceContentTypeBook;
    }

    public void setInvoicePutType(Integer invoicePutType) {
        this.invoicePutType = invoicePutType;
    }

    public String getInvoicePutTypeContents() {
        return invoicePutTypeContents;
    }

    public void setInvoicePutTypeContents(String invoicePutTypeContents) {
        this.invoicePutTypeContents = invoicePutTypeContents;
    }

    public void setElectroInvoicePhone(String electroInvoicePhone) {
        this.electroInvoicePhone = electroInvoicePhone;
    }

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

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }
}
