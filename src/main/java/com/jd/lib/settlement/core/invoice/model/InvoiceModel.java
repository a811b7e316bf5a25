/*
 * Sends the invoice pages' three server calls and turns each answer into an InvoiceEvent posted
 * through the interactor's postEvent. applyInvoice asks getInvoiceInfo for the order's receipt.
 * refreshInvoice and loadInvoice both ask getInvoiceRules and differ only in which part of the
 * answer they keep and how they label it. requestRuleData asks applyInvoice to check the entered
 * data. All of them go through send, which queues the request on the activity's asynchronous pool,
 * so results come back only as events, never as return values.
 */
package com.jd.lib.settlement.core.invoice.model;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.settlement.core.data.request.ReceiptRequest;
import com.jd.lib.settlement.core.event.InvoiceEvent;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.entity.InvoiceInfoNew;
import com.weltetia.common.entity.InvoiceInfoParams;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.cart.SubmitOrderProductInfo;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.OrderQueueHttpSetting;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import org.json.JSONObject;

/**
 * The requests of the invoice pages, answered as InvoiceEvents: the receipt of the order
 * ("getInvoiceInfo": the answer is the InvoiceInfoNew, receiptEnd or receiptError), the rule texts
 * ("getInvoiceRules": receiptRuleData from the answer's title/content, invoiceCodeRule from its
 * invoiceCodeRule) and the check of the invoice before it is applied ("applyInvoice": ruleCheck
 * with flag and message).
 */
public class InvoiceModel extends BaseInteractor {
    /**
     * Must be an activity implementing IMyActivity, because send casts it to reach the request
     * pool.
     */
    private final Context context;

    public InvoiceModel(Context context) {
        this.context = context;
    }

    /** Loads the receipt of the order: its invoice, the invoice types and choices it allows. */
    public void applyInvoice(SubmitOrderProductInfo productInfo, InvoiceInfoParams invoiceInfo, NewCurrentOrder order) {
        // Each part of the body is added only when its source is present, so with all three null
        // an empty object is sent.
        JSONObject body = new JSONObject();
        try {
            if (productInfo != null && productInfo.toCheckedCartStr() != null) {
                body.put("CartStr", new JSONObject(productInfo.toCheckedCartStr().toString()));
            }
            if (invoiceInfo != null) {
                body.put("invoiceInfoParams", new JSONObject(JSON.toJSONString(invoiceInfo)));
            }
            if (order != null) {
                body.put("idInvoiceType", order.getIdInvoiceType());
            }
        } catch (Exception e) {
            if (Log.E) {
                e.printStackTrace();
            }
        }
        send("getInvoiceInfo", body, new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }

            @Override
            public void onEnd(HttpResponse response) {
                JDJSONObject json = response.getFastJsonObject();
                // A missing code reads as an empty string, so it counts as failure just like any
                // code other than "0".
                if (json == null || !"0".equals(json.optString("code"))) {
                    postEvent(new InvoiceEvent(InvoiceEvent.RECEIPT_ERROR));
                    return;
                }
                InvoiceEvent event = new InvoiceEvent(InvoiceEvent.RECEIPT_END);
                Bundle bundle = new Bundle();
                // The whole answer, not a sub-object, is parsed as the InvoiceInfoNew.
                bundle.putSerializable(InvoiceEvent.INVOICE_INFO, JDJSON.parseObject(json.toString(), InvoiceInfoNew.class));
                event.setBundle(bundle);
                postEvent(event);
            }

            @Override
            public void onError(HttpError error) {
                postEvent(new InvoiceEvent(InvoiceEvent.RECEIPT_ERROR));
            }
        });
    }

    /** The rules of invoices (the answer's own title and content), shown as a list. */
    public void refreshInvoice() {
        // A null key keeps the whole answer, which is posted as RECEIPT_DATA under INVOICE_LIST.
        requestRules(null, InvoiceEvent.RECEIPT_DATA, InvoiceEvent.INVOICE_LIST);
    }

    /** The rules of the taxpayer code. */
    public void loadInvoice() {
        requestRules("invoiceCodeRule", InvoiceEvent.INVOICE_CODE, InvoiceEvent.INVOICE_CODE);
    }

    private void requestRules(final String key, final String eventType, final String bundleKey) {
        send("getInvoiceRules", new JSONObject(), new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }

            @Override
            public void onEnd(HttpResponse response) {
                JDJSONObject json = response.getFastJsonObject();
                // A null key takes the whole answer; otherwise the named sub-object is taken, e.g.
                // invoiceCodeRule for loadInvoice. A missing answer or sub-object leaves rules
                // null.
                JDJSONObject rules = json == null || key == null ? json : json.optJSONObject(key);
                // Without rules no event is posted at all, so listeners hear nothing; onError
                // below posts nothing either.
                if (rules != null) {
                    InvoiceEvent event = new InvoiceEvent(eventType);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(bundleKey, rules);
                    event.setBundle(bundle);
                    postEvent(event);
                }
            }

            @Override
            public void onError(HttpError error) {
            }
        });
    }

    /** Checks the title and taxpayer code the user entered; ruleCheck carries the verdict. */
    public void requestRuleData(ReceiptRequest request) {
        send("applyInvoice", request.toJson(), new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }

            @Override
            public void onEnd(HttpResponse response) {
                JDJSONObject json = response.getFastJsonObject();
                json = json == null ? null : json.optJSONObject("ruleCheck");
                InvoiceEvent event = new InvoiceEvent(InvoiceEvent.INVOICE_RULE);
                Bundle bundle = new Bundle();
                // A missing ruleCheck gives flag false and an empty message, so the listener
                // always receives both keys on an answer that was read.
                bundle.putBoolean(InvoiceEvent.FLAG, json != null && json.optBoolean("flag"));
                bundle.putString(InvoiceEvent.MESSAGE, json == null ? "" : json.optString("message"));
                event.setBundle(bundle);
                postEvent(event);
            }

            @Override
            public void onError(HttpError error) {
                // On a network error the event carries an empty Bundle: neither FLAG nor MESSAGE
                // is set, so Bundle.getBoolean yields false and getString yields null.
                InvoiceEvent event = new InvoiceEvent(InvoiceEvent.INVOICE_RULE);
                event.setBundle(new Bundle());
                postEvent(event);
            }
        });
    }

    private void send(String functionId, JSONObject body, HttpGroup.OnCommonListener listener) {
        // These settings are shared by all three calls: only the function id and JSON body change
        // per call, and fast JSON parsing is turned on to match the listeners, which read
        // getFastJsonObject.
        OrderQueueHttpSetting setting = new OrderQueueHttpSetting();
        setting.setFunctionId(functionId);
        setting.setJsonParams(body);
        setting.setEffect(1);
        setting.setNotifyUser(false);
        setting.setUseFastJsonParser(true);
        setting.setListener(listener);
        ((IMyActivity) context).getHttpGroupaAsynPool().add(setting);
    }

    @Override
    public void cancleIO() {
    }

    @Override
    public void clearState(int type) {
    }
}
