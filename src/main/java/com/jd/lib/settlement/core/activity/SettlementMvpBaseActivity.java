package com.jd.lib.settlement.core.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.lib.settlement.core.base.NoticeBarClickListener;
import com.jd.lib.settlement.core.card.SettlementCardPresenter;
import com.jd.lib.settlement.core.helper.PageHelper;
import com.jd.lib.settlement.core.listener.NoticeClickListener;
import com.jd.lib.settlement.core.listener.SettlementCallback;
import com.jd.lib.settlement.core.notice.NoticeCallback;
import com.jd.lib.settlement.core.presenter.NoticeBarCallback;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.entity.InvoiceInfoNew;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.settlement.NotifyInfos;
import com.weltetia.common.entity.settlement.NotifyMessage;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpGroupWithNPS;

import app.productdetail.view.CouponLayerView;
import settlement.base.ui.notice.NoticeDialogController;

/**
 * Base of the settlement pages: the title bar, the card presenter that shows the page's notice
 * bar (a CouponLayerView unless the page makes another), the notice dialog of the fill-order page
 * and the page's request group.
 */
public abstract class SettlementMvpBaseActivity<P, N> extends MvpBaseActivity<P, N> implements SettlementCallback {
    protected SettlementCardPresenter cardPresenter;
    protected PageHelper pageHelper;
    protected NoticeDialogController noticeController;
    protected HttpGroupWithNPS mHttpGroupWithNPS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageHelper = createPageHelper();
        cardPresenter = createCardPresenter();
        if (cardPresenter instanceof CouponLayerView && findViewById(R.id.ne) != null) {
            ((CouponLayerView) cardPresenter).initViews();
        }
    }

    /**
     * The card presenter of the page. Pages name this factory in three ways; each one falls back to
     * the next, and the last takes the page helper when that is a card presenter, else makes a
     * CouponLayerView.
     */
    protected SettlementCardPresenter createCardPresenter() {
        return createActivityNavigator();
    }

    protected SettlementCardPresenter createActivityNavigator() {
        return createMvpDelegate();
    }

    protected SettlementCardPresenter createMvpDelegate() {
        return pageHelper instanceof SettlementCardPresenter ? (SettlementCardPresenter) pageHelper : new CouponLayerView(this, this);
    }

    protected PageHelper createPageHelper() {
        return null;
    }

    /** The notice bar has appeared; the page keeps its layout. */
    @Override
    public void onNotifyShow() {
    }

    @Override
    public void onNotifyHide() {
    }

    public void showNoticeBar(NewCurrentOrder order, String functionId, NoticeBarClickListener listener) {
        showNotify(order == null ? null : order.notifyInfos, functionId, listener);
    }

    public void showNoticeBar(InvoiceInfoNew invoiceInfo, String functionId, final NoticeCallback listener) {
        showNotify(invoiceInfo == null ? null : invoiceInfo.notifyInfos, functionId, listener == null ? null : listener::onNoticeClick);
    }

    public void showNotice(InvoiceInfoNew invoiceInfo, String functionId, final NoticeClickListener listener) {
        showNotify(invoiceInfo == null ? null : invoiceInfo.notifyInfos, functionId, listener == null ? null : listener::onNoticeClick);
    }

    /** Shows the notice bar of the card presenter; without notifyInfos the bar goes away. */
    private void showNotify(NotifyInfos notifyInfos, String functionId, NoticeBarClickListener listener) {
        if (cardPresenter instanceof CouponLayerView) {
            NotifyMessage message = new NotifyMessage();
            message.notifyInfos = notifyInfos;
            ((CouponLayerView) cardPresenter).showNoticeBar(message, functionId, listener);
        }
    }

    /** Shows a back-to-top button on a long list. */
    public void attachListView(ListView listView) {
        if (cardPresenter instanceof CouponLayerView) {
            ((CouponLayerView) cardPresenter).bindListView(listView);
        }
    }

    /** Keeps a typed phone number (type 2) or title (type 1) within its length. */
    public void formatPhoneInput(Activity activity, EditText editText, CharSequence s, int type) {
        if (cardPresenter instanceof CouponLayerView) {
            ((CouponLayerView) cardPresenter).checkInputLength(activity, editText, s, type);
        }
    }

    public void setAddressText(TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        if (view instanceof EditText && text != null) {
            ((EditText) view).setSelection(text.length());
        }
    }

    /** Sets the title from the page's label unless the layout gives one. */
    public void initTitle() {
        TextView title = findViewById(com.weltetia.common.R.id.titleText);
        if (title != null && TextUtils.isEmpty(title.getText())) {
            title.setText(getTitle());
        }
    }

    public void initTitleBar() {
        setTitleBack(findViewById(com.weltetia.common.R.id.title_back));
        initTitle();
    }

    /** The title's right button stays hidden until the page gives it a function. */
    public void initTitleRightFunction() {
        View right = findViewById(com.weltetia.common.R.id.titleRightButton);
        if (right != null) {
            right.setVisibility(View.GONE);
        }
    }

    public void initNoticeView() {
        noticeController = new NoticeDialogController(this);
    }

    public void setNoticeDialogListener(DialogInterface.OnCancelListener listener) {
        noticeController.setCancelListener(listener);
    }

    public void showNoticeDialog(NewCurrentOrder order, String functionId, NoticeBarCallback callback) {
        if (noticeController == null || order == null) {
            return;
        }
        noticeController.setClickCallback(callback);
        noticeController.showNotice(order, functionId);
    }

    /** The request group of the page. */
    public HttpGroup getHttpGroupWithNPSGroup() {
        return getHttpGroupaAsynPool();
    }
}
