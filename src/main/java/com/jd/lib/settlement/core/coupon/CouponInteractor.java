/*
 * Builds coupon requests for the settlement screen, sends them on the activity's async HTTP pool,
 * and turns the JSON replies into InvoiceEvents posted to listeners. queryCashCoupons and
 * useOrCancelCoupon both read request flags from a shared NewCurrentOrder. On success they write
 * the "usedElecCoupons" fields back onto that same order and post it in a Bundle.
 * useOrCancelCoupon sends order.couponTransferJson, which queryCashCoupons stores from its reply.
 * queryCouponRules fetches rule text through CouponApi and posts it as ListDialogEntity items.
 * Both CouponInfo icon fields are static, so every reply overwrites them for all coupons.
 */
package com.jd.lib.settlement.core.coupon;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.settlement.core.OrderUtil;
import com.jd.lib.settlement.core.event.InvoiceEvent;
import com.jd.lib.settlement.core.data.api.CouponApi;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.CouponInfo;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.cart.SubmitOrderProductInfo;
import com.weltetia.common.entity.settlement.NotifyInfos;
import com.weltetia.common.ui.ListDialogEntity;
import com.weltetia.common.utils.AdvertUtils;
import com.weltetia.common.utils.JDGetWayQueueTools;
import com.weltetia.common.utils.OrderQueueHttpSetting;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps no fields of its own; every result leaves through postEvent, under event names that
 * receivers must match exactly.
 */
public class CouponInteractor extends BaseInteractor {

    /**
     * 查询优惠券信息
     * @param activity
     * @param order
     * @param useRecommend
     */
    public void queryCashCoupons(final BaseActivity activity, final NewCurrentOrder order, final boolean useRecommend){
        // Each order flag here is sent as its actual value, true or false, whereas
        // useOrCancelCoupon adds most flags only when they are true.
        OrderQueueHttpSetting httpSetting = new OrderQueueHttpSetting();
        httpSetting.setFunctionId("getCashCouponsNew");
        httpSetting.setEffect(1);
        httpSetting.setOnTouchEvent(true);
        httpSetting.setNotifyUser(false);
        httpSetting.putJsonParam("giftBuy", order.isGiftbuy());
        httpSetting.putJsonParam("isIousBuy",order.isIousBuy());
        httpSetting.putJsonParam("isRegularBuy", order.isRegularBuy());
        httpSetting.putJsonParam("isInternational", order.getIsInternational());
        httpSetting.putJsonParam("isYYS", order.isYYS());
        httpSetting.putJsonParam("supportJDCombine", Boolean.TRUE);
        // The stored text is parsed so it is nested as a JSON object rather than sent as a quoted
        // string; if the text is malformed the parameter is skipped and the request still goes
        // out.
        if (!TextUtils.isEmpty(order.transferJson)) {
            //转化为JSON
            try {
                JSONObject transferJsonObj = new JSONObject(order.transferJson);
                httpSetting.putJsonParam("transferJson", transferJsonObj);
            } catch (Exception e) {
                if (Log.D) {
                    e.printStackTrace();
                }
            }
        }
        // 共享购物车参数
        if (order.isShareBuy && order.getShareBuyParamInfo() != null) {
            httpSetting.putJsonParam("isShareBuy", Boolean.TRUE);
            httpSetting.putJsonParam("ShareBuy", OrderUtil.buildShareBuyJson(order.getShareBuyParamInfo()));
        }
        if (order.getIsPresale()) {
            httpSetting.putJsonParam("isPresale", Boolean.TRUE);
        }
        // businessId is sent only when non-empty, so an empty value leaves the key out of the
        // request.
        String businessId = AdvertUtils.getBusinessId();
        if (!TextUtils.isEmpty(businessId)) {
            httpSetting.putJsonParam("businessId", businessId);
        }

        httpSetting.putJsonParam("useRecommend", useRecommend);
        httpSetting.setAllTransferJson(order);
        // If the user cancels while waiting in the order queue, the screen is closed, unless it is
        // already finishing.
        httpSetting.setOnQueueCancelListener(new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                if(activity != null && !activity.isFinishing()){
                    activity.finish();
                }
            }
        });

        // The fast parser must be on, because onEnd reads the reply through getFastJsonObject.
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(new HttpGroup.OnAllListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                try {
                    // A null body makes the next optJSONObject call throw; the catch below reports
                    // that as getCashCouponsNewError.
                    JDJSONObject jsonObject = httpResponse.getFastJsonObject();
                    if (null != order) {
                        InvoiceEvent whiteBarEvent = new InvoiceEvent("getCashCouponsNewEnd");
                        // notifyInfos is replaced on every reply, so a reply without the key
                        // clears any earlier value to null.
                        JDJSONObject uiObject = jsonObject.optJSONObject("notifyInfos");
                        NotifyInfos uiInfo = null;
                        if (uiObject != null) {
                            uiInfo = JDJSON.parseObject(uiObject.toString(), NotifyInfos.class);
                        }
                        order.notifyInfos = uiInfo;
                        order.setFunctionId("getCashCouponsNew");
                        // These setters run on every reply, so a missing key overwrites the
                        // previous value with the parser's default.
                        order.setCantUseCouponsNum(jsonObject.optInt("cantUseCouponsNum"));
                        order.setCantUseCouponsMsg(jsonObject.optString("cantUseCouponsMsg"));
                        order.setCanAddItemCouponsMsg(jsonObject.optString("canAddItemCouponsMsg"));
                        order.setCantAddItemCouponsMsg(jsonObject.optString("cantAddItemCouponsMsg"));
                        // couponTransferJson is updated only when the reply carries a non-empty
                        // object; otherwise the old value is kept for later useOrCancelCoupon
                        // calls.
                        JDJSONObject couponTransferJsonObj = jsonObject.optJSONObject("transferJson");
                        if(couponTransferJsonObj != null && !TextUtils.isEmpty(couponTransferJsonObj.toString())) {
                            order.couponTransferJson = couponTransferJsonObj.toString();
                        }
                        // Without usedElecCoupons, every coupon field below keeps its previous
                        // value, yet the end event is still posted with the order.
                        JDJSONObject object = jsonObject.optJSONObject("usedElecCoupons");
                        if (null != object) {
                            order.setHelpUrl(object.optString("HelpUrl"));
                            order.setReadOnlyMessage(object.optString("readOnlyMessage"));
                            order.setNoCanUsedCouponExplainMsg(object.optString("notCanUsedCouponExplainMsg"));
                            order.setUnSupportVersionMessage(object.optString("UnSupportVersionMessage"));
                            // The -1 default lets receivers tell a missing fee apart from a real
                            // fee of zero.
                            order.setLeftTotalFee(object.optDouble("LeftTotalFee", -1));
                            order.setTotalFeeWasteMsg(object.optString("TotalFeeWasteMsg"));
                            order.bestCouponsMsg = object.optString("bestCouponsMsg");
                            order.discountFee = object.optString("discountFee");
                            order.breakdownFlag = object.optBoolean("breakdownFlag");
                            order.breakdownMsg = object.optString("breakdownMsg");
                            order.showRecommendButton = object.optBoolean("showRecommendButton");
                            order.useRecommendResut = object.optString("useRecommendResut");
                            order.couponExceptionMainMsg = object.optString("exceptionMsg1");
                            order.couponExceptionMsg = object.optString("exceptionMsg2");
                            order.couponExceptionType = object.optInt("exceptionType");
                            order.bestCouponsSplitCode = object.optString("bestCouponsSplitCode");
                            order.bestCouponsUsedCode = object.optString("bestCouponsUsedCode");
                            order.bestCouponsSelectCode = object.optString("bestCouponsSelectCode");
                            order.setMaxOrderNum(object.optInt("maxOrderNum"));
                            order.setShowCanUseSkulimitNum(object.optInt("showCanUseSkulimitNum"));
                            // These are static on CouponInfo, so the most recent reply of either
                            // request sets the icons for all coupon items.
                            CouponInfo.overlayGrayIcon = object.optString("overlayGrayIcon");
                            CouponInfo.overlayIcon = object.optString("overlayIcon");
                            // 优惠券信息
                            JDJSONArray array = object.optJSONArray("Coupons");
                            List<CouponInfo> couponInfos = null;
                            if (null != array) {
                                couponInfos = JDJSON.parseArray(array.toString(), CouponInfo.class);
                            } else {
                                couponInfos = new ArrayList<>();
                            }
                            order.setCouponInfo((ArrayList<CouponInfo>) couponInfos);
                            // 可追加商品优惠券信息
                            JDJSONArray canAddItemArray = object.optJSONArray("canAddItemCoupons");
                            List<CouponInfo> canAddItemCouponInfos = null;
                            if (null != canAddItemArray) {
                                canAddItemCouponInfos = JDJSON.parseArray(canAddItemArray.toString(), CouponInfo.class);
                            } else {
                                canAddItemCouponInfos = new ArrayList<>();
                            }
                            order.setCanAddItemCoupons((ArrayList<CouponInfo>) canAddItemCouponInfos);
                        }

                        // Receivers find the updated order under the key "mNewCurrentOrder";
                        // useOrCancelCoupon uses the same key.
                        Bundle b = new Bundle();
                        b.putSerializable("mNewCurrentOrder", order);
                        whiteBarEvent.setBundle(b);
                        postEvent(whiteBarEvent);
                    } else {
                        postEvent(new InvoiceEvent("getCashCouponsNewError"));
                    }
                } catch (Exception e) {
                    if (Log.I) {
                        Log.d("EditCouponInteractor", "Exception-->" + e.getMessage());
                    }
                    postEvent(new InvoiceEvent("getCashCouponsNewError"));
                }
            }

            @Override
            public void onError(HttpError arg0) {
                // Network failure; no data from the order is touched.
                postEvent(new InvoiceEvent("getCashCouponsNewError"));
            }

            @Override
            public void onProgress(int arg0, int arg1) {
            }

            @Override
            public void onStart() {
            }
        });
        // Nothing is sent until here, after the listener is attached; a null activity would throw
        // at this call.
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * 优惠券规则
     * @param activity
     */
    public void queryCouponRules(final BaseActivity activity){
        // Rules are posted as getCouponsNewRulesStart. A null body, a missing couponsUseRule, or
        // an exception posts nothing at all.
        CouponApi.requestCouponRules(activity, 1, new HttpGroup.OnCommonListener() {

            @Override
            public void onEnd(HttpResponse httpResponse) {
                try {
                    JDJSONObject jsonObject = httpResponse.getFastJsonObject();
                    if (jsonObject == null) {
                        return;
                    }
                    JDJSONObject couponObject = jsonObject
                            .optJSONObject("couponsUseRule");
                    if (couponObject != null) {
                        // Converts the rule object into dialog rows; the cast requires an
                        // ArrayList because Bundle.putSerializable needs a Serializable.
                        ArrayList<ListDialogEntity> mAllCouponRuleList = (ArrayList<ListDialogEntity>) OrderUtil
                                .getListDialogEntities(couponObject);
                        InvoiceEvent whiteBarEvent = new InvoiceEvent("getCouponsNewRulesStart");
                        Bundle b = new Bundle();
                        b.putSerializable("items", mAllCouponRuleList);
                        whiteBarEvent.setBundle(b);
                        postEvent(whiteBarEvent);
                    }
                } catch (Exception e) {
                    if(Log.D) {
                        e.printStackTrace();
                    }
                }
            }

            // Errors post no event, so any UI waiting for the rules gets no signal on failure.
            @Override
            public void onError(HttpError arg0) {
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams arg0) {
            }
        });
    }

    /**
     * 使用or取消优惠券
     * @param activity
     * @param order
     * @param info
     * @param couponInfo
     * @param isCannotUsedCoupon
     * @param supportJdCombine
     */
    public void useOrCancelCoupon(final BaseActivity activity,final NewCurrentOrder order,SubmitOrderProductInfo info,
                                  final CouponInfo couponInfo, boolean isCannotUsedCoupon, boolean supportJdCombine){
        // Unlike queryCashCoupons, all parameters are collected into one JSONObject and attached
        // in a single setJsonParams call.
        OrderQueueHttpSetting httpSetting = new OrderQueueHttpSetting();
        httpSetting.setFunctionId("useOrCancelCoupon");
        httpSetting.setEffect(1);
        httpSetting.setOnTouchEvent(true);
        httpSetting.setNotifyUser(false);
        // If any put or parse in this block throws, setJsonParams and setTransferJson are both
        // skipped, but the request below is still queued without them.
        try {
            JSONObject jsonObject = new JSONObject();
            // These flags are added only when true; a false flag is left out rather than sent as
            // false.
            if (order.isGiftbuy()) {
                jsonObject.put("giftBuy", order.isGiftbuy());
            }
            if (order.isRegularBuy()) {
                jsonObject.put("isRegularBuy", order.isRegularBuy());
            }
            // 170订单自己组合CartStr参数
            if (order.is170()) {
                JSONObject cartStr = OrderUtil.buildSkuJson(order.getWareId(),order.getWareNum());
                jsonObject.put("CartStr", cartStr);
            } else if (order.isGiftbuy() && !TextUtils.isEmpty(order.getCartStr())) {
                // Malformed stored cart text throws here and drops the whole parameter block, as
                // described above.
                jsonObject.put("CartStr", new JSONObject(order.getCartStr()));
            } else {
                if (info != null) {
                    jsonObject.put("CartStr", info.toCheckedCartStr());
                }
            }
            if (order.isIousBuy()) {
                jsonObject.put("isIousBuy",order.isIousBuy());
            }
            if (order.getIsPresale()) {
                //预售标记
                jsonObject.put("isPresale", true);
            }
            //增加捆绑销售标记
            jsonObject.put("supportJDCombine", supportJdCombine);

            if (order.isShareBuy && order.getShareBuyParamInfo() != null) {
                jsonObject.put("isShareBuy", true);
                jsonObject.put("ShareBuy", OrderUtil.buildShareBuyJson(order.getShareBuyParamInfo()));
            }

            // Identifies the coupon by its Id and Key. Selected carries the isCannotUsedCoupon
            // argument. A null couponInfo throws here and drops the parameters.
            JSONObject orderJson = new JSONObject();
            orderJson.put("Id", couponInfo.getId());
            orderJson.put("Key", couponInfo.getKey());
            orderJson.put("Selected", isCannotUsedCoupon);
            orderJson.put("needRemark", order.getNeedRemark());
            orderJson.put("isOpenPaymentPassword", order.getIsOpenPaymentPassword());
            jsonObject.put("OrderStr", orderJson);
            if (order.getIsInternational()) {
                jsonObject.put("isInternational", true);
            }
            if (order.isYYS()) {
                jsonObject.put("isYYS", true);
            }
            String businessId = AdvertUtils.getBusinessId();
            if (!TextUtils.isEmpty(businessId)) {
                jsonObject.put("businessId", businessId);
            }
            httpSetting.setJsonParams(jsonObject);
            // Sends back the transfer JSON from the last cash-coupon query reply, which keeps the
            // two calls linked on the server side.
            httpSetting.setTransferJson(order.couponTransferJson);
        } catch (Exception e) {
            if (Log.E) {
                e.printStackTrace();
            }
        }
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(new HttpGroup.OnAllListener() {

            @Override
            public void onEnd(HttpResponse httpResponse) {
                try {
                    JDJSONObject jsonObject = httpResponse.getFastJsonObject();
                    // A null body or a missing usedElecCoupons object returns with no event,
                    // unlike queryCashCoupons, which always posts something.
                    if (jsonObject == null) {
                        return;
                    }
                    JDJSONObject elecObj = jsonObject.optJSONObject("usedElecCoupons");
                    if (elecObj == null) {
                        return;
                    }
                    // When Flag is false or missing, the failure event carries the server's
                    // Message, and the order is not modified.
                    String msg = elecObj.optString("Message");
                    boolean isSuccess = elecObj.optBoolean("Flag");
                    if (!isSuccess) {
                        postEvent(new InvoiceEvent("useFailedCouponEnd", msg));
                    } else {
                        // Success with a null order ends silently, with no event posted.
                        if (order == null) {
                            return;
                        }

                        // These are the same fields the query refreshes, except useRecommendResut
                        // and the cantUse/canAddItem message fields; those keep the values from
                        // the last query.
                        order.setHelpUrl(elecObj.optString("HelpUrl"));
                        order.setReadOnlyMessage(elecObj.optString("readOnlyMessage"));
                        order.setNoCanUsedCouponExplainMsg(elecObj.optString("notCanUsedCouponExplainMsg"));
                        order.setUnSupportVersionMessage(elecObj.optString("UnSupportVersionMessage"));
                        order.setMaxOrderNum(elecObj.optInt("maxOrderNum"));
                        order.setShowCanUseSkulimitNum(elecObj.optInt("showCanUseSkulimitNum"));
                        order.setLeftTotalFee(elecObj.optDouble("LeftTotalFee", -1));
                        order.setTotalFeeWasteMsg(elecObj.optString("TotalFeeWasteMsg"));
                        order.bestCouponsMsg = elecObj.optString("bestCouponsMsg");
                        order.discountFee = elecObj.optString("discountFee");
                        order.showRecommendButton = elecObj.optBoolean("showRecommendButton");
                        order.couponExceptionMainMsg = elecObj.optString("exceptionMsg1");
                        order.couponExceptionMsg = elecObj.optString("exceptionMsg2");
                        order.couponExceptionType = elecObj.optInt("exceptionType");
                        order.bestCouponsSplitCode = elecObj.optString("bestCouponsSplitCode");
                        order.bestCouponsUsedCode = elecObj.optString("bestCouponsUsedCode");
                        order.bestCouponsSelectCode = elecObj.optString("bestCouponsSelectCode");
                        order.breakdownFlag = elecObj.optBoolean("breakdownFlag");
                        order.breakdownMsg = elecObj.optString("breakdownMsg");
                        CouponInfo.overlayGrayIcon = elecObj.optString("overlayGrayIcon");
                        CouponInfo.overlayIcon = elecObj.optString("overlayIcon");

                        // 优惠券信息
                        JDJSONArray array = elecObj.optJSONArray("Coupons");
                        List<CouponInfo> couponInfos = null;
                        if (null != array) {
                            couponInfos = JDJSON.parseArray(array.toString(), CouponInfo.class);
                        } else {
                            couponInfos = new ArrayList<>();
                        }
                        order.setCouponInfo((ArrayList<CouponInfo>) couponInfos);
                        // 可追加商品优惠券信息
                        JDJSONArray canAddItemArray = elecObj.optJSONArray("canAddItemCoupons");
                        List<CouponInfo> canAddItemCouponInfos = null;
                        if (null != canAddItemArray) {
                            canAddItemCouponInfos = JDJSON.parseArray(canAddItemArray.toString(), CouponInfo.class);
                        } else {
                            canAddItemCouponInfos = new ArrayList<>();
                        }
                        order.setCanAddItemCoupons((ArrayList<CouponInfo>) canAddItemCouponInfos);
                        // The success event carries the updated order under the same Bundle key as
                        // the query's end event.
                        InvoiceEvent evt = new InvoiceEvent("useOrCancelCouponEnd");
                        Bundle b = new Bundle();
                        b.putSerializable("mNewCurrentOrder", order);
                        evt.setBundle(b);
                        postEvent(evt);
                    }
                } catch (Exception e) {
                    if (Log.I) {
                        Log.d("EditCouponInteractor", "Exception-->" + e.getMessage());
                    }
                    // Parse failures post the failure event without a message, unlike a false
                    // Flag, which passes the server text.
                    postEvent(new InvoiceEvent("useFailedCouponEnd"));
                }

            }

            @Override
            public void onError(HttpError arg0) {
                // Network failure uses the same event name, also without a message.
                postEvent(new InvoiceEvent("useFailedCouponEnd"));
            }

            @Override
            public void onProgress(int arg0, int arg1) {
            }

            @Override
            public void onStart() {
            }
        });
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * Intentionally empty: queued requests are not cancelled from here.
     */
    @Override
    public void cancleIO() {

    }

    /**
     * Also a no-op; this interactor keeps no state to clear.
     */
    @Override
    public void clearState(int type) {

    }
}
