/*
 * Forwards invoice requests to InvoiceModel and turns the resulting events into InvoiceView calls.
 * Callers invoke loadInvoice, applyInvoice, requestRuleData or refreshInvoice, and the model does
 * the work. Results come back as events in onEventMainThread, which unpacks each bundle and calls
 * the matching view method. The view must be attached while events arrive, because every branch
 * calls getUI().
 */
package com.jd.lib.settlement.core.invoice.presenter;

import android.content.Context;
import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.settlement.core.OrderUtil;
import com.jd.lib.settlement.core.data.request.ReceiptRequest;
import com.jd.lib.settlement.core.event.InvoiceEvent;
import com.jd.lib.settlement.core.invoice.model.InvoiceModel;
import com.jd.lib.settlement.core.invoice.view.InvoiceView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.InvoiceInfoNew;
import com.weltetia.common.entity.InvoiceInfoParams;
import com.weltetia.common.entity.JDUseRule;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.cart.SubmitOrderProductInfo;
import com.weltetia.common.ui.ListDialogEntity;

import java.util.ArrayList;
import java.util.List;

public class InvoicePresenter extends BasePresenter<InvoiceView> {
    private InvoiceModel model;
    /**
     * The model is created once per presenter and every public request method delegates to it.
     */
    public InvoicePresenter(Context context){
        this.model = new InvoiceModel(context);
    }

    protected void initData() {

    }

    protected void releaseData() {

    }

    @Override
    protected IBaseUI createNullObject() {
        return null;
    }

    public void loadInvoice(){
        model.loadInvoice();
    }

    public void applyInvoice(SubmitOrderProductInfo productInfo,InvoiceInfoParams invoiceInfo,NewCurrentOrder order){
        model.applyInvoice(productInfo,invoiceInfo,order);
    }

    public void requestRuleData(ReceiptRequest request){
        model.requestRuleData(request);
    }

    public void refreshInvoice(){
        model.refreshInvoice();
    }

    /**
     * The cast and the local variable are not used afterwards; only initData runs, and it is
     * empty.
     */
    @Override
    protected void onAttach(InvoiceView ui) {
        InvoiceView view=(InvoiceView)ui;
        initData();
    }

    @Override
    protected void onDetach(InvoiceView view) {
        InvoiceView IBaseUI = (InvoiceView) view;
        releaseData();
    }

    @Override
    protected void onSuspend() {

    }

    @Override
    public void onEvent(BaseEvent event){
    }

    /**
     * The event type selects the branch. Each branch reads its payload from the event bundle under
     * a key from InvoiceEvent. Types with no branch are ignored.
     */
    @Override
    public void onEventMainThread(BaseEvent event){

        String eventType=event.getType();
        if (InvoiceEvent.RECEIPT_END.equals(eventType)){
            Bundle eventParams = event.getBundle();
            // The serializable stored under INVOICE_INFO is cast to InvoiceInfoNew, so the sender
            // must put that type there.
            InvoiceInfoNew invoiceInfoNew=(InvoiceInfoNew) eventParams.getSerializable(InvoiceEvent.INVOICE_INFO);
            getUI().showReceipt(invoiceInfoNew);
        }else if (InvoiceEvent.RECEIPT_ERROR.equals(eventType)){
            getUI().showReceiptError();
        }else if (InvoiceEvent.RECEIPT_DATA.equals(eventType)){
            Bundle eventParams = event.getBundle();
            JDJSONObject jsonObject=(JDJSONObject) eventParams.getSerializable(InvoiceEvent.INVOICE_LIST);
            // The JSON stored under INVOICE_LIST is turned into dialog rows by OrderUtil before
            // the view shows them.
            List<ListDialogEntity> bookList= OrderUtil.getListDialogEntities(jsonObject);
            getUI().showRuleData(bookList);
        }else if (InvoiceEvent.INVOICE_CODE.equals(eventType)){
            Bundle eventParams = event.getBundle();
            // The INVOICE_CODE constant serves as both the event type and the bundle key for the
            // rule JSON.
            JDJSONObject jsonObject=(JDJSONObject) eventParams.getSerializable(InvoiceEvent.INVOICE_CODE);
            JDUseRule jdUseRule=new JDUseRule(jsonObject);
            List<ListDialogEntity> codeRules = new ArrayList<>();
            List<String> title = jdUseRule.getTitle();
            List<String> content = jdUseRule.getContent();
            if (title != null && content != null) {
                int tSize = title.size();
                int cSize = content.size();
                // Unmatched entries are dropped. With 3 titles and 2 contents, only 2 rows are
                // built.
                int size = Math.min(tSize, cSize);
                for (int i = 0; i < size; i++) {
                    ListDialogEntity dialogEntity = new ListDialogEntity(title.get(i), content.get(i));
                    codeRules.add(dialogEntity);
                }
            }
            // If either list is null, the view still gets a call, with an empty list.
            getUI().showCodeRules(codeRules);
        }else if (InvoiceEvent.INVOICE_RULE.equals(eventType)){
            Bundle eventParams = event.getBundle();
            String message=eventParams.getString(InvoiceEvent.MESSAGE);
            // Bundle.getBoolean returns false when FLAG is absent, so a missing flag is reported
            // as false.
            Boolean flag=eventParams.getBoolean(InvoiceEvent.FLAG);
            getUI().showRuleCheck(flag,message);
        }
    }
}
