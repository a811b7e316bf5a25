/*
 * Event type and bundle-key constants for invoice results. The first five values name event types
 * that InvoicePresenter dispatches on. INVOICE_CODE is used both as an event type and as its own
 * bundle key. The remaining values are bundle keys only.
 */
package com.jd.lib.settlement.core.event;

import com.weltetia.cleanmvp.common.BaseEvent;

public class InvoiceEvent extends BaseEvent {

    public final static String RECEIPT_END="receiptEnd";
    public final static String RECEIPT_ERROR="receiptError";
    public final static String RECEIPT_DATA="receiptRuleData";
    public final static String INVOICE_CODE="invoiceCodeRule";
    public final static String INVOICE_RULE="ruleCheck";


    /**
     * Bundle keys read from an event's bundle, not event types.
     */
    public final static String INVOICE_LIST="invoiceRuleJson";
    public final static String FLAG="flag";
    public final static String MESSAGE="message";
    public final static String INVOICE_INFO="invoiceInfo";
    public InvoiceEvent(String eventType) {
        super(eventType);
    }
    public InvoiceEvent(String eventType,String val) {
        super(eventType,val);
    }
}
