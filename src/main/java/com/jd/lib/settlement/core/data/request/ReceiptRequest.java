/*
 * Copies an order's invoice fields into a JSONObject once, when the request is constructed. toJson
 * hands back that same object, so later changes to the order are not seen.
 */
package com.jd.lib.settlement.core.data.request;

import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.NewCurrentOrderInvoice;

import org.json.JSONObject;

/**
 * The invoice of an order as the server checks it before the invoice is applied.
 */
public class ReceiptRequest {
    final JSONObject params = new JSONObject();

    public ReceiptRequest(NewCurrentOrder order) {
        NewCurrentOrderInvoice invoice = order.getNewCurrentOrderInvoice();
        try {
            params.put("idInvoiceType", order.getIdInvoiceType());
            // A null invoice throws here inside the try and is caught, leaving only idInvoiceType
            // in params.
            params.put("companyName", invoice.getCompanyName());
            params.put("companyAddress", invoice.companyAddress);
            params.put("taxId", invoice.invoiceCode);
            params.put("isCanReduceTax", invoice.isCanReduceTax);
            params.put("postCode", invoice.postCode);
            params.put("officeType", invoice.officeType);
            params.put("branchId", invoice.branchId);
            params.put("email", invoice.email);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONObject toJson() {
        // Returns the live object, so a caller that changes it changes this request's params.
        return params;
    }
}
