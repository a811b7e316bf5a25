// Stand-in for the host app's invoice page entity (maker's library, not served).
package com.weltetia.common.entity;

import com.weltetia.common.entity.settlement.NotifyInfos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InvoiceInfoNew implements Serializable {
    public String functionId;
    public String cantUseMsg;
    public String invoiceModuleName;
    public String invoiceCodePrompt;
    public String invoiceCodeHelpMsgSwitch;
    public NotifyInfos notifyInfos;
    public boolean hasBookSku;
    public boolean hasCommonSku;
    public int selectedInvoiceType;
    public InvoiceType normalInvoice;
    public InvoiceType electroInvoice;
    public VatInvoiceType vatInvoice;
    public Map<String, Object> invoiceType;
    public Map<Integer, Object> usualInvoiceList;
    public ArrayList<InvoiceBaseInfo> invoiceNoticeMessage;
    public List<String> invoiceEmailSuffixList;
    public ArrayList<OfficeTypeInfo> officeTypeInfos;
    public int selectedInvoiceTitle;
    public Map<String, String> invoiceTitle;
    public String invoiceConsigneePhone;
    public String invoiceConsigneeEmail;

    public String getFunctionId() {
        return functionId;
    }

    public Integer getSelectedInvoiceType() {
        return selectedInvoiceType;
    }

    public InvoiceType getNormalInvoice() {
        return normalInvoice;
    }

    public InvoiceType getElectroInvoice() {
        return electroInvoice;
    }

    public VatInvoiceType getVatInvoice() {
        return vatInvoice;
    }

    public Map<String, Object> getInvoiceType() {
        return invoiceType;
    }

    public Map<Integer, Object> getUsualInvoiceList() {
        return usualInvoiceList;
    }

    public ArrayList<InvoiceBaseInfo> getInvoiceNoticeMessage() {
        return invoiceNoticeMessage;
    }

    public List<String> getInvoiceEmailSuffixList() {
        return invoiceEmailSuffixList;
    }

    public ArrayList<OfficeTypeInfo> getOfficeTypeInfos() {
        return officeTypeInfos;
    }

    public int getSelectedInvoiceTitle() {
        return selectedInvoiceTitle;
    }

    public Map<String, String> getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getInvoiceConsigneePhone() {
        return invoiceConsigneePhone;
    }

    public String getInvoiceConsigneeEmail() {
        return invoiceConsigneeEmail;
    }

    public boolean getHasBookSku() {
        return hasBookSku;
    }

    public boolean getHasCommonSku() {
        return hasCommonSku;
    }
}
