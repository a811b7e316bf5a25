package com.jd.lib.settlement.core.data.api;

import com.jd.lib.settlement.core.fillorder.model.FillOrderModel;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.cart.SubmitOrderProductInfo;
import com.weltetia.common.utils.OrderQueueHttpSetting;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

/**
 * Requests of the coupon and card pages: the rule texts (coupons, JD beans, gift cards, price
 * protection) and, through execute, the order sent again after the payment password was set.
 */
public class CouponApi {

    /**
     * Answer of an order request: onResult with the order, the task (the request kind) and whether
     * an answer was read; onProgress with the task and the state of the request.
     */
    public interface OrderRequestCallback {
        void onResult(NewCurrentOrder result, int orderTaskId, boolean hasResult);

        void onProgress(int orderTaskId, int processId);
    }

    private final FillOrderModel model;

    public CouponApi(HttpGroup group, SubmitOrderProductInfo param, NewCurrentOrder order) throws IllegalAccessException {
        if (group == null || order == null) {
            throw new IllegalAccessException("an order request needs an http group and an order");
        }
        model = new FillOrderModel(group, param, order, false);
    }

    /** Reloads the order (task 5), for example with the payment password it now carries. */
    public void execute(OrderRequestCallback callback) {
        model.reloadOrder(callback);
    }

    /** The coupon rules ("couponsUseRule"). */
    public static void requestCouponRules(BaseActivity activity, int type, HttpGroup.OnCommonListener listener) {
        request(activity, "getCouponRules", type, listener);
    }

    /** The rule text of type 5, gift cards ("giftCardsRule"), or of JD beans. */
    public static void requestRuleInfo(BaseActivity activity, int type, HttpGroup.OnCommonListener listener) {
        request(activity, type == 5 ? "getGiftCardRules" : "getJdBeanRules", type, listener);
    }

    /** How JD beans may be used ("jdUseRule"). */
    public static void queryJdUseRule(BaseActivity activity, int type, HttpGroup.OnCommonListener listener) {
        request(activity, "queryJdUseRule", type, listener);
    }

    /** The price protection terms ("priceProtectMes"). */
    public static void getPriceProtect(BaseActivity activity, int type, HttpGroup.OnCommonListener listener) {
        request(activity, "getPriceProtect", type, listener);
    }

    private static void request(BaseActivity activity, String functionId, int type, HttpGroup.OnCommonListener listener) {
        OrderQueueHttpSetting setting = new OrderQueueHttpSetting();
        setting.setFunctionId(functionId);
        setting.putJsonParam("type", type);
        setting.setEffect(0);
        setting.setNotifyUser(false);
        setting.setUseFastJsonParser(true);
        setting.setListener(listener);
        activity.getHttpGroupaAsynPool().add(setting);
    }
}
