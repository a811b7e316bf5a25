/*
 * Routes JD card and gift card actions from a ConfirmView to a GiftCardInteractor and turns the
 * interactor's events back into view calls. Loading rules, refreshing the card and using or
 * cancelling a gift card are started here and answered later in onEventMainThread, by events such
 * as "refreshJdCardStart", "refreshJdCardEnd" or "useOrCancelLiPinkaEnd". Order submission takes
 * another path: it calls CouponApi directly with a callback and passes the result to the view
 * through activity.post. During a refresh, the start event disables the submit button and the end
 * or error event enables it again.
 */
package com.jd.lib.settlement.core.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.settlement.core.data.api.CouponApi;
import com.jd.lib.settlement.core.coupon.GiftCardInteractor;
import com.jd.lib.settlement.core.view.callback.ConfirmView;
import com.jd.lib.settlement.core.view.callback.EmptyConfirmView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.GiftCartInfo;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.cart.SubmitOrderProductInfo;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * explain:用于连接京东卡/礼品卡相关操作的数据层和界面层
 */
public class JdCardPresenter extends BasePresenter<ConfirmView> {
    /**
     * Set in the constructor; each action method checks it before delegating.
     */
    private GiftCardInteractor jdCardModel;

    public JdCardPresenter() {

        jdCardModel = new GiftCardInteractor();
    }

    /**
     * 显示JDCard
     */
    public void loadJdCard(BaseActivity activity) {

        if (jdCardModel != null) {
            jdCardModel.loadGiftCardRules(activity);
        }
    }

    /**
     * 提交订单
     */
    public void submitJdCard(final BaseActivity activity, final HttpGroup group, final SubmitOrderProductInfo param, final NewCurrentOrder order) {
        if (jdCardModel != null) {
            CouponApi.OrderRequestCallback orderRequestCallback = new CouponApi.OrderRequestCallback() {
                @Override
                public void onProgress(int orderTaskId, int processId) {

                }

                @Override
                public void onResult(final NewCurrentOrder result, int orderTaskId, boolean hasResult) {

                    // Only a callback for task id 5 that reports a result reaches the view;
                    // progress calls and any other task id are ignored.
                    if (orderTaskId == 5 && hasResult) {
                        // The view update is handed to activity.post instead of being called
                        // directly from the network callback.
                        activity.post(new Runnable() {
                            @Override
                            public void run() {
                                getUI().showConfirmOrder(result);
                            }
                        });
                    }
                }
            };
            try {
                CouponApi submitOrder = new CouponApi(group, param, order);
                submitOrder.execute(orderRequestCallback);
            } catch (IllegalAccessException e) {
                if (Log.D)
                    e.printStackTrace();
            }
        }
    }

    /**
     * 刷新JDCard
     */
    public void useJdCard(BaseActivity activity, NewCurrentOrder order, SubmitOrderProductInfo orderParam) {

        if (jdCardModel != null) {
            jdCardModel.refreshGiftCard(activity, order, orderParam);
        }
    }


    /**
     * 使用礼品卡
     */
    public void useGiftCard(BaseActivity activity, NewCurrentOrder currentOrder, SubmitOrderProductInfo param, GiftCartInfo giftCartInfo, boolean isUse) {

        if (jdCardModel != null) {
            jdCardModel.useOrCancelGiftCard(activity, currentOrder, param, giftCartInfo, isUse);
        }
    }

    @Override
    protected ConfirmView createNullObject() {
        return new EmptyConfirmView();
    }

    @Override
    protected void onAttach(ConfirmView confirmView) {
        loadData();
    }

    @Override
    protected void onSuspend() {

    }

    @Override
    protected void onDetach(ConfirmView confirmView) {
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

        if ("refreshJdCardEnd".equals(event.getType())) {
            Bundle bundle = event.getBundle();
            if (bundle != null) {
                Serializable productInt = bundle.getSerializable("mNewCurrentOrder");
                // A bundle without an order leaves the shown order unchanged, but submit is still
                // enabled below.
                if(productInt!=null  && productInt instanceof NewCurrentOrder){
                    NewCurrentOrder newCurrentOrder=(NewCurrentOrder)productInt;
                     getUI().showPayOrder(newCurrentOrder);
                }
            }
            // Runs for each end event whether or not an order was found, undoing the disable set
            // by the start event.
            getUI().setSubmitEnabled(true);
        } else if ("refreshJdCardStart".equals(event.getType())) {
            getUI().setSubmitEnabled(false);
        } else if ("refreshJdCardError".equals(event.getType())) {
             getUI().setSubmitEnabled(true);
             // On error, submit is re-enabled first and then the view offers a retry.
             getUI().showBottomTip();
        } else if ("useOrCancelLiPinkaEnd".equals(event.getType())) {
            Bundle bundle = event.getBundle();
            if (bundle != null) {
                Serializable productInt = bundle.getSerializable("mNewCurrentOrder");
                if (productInt != null && productInt instanceof NewCurrentOrder) {
                   NewCurrentOrder orderInfo = (NewCurrentOrder) productInt;
                    // A result code of "0" sends the whole order to showOrderFailure; any other
                    // code shows a text error instead.
                    if ("0".equals(orderInfo.resultCode)) {
                         getUI().showOrderFailure(orderInfo);
                    } else {
                        String errMsg = orderInfo.cantUseMessage;
                        // cantUseMessage takes priority, and preparedMessage is used only when it
                        // is null or empty.
                        if (TextUtils.isEmpty(errMsg)) {
                            errMsg = orderInfo.preparedMessage;
                        }
                         getUI().showError(errMsg);
                    }
                }
            }
        } else if ("useOrCancelLiPinkaStart".equals(event.getType()) || "useOrCancelLiPinkaError".equals(event.getType())) {
            // 无需处理
        } else if ("SETTLMENT_USE_CANCEL_JDCARD_NOTIFY_DATACHANGE".equals(event.getType())) {
             // A data-change notice for a used or cancelled JD card makes the view reload through
             // onRetry.
             getUI().onRetry();
        } else if ("getJDCardNewRulesStart".equals(event.getType())) {
            Bundle bundle = event.getBundle();
            if (bundle != null && bundle.containsKey("items")) {
                // The list is cast without checking its element type. A null or empty list returns
                // before the view is called, and a bundle without "items" does nothing.
                ArrayList items = (ArrayList) bundle.getSerializable("items");
                if (items == null || items.isEmpty())
                    return;
                 getUI().showAddressList(items);
            }
        }
    }
}
