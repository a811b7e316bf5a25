package com.jd.lib.settlement.core.fillorder.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.settlement.core.data.api.CouponApi.OrderRequestCallback;
import com.jd.lib.settlement.core.entity.SubmitOrderInfoEntity;
import com.jd.lib.settlement.core.fillorder.callback.AddressRequestCallback;
import com.jd.lib.settlement.core.order.NewCurrentOrderHelper;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.UserInfo;
import com.weltetia.common.entity.cart.SubmitOrderProductInfo;
import com.weltetia.common.entity.settlement.AllAddressByPin;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.JDGetWayQueueTools;
import com.weltetia.common.utils.OrderQueueHttpSetting;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The order requests of the fill-order page: load, reload, every save by modify type, submit,
 * addresses, country codes and the cart edits (gift checks, quantity, promotion).
 * An order request sends the modify type's part of the order (NewCurrentOrderHelper.toOrderStr)
 * as "OrderStr" with the cart as "CartStr"; its answer is read into the same order object, which
 * is then handed to the callback: onResult(order, code, answered) with code 1 (loaded),
 * 5 (reloaded), 6 (saved) or 9 (submitted), and onProgress(modifyType, state) with state 1
 * (sent), 2 (done) or 3 (failed).
 */
public class FillOrderModel {
    private static final String TAG = "FillOrderModel";

    public static final int CODE_LOAD = 1;
    public static final int CODE_RELOAD = 5;
    public static final int CODE_SAVE = 6;
    public static final int CODE_SUBMIT = 9;

    public static final int STATE_START = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_FAIL = 3;

    private final HttpGroup httpGroup;
    private final NewCurrentOrder order;
    private final boolean isO2O;
    private SubmitOrderProductInfo productInfo;
    private OrderRequestCallback orderCallback;
    private JDGetWayQueueTools.OnQueueCancelListener queueCancelListener;
    private JDGetWayQueueTools.OnQueueCancelListener queueFailListener;
    /** Raised by cancelQueue: answers of requests sent before are dropped. */
    private int generation;
    private boolean loaded;

    public FillOrderModel(HttpGroup httpGroup, SubmitOrderProductInfo productInfo, NewCurrentOrder order, boolean isO2O) {
        this.httpGroup = httpGroup;
        this.productInfo = productInfo;
        this.order = order;
        this.isO2O = isO2O;
    }

    /**
     * Cancelling the wait in the gateway's line runs cancelListener; a line that never moves runs
     * failListener.
     */
    public void setQueueListeners(BaseActivity activity, JDGetWayQueueTools.OnQueueCancelListener cancelListener,
                                  JDGetWayQueueTools.OnQueueCancelListener failListener) {
        this.queueCancelListener = cancelListener;
        this.queueFailListener = failListener;
    }

    /** The cart changed (for example after a retract): later requests send its checked items. */
    public void setProductInfo(SubmitOrderProductInfo productInfo) {
        this.productInfo = productInfo;
        if (productInfo != null && productInfo.toCheckedCartStr() != null) {
            order.setCartStr(productInfo.toCheckedCartStr().toString());
        }
    }

    /** The receiver chosen on the address pages goes into the order before it is saved. */
    public void setUserInfo(UserInfo userInfo) {
        order.parseOldModelForUserInfo(userInfo);
    }

    public void setOrderCallback(OrderRequestCallback callback) {
        this.orderCallback = callback;
    }

    /** Takes callback for later answers and hands it the order at once if one was loaded. */
    public void attachOrder(OrderRequestCallback callback) {
        this.orderCallback = callback;
        if (loaded) {
            callback.onResult(order, CODE_LOAD, true);
        }
    }

    /** Sends the order with the modify type it was marked with (8 after a cart retract). */
    public void registerOrderCallback(OrderRequestCallback callback) {
        saveOrder(order.getModifyType(), callback);
    }

    /** Items were taken out of the cart: the order is loaded again from the cart. */
    public void detachOrder(OrderRequestCallback callback) {
        loadOrderInfo(callback);
    }

    public void loadOrderInfo(OrderRequestCallback callback) {
        sendOrder("currentOrder", orderBody(order.getModifyType()), order.getModifyType(), CODE_LOAD, callback);
    }

    public void reloadOrder(OrderRequestCallback callback) {
        saveOrder(5, callback);
    }

    public void loadPromotions(OrderRequestCallback callback) {
        saveOrder(5, callback);
    }

    public void loadCoupons(OrderRequestCallback callback) {
        saveOrder(11, callback);
    }

    public void addCoupon(OrderRequestCallback callback) {
        saveOrder(13, callback);
    }

    public void loadInvoice(OrderRequestCallback callback) {
        saveOrder(3, callback);
    }

    public void addPay(OrderRequestCallback callback) {
        saveOrder(21, callback);
    }

    /** Uses the red-package balance (modify type 6) or stops using it. */
    public void setPriceDiscount(boolean checked, double redPackageFrozenPrice, OrderRequestCallback callback) {
        order.getCurrBalance().IsUseBalance = checked;
        saveOrder(6, callback);
    }

    /** Leaves the gateway queue: answers still on their way are dropped and the page is told. */
    public void cancelQueue(OrderRequestCallback callback) {
        generation++;
        callback.onProgress(order.getModifyType(), STATE_FAIL);
        if (queueCancelListener != null) {
            queueCancelListener.onCancel();
        }
    }

    /**
     * Saves the part of the order that modifyType names (see functionIdOf). Type 5 reloads the
     * order's sums (code 5), 8 loads it again after a cart change (code 1), 9 submits it (code 9),
     * the others save it (code 6).
     */
    public void saveOrder(int modifyType, OrderRequestCallback callback) {
        order.setModifyType(modifyType);
        int code = modifyType == 5 ? CODE_RELOAD : modifyType == 8 ? CODE_LOAD : modifyType == 9 ? CODE_SUBMIT : CODE_SAVE;
        sendOrder(functionIdOf(modifyType), orderBody(modifyType), modifyType, code, callback);
    }

    public void submitOrder(OrderRequestCallback callback) {
        saveOrder(9, callback);
    }

    static String functionIdOf(int modifyType) {
        switch (modifyType) {
            case 0:
                return "savePayAndShip";
            case 1:
                return "saveConsigneeAddress";
            case 2:
            case 10:
                return "saveShipment";
            case 3:
                return "saveInvoice";
            case 4:
                return "useJdBean";
            case 6:
                return "useBalance";
            case 9:
                return "submitOrder";
            case 11:
                return "saveCoupons";
            case 12:
                return "saveFreightInsurance";
            case 13:
                return "saveGiftCards";
            case 20:
                return "saveO2oDelivery";
            case 21:
                return "savePayment";
            default:
                return "additionalOrder";
        }
    }

    private void sendOrder(final String functionId, JSONObject body, final int modifyType, final int code, OrderRequestCallback callback) {
        final OrderRequestCallback target = callback != null ? callback : orderCallback;
        final int sentGeneration = generation;
        OrderQueueHttpSetting setting = newSetting(functionId, body);
        setting.setTransferJson(order.transferJson);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }

            @Override
            public void onEnd(HttpResponse response) {
                if (sentGeneration != generation || target == null) {
                    return;
                }
                JDJSONObject json = response.getFastJsonObject();
                boolean success = json != null && "0".equals(json.optString("code"));
                if (json != null) {
                    readAnswer(json, code);
                }
                target.onProgress(modifyType, success ? STATE_DONE : STATE_FAIL);
                target.onResult(order, code, json != null && (code != CODE_SUBMIT || TextUtils.isEmpty(order.getSubmitOrderInfo().captchaUrl)));
            }

            @Override
            public void onError(HttpError error) {
                if (sentGeneration != generation || target == null) {
                    return;
                }
                if (code == CODE_SUBMIT) {
                    order.submitOrderInfo = new SubmitOrderInfoEntity(-1);
                }
                target.onProgress(modifyType, STATE_FAIL);
                target.onResult(order, code, false);
            }
        });
        target.onProgress(modifyType, STATE_START);
        httpGroup.add(setting);
    }

    private void readAnswer(JDJSONObject json, int code) {
        if (code == CODE_SUBMIT) {
            SubmitOrderInfoEntity info = new SubmitOrderInfoEntity(code);
            info.update(json, code);
            order.submitOrderInfo = info;
            // a mixed payment (COD with a part paid online) comes back with what to show on the result page
            JDJSONObject mixed = json.optJSONObject("mixedPaymentOrder");
            if (mixed != null) {
                order.mixedPaymentOrder = JDJSON.parseObject(mixed.toString(), NewCurrentOrder.MixedPaymentOrder.class);
            }
            return;
        }
        NewCurrentOrderHelper.parseNewCurrentOrder(order, json, 1);
        order.setIsOpenPaymentPassword(json.optBoolean("isOpenPaymentPassword"));
        // where the shopper sets the payment password (the beans' password dialog opens it)
        order.showSecurityUrl = json.optString("showSecurityUrl");
        order.showSecurityFunctionId = json.optString("showSecurityFunctionId");
        order.setFunctionId(json.optString("functionId"));
        order.exfunctionId = json.optString("exfunctionId");
        loaded = true;
    }

    private JSONObject orderBody(int modifyType) {
        JSONObject body = new JSONObject();
        try {
            body.put("OrderStr", NewCurrentOrderHelper.toOrderStr(order));
            body.put("modifyType", modifyType);
            putCart(body);
            body.put("giftBuy", order.isGiftbuy());
            body.put("isPresale", order.getIsPresale());
            body.put("isInternational", order.getIsInternational());
            body.put("isIousBuy", order.isIousBuy());
            body.put("isRegularBuy", order.isRegularBuy());
            body.put("isYYS", order.isYYS());
            body.put("isO2O", isO2O);
            body.put("supportJDCombine", true);
        } catch (Exception e) {
            if (Log.E) {
                Log.e(TAG, "orderBody -->> " + e.getMessage());
            }
        }
        return body;
    }

    /** The cart string of the order wins, then a single ware (deep link, easy buy), then the cart. */
    private void putCart(JSONObject body) throws Exception {
        if (!TextUtils.isEmpty(order.getCartStr())) {
            body.put("CartStr", new JSONObject(order.getCartStr()));
        } else if (order.cartAdd != null) {
            body.put("CartAdd", new JSONObject(JSON.toJSONString(order.cartAdd)));
        } else if (productInfo != null && productInfo.toCheckedCartStr() != null) {
            body.put("CartStr", new JSONObject(productInfo.toCheckedCartStr().toString()));
        }
    }

    private OrderQueueHttpSetting newSetting(String functionId, JSONObject body) {
        OrderQueueHttpSetting setting = new OrderQueueHttpSetting();
        setting.setFunctionId(functionId);
        setting.setJsonParams(body);
        setting.setEffect(1);
        setting.setNotifyUser(false);
        setting.setUseFastJsonParser(true);
        setting.setOnQueueCancelListener(queueCancelListener);
        setting.setOnQueueFailListener(queueFailListener);
        return setting;
    }

    /** The shopper's addresses ("getAddressList"); listener reads addressList and switchMap. */
    public void loadAddresses(NewCurrentOrder order, boolean isO2O, HttpGroup.OnCommonListener listener) {
        OrderQueueHttpSetting setting = newSetting("getAddressList", addressBody(order, isO2O));
        setting.setListener(listener);
        httpGroup.add(setting);
    }

    /** The address list as AllAddressByPin; wait shows the loading state while it runs. */
    public void loadDefaultAddress(NewCurrentOrder order, boolean wait, final AddressRequestCallback callback) {
        OrderQueueHttpSetting setting = newSetting("getAddressList", addressBody(order, isO2O));
        setting.setEffect(wait ? 1 : 0);
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }

            @Override
            public void onEnd(HttpResponse response) {
                JDJSONObject json = response.getFastJsonObject();
                AllAddressByPin result = json == null ? null : JDJSON.parseObject(json.toString(), AllAddressByPin.class);
                if (result == null) {
                    callback.onFailure(-1);
                } else {
                    callback.onSuccess(json.optInt("code"), result);
                }
            }

            @Override
            public void onError(HttpError error) {
                callback.onFailure(-1);
            }
        });
        httpGroup.add(setting);
    }

    private JSONObject addressBody(NewCurrentOrder order, boolean isO2O) {
        JSONObject body = new JSONObject();
        try {
            body.put("isO2O", isO2O);
            body.put("supportAllEncode", order != null && order.supportAllEncode);
        } catch (Exception e) {
            if (Log.E) {
                e.printStackTrace();
            }
        }
        return body;
    }

    /** The country calling codes ("getCountryCodes"); listener reads countryList.countryCodes. */
    public void loadCountryCodes(BaseActivity activity, HttpGroup.OnCommonListener listener) {
        OrderQueueHttpSetting setting = newSetting("getCountryCodes", new JSONObject());
        setting.setListener(listener);
        activity.getHttpGroupaAsynPool().add(setting);
    }

    /** Checks that the gifts of the given items may go with the order; listener reads "success". */
    public void checkGifts(IMyActivity activity, List<?> skuGifts, List<?> packGifts, HttpGroup.OnCommonListener listener) {
        sendCartEdit(activity, "checkGifts", skuGifts, packGifts, listener);
    }

    public void checkPackGifts(IMyActivity activity, List<?> skuGifts, List<?> packGifts, HttpGroup.OnCommonListener listener) {
        sendCartEdit(activity, "checkPackGifts", skuGifts, packGifts, listener);
    }

    /** New quantities of items (skuList) and bundles (packList); the answer is the changed order (code 6). */
    public void modifyProducts(List<?> skuList, List<?> packList, OrderRequestCallback callback) {
        sendOrder("modifyProducts", cartEditBody(skuList, packList), 5, CODE_SAVE, callback);
    }

    /** The promotion chosen for items or bundles; the answer is the changed order (code 6). */
    public void changePromotion(List<?> skuList, List<?> packList, OrderRequestCallback callback) {
        sendOrder("changePromotion", cartEditBody(skuList, packList), 5, CODE_SAVE, callback);
    }

    private void sendCartEdit(IMyActivity activity, String functionId, List<?> skuList, List<?> packList,
                              HttpGroup.OnCommonListener listener) {
        OrderQueueHttpSetting setting = newSetting(functionId, cartEditBody(skuList, packList));
        setting.setListener(listener);
        (activity != null ? activity.getHttpGroupaAsynPool() : httpGroup).add(setting);
    }

    private JSONObject cartEditBody(List<?> skuList, List<?> packList) {
        JSONObject body = new JSONObject();
        try {
            body.put("skuList", new JSONArray(skuList == null ? "[]" : JSON.toJSONString(skuList)));
            body.put("packList", new JSONArray(packList == null ? "[]" : JSON.toJSONString(packList)));
            putCart(body);
        } catch (Exception e) {
            if (Log.E) {
                e.printStackTrace();
            }
        }
        return body;
    }
}
