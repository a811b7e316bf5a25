/*
 * Routes coupon actions from an OrderView to a CouponInteractor and maps the coupon events it
 * later receives onto view calls. Querying cash coupons, loading coupon rules and using or
 * cancelling a coupon are delegated to the interactor. Their results come back through
 * onEventMainThread by event type, mostly as a NewCurrentOrder stored under "mNewCurrentOrder" in
 * the event bundle. Order submission bypasses the interactor: it runs CouponApi with a callback
 * and posts the result to the view through the activity.
 */
package com.jd.lib.settlement.core.presenter;

import android.os.Bundle;

import com.jd.lib.settlement.core.data.api.CouponApi;
import com.jd.lib.settlement.core.coupon.CouponInteractor;
import com.jd.lib.settlement.core.view.callback.EmptyOrderView;
import com.jd.lib.settlement.core.view.callback.OrderView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.CouponInfo;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.cart.SubmitOrderProductInfo;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

import java.util.ArrayList;

/**
 * explain:用于连接优惠券相关操作的数据层和界面层
 */
public class OrderPresenter extends BasePresenter<OrderView> {
    /**
     * Set once in the constructor and shared by all delegating methods.
     */
    private CouponInteractor orderModel;

    public OrderPresenter() {
        orderModel = new CouponInteractor();
    }

    /**
     * 显示Order
     */
    public void showOrder(BaseActivity activity, NewCurrentOrder order, boolean isShowTip) {

        if (orderModel != null) {
            orderModel.queryCashCoupons(activity, order, isShowTip);
        }
    }

    /**
     * 刷新Order
     */
    public void refreshOrder(BaseActivity activity) {

        if (orderModel != null) {
            orderModel.queryCouponRules(activity);
        }
    }

    /**
     * 提交订单
     */
    public void submitOrder(final BaseActivity activity, final HttpGroup group, final SubmitOrderProductInfo param, final NewCurrentOrder order) {
        if (orderModel != null) {
            CouponApi.OrderRequestCallback orderRequestCallback = new CouponApi.OrderRequestCallback() {
                @Override
                public void onProgress(int orderTaskId, int processId) {

                }

                @Override
                public void onResult(final NewCurrentOrder result, int orderTaskId, boolean hasResult) {

                    // Only task id 5 with a result is shown; other task ids and results without
                    // data leave the view untouched.
                    if (orderTaskId == 5 && hasResult) {
                        activity.post(new Runnable() {
                            @Override
                            public void run() {
                                getUI().showOrder(result);
                            }
                        });
                    }
                }
            };
            try {
                CouponApi submitOrder = new CouponApi(group, param, order);
                submitOrder.execute(orderRequestCallback);
            } catch (IllegalAccessException e) {
                // If CouponApi throws IllegalAccessException, the submission ends here with no
                // view call, and the trace is printed only when Log.D is set.
                if (Log.D)
                    e.printStackTrace();
            }
        }
    }

    /**
     * 使用或取消优惠券
     */
    public void useCoupon(BaseActivity activity, NewCurrentOrder order, SubmitOrderProductInfo param, CouponInfo couponInfo, boolean isFailed, boolean isUse) {

        if (orderModel != null) {
            orderModel.useOrCancelCoupon(activity, order, param, couponInfo, isFailed, isUse);
        }
    }


    @Override
    protected OrderView createNullObject() {
        // Supplies EmptyOrderView as the null-object view the base presenter asks for.
        return new EmptyOrderView();
    }

    @Override
    protected void onAttach(OrderView orderView) {
        loadData();
    }

    @Override
    protected void onSuspend() {

    }

    @Override
    protected void onDetach(OrderView orderView) {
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

        if ("useFailedCouponEnd".equals(event.getType())) {
             // Only the event's message is shown; the bundle is not read for this type.
             getUI().showMessage(event.getMessage());
        } else if ("useOrCancelCouponEnd".equals(event.getType())) {
             Bundle bundle = event.getBundle();
            if (bundle != null && bundle.containsKey("mNewCurrentOrder")) {
                // The value is cast without a type check, so the key must hold a NewCurrentOrder
                // or null; a bundle without the key leaves the view unchanged.
                NewCurrentOrder newCurrentOrder = (NewCurrentOrder) bundle.getSerializable("mNewCurrentOrder");
                 getUI().showOrderDetail(newCurrentOrder);
            }
        } else if ("SETTLMENT_USE_CANCEL_COUPON_NOTIFY_DATACHANGE".equals(event.getType())) {
            // 无需处理
        } else if ("getCashCouponsNewEnd".equals(event.getType())) {
             Bundle bundle = event.getBundle();
            if (bundle != null && bundle.containsKey("mNewCurrentOrder")) {
                // Follows the same bundle contract as the use-or-cancel branch, but the order goes
                // to showOrderSummary instead of showOrderDetail.
                NewCurrentOrder newCurrentOrder = (NewCurrentOrder) bundle.getSerializable("mNewCurrentOrder");
                 getUI().showOrderSummary(newCurrentOrder);
            }
        } else if ("getCashCouponsNewError".equals(event.getType())) {
             // A failed cash coupon query shows a tip rather than an error message.
             getUI().showCouponTip();
        } else if ("getCouponsNewRulesStart".equals(event.getType())) {
             Bundle bundle = event.getBundle();
            if (bundle != null && bundle.containsKey("items")) {
                ArrayList items = (ArrayList) bundle.getSerializable("items");
                // A null or empty rules list returns early, so the dialog is opened only with at
                // least one item.
                if (items == null || items.isEmpty())
                    return;
                 getUI().showDialogList(items);
            }
        }
    }
}
