/*
 * Connects the JD card binding interactor to an InvoiceView: bindJdCard starts binding for a
 * non-empty key, and the outcome comes back as events handled in onEventMainThread. A successful
 * "bindJdCardEnd" carries a GiftCartInfo whose id and key are packed into an Intent and handed to
 * the view as an activity result. A failed one shows its message through showInvoiceTitle. A
 * missing bundle, missing info or "bindJdCardError" dismisses the view.
 */
package com.jd.lib.settlement.core.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.settlement.core.coupon.BindJdCardInteractor;
import com.jd.lib.settlement.core.view.callback.EmptyInvoiceView;
import com.jd.lib.settlement.core.view.callback.InvoiceView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.GiftCartInfo;

import java.io.Serializable;

/**
 * explain:
 * 用于连接绑定京东卡的数据层和界面层，把绑定结果传递给界面层
 */
public class GiftCardPresenter extends BasePresenter<InvoiceView> {

    /**
     * Created once in the constructor and reused for every bind request.
     */
    private BindJdCardInteractor giftCardModel;

    public GiftCardPresenter() {
        giftCardModel = new BindJdCardInteractor();
    }

    /**
     * 绑定京卡
     */
    public void bindJdCard(BaseActivity activity, String key) {

        // A null or empty key returns without a request, so no end or error event follows and the
        // view is left as it is.
        if (!TextUtils.isEmpty(key)) {
            giftCardModel.bindJdCard(activity, key);
        }
    }

    @Override
    protected InvoiceView createNullObject() {
        return new EmptyInvoiceView();
    }

    @Override
    protected void onAttach(InvoiceView invoiceView) {
        loadData();
    }

    @Override
    protected void onSuspend() {

    }

    @Override
    protected void onDetach(InvoiceView invoiceView) {
        releaseData();
    }

    protected void loadData() {

    }

    protected void releaseData() {

    }

    @Override
    public void onEvent(BaseEvent event) {

    }

    @Override
    public void onEventMainThread(BaseEvent event) {

        if ("bindJdCardEnd".equals(event.getType())) {
            Bundle bundle = event.getBundle();
            if (bundle != null) {
                Serializable productInt = bundle.getSerializable("giftCartInfo");
                // A payload that is absent or is not a GiftCartInfo is treated like an error and
                // closes the view.
                if (productInt != null && productInt instanceof GiftCartInfo) {
                    GiftCartInfo giftCartInfo = (GiftCartInfo) productInt;
                    if (giftCartInfo.isSuccess) {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("id", giftCartInfo.Id);//卡id
                        mIntent.putExtra("key", giftCartInfo.getKey());//卡key
                         getUI().showToast(giftCartInfo.message + "");
                         getUI().handleActivityResult(200, mIntent);
                    } else {
                         getUI().showInvoiceTitle(giftCartInfo.message + "");
                    }
                } else {
                     getUI().onDismiss();
                }
            } else {
                 getUI().onDismiss();
            }
        } else if ("bindJdCardError".equals(event.getType())) {
             getUI().onDismiss();
        }
    }
}
