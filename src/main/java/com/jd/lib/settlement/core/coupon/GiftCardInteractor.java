/*
 * Drives the gift-card part of settlement through three independent server calls.
 * loadGiftCardRules fetches rule text and posts it as a list of dialog entries. refreshGiftCard
 * sends getGiftCardNew and useOrCancelGiftCard sends useOrCancelLiPinKa; both build the same cart
 * and order-flag parameters from a NewCurrentOrder. On a response, each writes card lists, limits
 * and messages back into that same order object and posts the order in an InvoiceEvent. The
 * methods return nothing, so callers learn of results only by listening for the posted event
 * names.
 */
package com.jd.lib.settlement.core.coupon;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.settlement.core.OrderUtil;
import com.jd.lib.settlement.core.data.api.CouponApi;
import com.jd.lib.settlement.core.event.InvoiceEvent;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.GiftCartInfo;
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

import app.text.TextHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class GiftCardInteractor extends BaseInteractor {
    @Override
    public void cancleIO() {

    }

    @Override
    public void clearState(int i) {

    }

    /**
     * 获取京东e卡使用说明
     */
    public void loadGiftCardRules(final BaseActivity activity) {
        // Only a response that carries a giftCardsRule object posts an event. A transport error, a
        // missing object or a parse exception posts nothing, so a listener sees no rules event at
        // all in those cases.
        CouponApi.requestRuleInfo(activity, 5, new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                try {
                    JDJSONObject jsonObject = httpResponse.getFastJsonObject();
                    JDJSONObject getGiftCardNew = jsonObject.optJSONObject("giftCardsRule");
                    if (getGiftCardNew != null) {
                        // The helper's result is cast to ArrayList so it can go into the Bundle as
                        // a Serializable; any other List type would throw ClassCastException,
                        // which the catch below swallows.
                        ArrayList<ListDialogEntity> items =
                                (ArrayList<ListDialogEntity>) OrderUtil.getListDialogEntities(getGiftCardNew);
                        BaseEvent event = new InvoiceEvent("getJDCardNewRulesStart");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("items", items);
                        event.setBundle(bundle);
                        GiftCardInteractor.this.postEvent(event);
                    }
                } catch (Exception e) {
                    if (Log.D) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(HttpError httpError) {

            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        });
    }

    /**
     * 刷新京东E卡
     */
    public void refreshGiftCard(final BaseActivity activity, final NewCurrentOrder order, SubmitOrderProductInfo skuInfo) {
        // A null order ends the call before any request is built, so not even refreshJdCardStart
        // is posted.
        if (order == null) {
            return;
        }
        OrderQueueHttpSetting setting = new OrderQueueHttpSetting();
        setting.setFunctionId("getGiftCardNew");
        try {
            // 是否为170结算页
            if (order.is170()) {
                // CartStr has three sources, tried in order. When is170 holds, a JSON object is
                // built from the single ware id and count. For a gift purchase with a non-empty
                // cart string, that string is parsed as JSON. Otherwise the product info's checked
                // cart is used. If none applies, no CartStr is sent.
                setting.putJsonParam("CartStr", OrderUtil.buildSkuJson(order.getWareId(), order.getWareNum()));
            } else if (order.isGiftbuy() && !TextUtils.isEmpty(order.getCartStr())) {
                JSONObject checkedCartStr = new JSONObject(order.getCartStr());
                setting.putJsonParam("CartStr", checkedCartStr);
            } else if (skuInfo != null) {
                setting.putJsonParam("CartStr", skuInfo.toCheckedCartStr());
            }
            // These five flags are sent on every call whatever their values, whereas isPresale and
            // businessId below are added only when they are set.
            setting.putJsonParam("giftBuy", order.isGiftbuy());
            setting.putJsonParam("isIousBuy", order.isIousBuy());
            setting.putJsonParam("isRegularBuy", order.isRegularBuy());
            setting.putJsonParam("isInternational", order.getIsInternational());
            setting.putJsonParam("isYYS", order.isYYS());
            // A malformed transferJson fails inside its own try. That key is simply left out, and
            // the remaining parameters are still added.
            if (!TextUtils.isEmpty(order.transferJson)) {
                try {
                    JSONObject jsonObject = new JSONObject(order.transferJson);
                    setting.putJsonParam("transferJson", jsonObject);
                } catch (Exception e) {
                    if (Log.D) {
                        e.printStackTrace();
                    }
                }
            }
            if (order.getIsPresale()) {
                setting.putJsonParam("isPresale", Boolean.TRUE);
            }
            String businessId = AdvertUtils.getBusinessId();
            if (!TextUtils.isEmpty(businessId)) {
                setting.putJsonParam("businessId", businessId);
            }
            setting.setAllTransferJson(order);
            setting.setNotifyUser(false);
            setting.setEffect(1);
            // If the user cancels while the request waits in the gateway queue, the hosting
            // activity is closed, unless it is already finishing.
            setting.setOnQueueCancelListener(new JDGetWayQueueTools.OnQueueCancelListener() {
                @Override
                public void onCancel() {
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            });
        } catch (Exception e) {
            // A failure while adding parameters is only logged. The parser flag and listener below
            // are still set and the request is still queued, carrying whatever parameters were
            // added before the exception.
            if (Log.E) {
                Log.e("EditJDCardInteractor", TextHelper.startBuilder("refreshJDCard.Exception-->")
                        .append(e.getMessage()).toString());
            }
        }
        setting.setUseFastJsonParser(true);
        setting.setListener(new HttpGroup.OnAllListener() {

            @Override
            public void onEnd(HttpResponse httpResponse) {
                try {
                    JDJSONObject jsonObject = httpResponse.getFastJsonObject();
                    if (order != null) {
                        final BaseEvent event = new InvoiceEvent("refreshJdCardEnd");
                        NotifyInfos inv = null;
                        JDJSONObject notifyInfos = jsonObject.optJSONObject("notifyInfos");
                        if (notifyInfos != null) {
                            inv = JDJSON.parseObject(notifyInfos.toString(), NotifyInfos.class);
                        }
                        // notifyInfos is replaced on every response and becomes null when the
                        // server omits it, so notices from an earlier call do not survive.
                        order.notifyInfos = inv;
                        order.setFunctionId("getGiftCardNew");
                        order.setMaxSelectNum(jsonObject.optInt("maxSelectNum"));
                        // Availability defaults to true when isNull reports the key as null; only
                        // an explicit value from the server can switch e-cards off.
                        if (!jsonObject.isNull("eCardAvailable")) {
                            order.seteCardAvailable(jsonObject.optBoolean("eCardAvailable"));
                        } else {
                            order.seteCardAvailable(true);
                        }
                        JDJSONObject getGiftCard = jsonObject.optJSONObject("getGiftCard");
                        // When getGiftCard is absent, the help texts, exception fields, result
                        // code and card list all keep the values from the previous response.
                        if (getGiftCard != null) {
                            // 使用帮助
                            order.setHelpMsg(getGiftCard.optString("HelpMsg"));
                            order.setHelpMsgECard(getGiftCard.optString("HelpMsgECard"));
                            order.setIsScanMessage(getGiftCard.optString("isScanMessage"));
                            order.setScanGiftGard(getGiftCard.optString("isScanGiftGard"));
                            order.cantUseMessage = getGiftCard.optString("cantUseMessage");
                            order.preparedMessage = getGiftCard.optString("preparedMessage");
                            order.resultCode = getGiftCard.optString("resultCode");
                            order.jdCardExceptionMainMsg = getGiftCard.optString("exceptionMsg1");
                            order.jdCardExceptionMsg = getGiftCard.optString("exceptionMsg2");
                            order.jdCardExceptionType = getGiftCard.optInt("exceptionType");
                            // 所有E卡
                            JDJSONArray AllGiftCards = getGiftCard.optJSONArray("AllGiftCards");
                            // With the array present, the order receives a new list from
                            // parseArray. Without it, the existing list is cleared in place rather
                            // than replaced, which relies on getAllGiftInfo returning a non-null
                            // list.
                            if (AllGiftCards != null) {
                                ArrayList<GiftCartInfo> allGiftCart = (ArrayList<GiftCartInfo>) JDJSON.parseArray(AllGiftCards.toString(), GiftCartInfo.class);
                                order.setAllGiftInfo(allGiftCart);
                            } else {
                                order.getAllGiftInfo().clear();
                            }
                        }
                        Bundle bundle = new Bundle();
                        // The bundle holds the same order instance that was just updated, so a
                        // receiver reads the fresh card data under mNewCurrentOrder.
                        bundle.putSerializable("mNewCurrentOrder", order);
                        event.setBundle(bundle);
                        GiftCardInteractor.this.postEvent(event);
                    } else {
                        GiftCardInteractor.this.postEvent(new InvoiceEvent(
                                "refreshJdCardError"));
                    }
                } catch (Exception e) {
                    // Any exception while reading the response reports refreshJdCardError. Fields
                    // already written to the order before the failure stay written, because the
                    // order is updated in place.
                    if (Log.D) {
                        Log.d("EditJDCardInteractor", TextHelper.startBuilder("Exception-->>")
                                .append(e.getMessage()).toString());
                    }
                    GiftCardInteractor.this.postEvent(new InvoiceEvent("refreshJdCardError"));
                }
            }

            @Override
            public void onError(HttpError httpError) {
                GiftCardInteractor.this.postEvent(new InvoiceEvent("refreshJdCardError"));
            }

            @Override
            public void onStart() {
                // Posted when the request starts, so a receiver can show progress before End or
                // Error arrives.
                GiftCardInteractor.this.postEvent(new InvoiceEvent("refreshJdCardStart"));
            }

            @Override
            public void onProgress(int i, int i1) {
            }
        });
        // The request goes out only once the fully configured setting is added to the activity's
        // asynchronous pool.
        activity.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * 使用或取消E卡
     */
    public void useOrCancelGiftCard(final BaseActivity activity, final NewCurrentOrder order, SubmitOrderProductInfo skuInfo, GiftCartInfo mSelectedCart, boolean isSelectGift) {
        // As in refreshGiftCard, a null order returns before any request is built or event posted.
        if (order == null) {
            return;
        }
        OrderQueueHttpSetting setting = new OrderQueueHttpSetting();
        setting.setFunctionId("useOrCancelLiPinKa");
        try {
            // 是否为170结算页
            if (order.is170()) {
                // The cart and flag parameters repeat refreshGiftCard's rules so that both calls
                // describe the order in the same way; a change to one block needs the same change
                // in the other.
                setting.putJsonParam("CartStr", OrderUtil.buildSkuJson(order.getWareId(), order.getWareNum()));
            } else if (order.isGiftbuy() && !TextUtils.isEmpty(order.getCartStr())) {
                JSONObject checkedCartStr = new JSONObject(order.getCartStr());
                setting.putJsonParam("CartStr", checkedCartStr);
            } else if (skuInfo != null) {
                setting.putJsonParam("CartStr", skuInfo.toCheckedCartStr());
            }
            setting.putJsonParam("giftBuy", order.isGiftbuy());
            setting.putJsonParam("isIousBuy", order.isIousBuy());
            setting.putJsonParam("isRegularBuy", order.isRegularBuy());
            setting.putJsonParam("isInternational", order.getIsInternational());
            setting.putJsonParam("isYYS", order.isYYS());
            if (!TextUtils.isEmpty(order.transferJson)) {
                try {
                    JSONObject jsonObject = new JSONObject(order.transferJson);
                    setting.putJsonParam("transferJson", jsonObject);
                } catch (Exception e) {
                    if (Log.D) {
                        e.printStackTrace();
                    }
                }
            }

            // 具体op
            JSONObject orderStr = new JSONObject();
            // mSelectedCart must be non-null. A null value throws here inside the try, the
            // exception is only logged, and the request is sent without OrderStr. isSelectGift
            // chooses between using the card (true) and cancelling it (false).
            orderStr.put("Id", mSelectedCart.Id);
            orderStr.put("Key", mSelectedCart.Key);
            orderStr.put("Selected", isSelectGift);
            orderStr.put("needRemark", order.getNeedRemark());
            orderStr.put("isOpenPaymentPassword", order.getIsOpenPaymentPassword());
            setting.putJsonParam("OrderStr", orderStr);
            if (order.getIsPresale()) {
                setting.putJsonParam("isPresale", Boolean.TRUE);
            }
            String businessId = AdvertUtils.getBusinessId();
            if (!TextUtils.isEmpty(businessId)) {
                setting.putJsonParam("businessId", businessId);
            }
            setting.setAllTransferJson(order);
            setting.setNotifyUser(false);
            setting.setEffect(1);
        } catch (Exception e) {
            // As in refreshGiftCard, a build failure is only logged and the request is still sent
            // with the parameters set so far.
            if (Log.E) {
                Log.e("EditJDCardInteractor", TextHelper.startBuilder("refreshJDCard.Exception-->")
                        .append(e.getMessage()).toString());
            }
        }
        setting.setOnTouchEvent(true);
        setting.setUseFastJsonParser(true);
        setting.setListener(new HttpGroup.OnAllListener() {

            @Override
            public void onEnd(HttpResponse httpResponse) {
                try {
                    JDJSONObject jsonObject = httpResponse.getFastJsonObject();
                    // The data-change notice is posted as soon as the response body has been read,
                    // before any field is parsed, so it precedes even a later
                    // useOrCancelLiPinkaError.
                    GiftCardInteractor.this.postEvent(new InvoiceEvent(
                            "SETTLMENT_USE_CANCEL_JDCARD_NOTIFY_DATACHANGE"));
                    if (order != null) {
                        final BaseEvent event = new InvoiceEvent(
                                "useOrCancelLiPinkaEnd");
                        NotifyInfos inv = null;
                        JDJSONObject notifyInfos = jsonObject.optJSONObject("notifyInfos");
                        if (notifyInfos != null) {
                            inv = JDJSON.parseObject(notifyInfos.toString(), NotifyInfos.class);
                        }
                        order.notifyInfos = inv;
                        // The order's functionId records which of the two calls last filled it:
                        // this one sets useOrCancelLiPinKa, while refreshGiftCard sets
                        // getGiftCardNew.
                        order.setFunctionId("useOrCancelLiPinKa");
                        // 可选择E卡数
                        order.setMaxSelectNum(jsonObject.optInt("maxSelectNum"));
                        // The same rule applies as in refreshGiftCard: availability is true unless
                        // the server sends a value.
                        if (!jsonObject.isNull("eCardAvailable")) {
                            order.seteCardAvailable(jsonObject.optBoolean("eCardAvailable"));
                        } else {
                            order.seteCardAvailable(true);
                        }
                        JDJSONObject getGiftCard = jsonObject.optJSONObject("getGiftCard");
                        if (getGiftCard != null) {
                            // 使用帮助
                            order.setHelpMsg(getGiftCard.optString("HelpMsg"));
                            order.setHelpMsgECard(getGiftCard.optString("HelpMsgECard"));
                            order.setIsScanMessage(getGiftCard.optString("isScanMessage"));
                            order.setScanGiftGard(getGiftCard.optString("isScanGiftGard"));
                            order.cantUseMessage = getGiftCard.optString("cantUseMessage");
                            order.preparedMessage = getGiftCard.optString("preparedMessage");
                            order.jdCardExceptionMainMsg = getGiftCard.optString("exceptionMsg1");
                            order.jdCardExceptionMsg = getGiftCard.optString("exceptionMsg2");
                            order.jdCardExceptionType = getGiftCard.optInt("exceptionType");
                            order.resultCode = getGiftCard.optString("resultCode");
                            // 所有E卡
                            JDJSONArray AllGiftCards = getGiftCard.optJSONArray("AllGiftCards");
                            // A missing card array clears the order's current list in place; a
                            // present one replaces it with a newly parsed list.
                            if (AllGiftCards != null) {
                                ArrayList<GiftCartInfo> allGiftCart = (ArrayList<GiftCartInfo>) JDJSON.parseArray(AllGiftCards.toString(), GiftCartInfo.class);
                                order.setAllGiftInfo(allGiftCart);
                            } else {
                                order.getAllGiftInfo().clear();
                            }
                        }

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("mNewCurrentOrder", order);
                        event.setBundle(bundle);
                        // Receivers get the updated order in place under mNewCurrentOrder, the
                        // same key that refreshGiftCard uses.
                        GiftCardInteractor.this.postEvent(event);
                    } else {
                        GiftCardInteractor.this.postEvent(new InvoiceEvent(
                                "useOrCancelLiPinkaError"));
                    }
                } catch (Exception e) {
                    if (Log.D) {
                        Log.d("EditJDCardInteractor", TextHelper.startBuilder("Exception-->>")
                                .append(e.getMessage()).toString());
                    }
                    // A parse failure posts useOrCancelLiPinkaError after the data-change notice
                    // may already have gone out, and the order may be partly updated.
                    GiftCardInteractor.this.postEvent(new InvoiceEvent("useOrCancelLiPinkaError"));
                }
            }

            @Override
            public void onError(HttpError httpError) {
                GiftCardInteractor.this.postEvent(new InvoiceEvent("useOrCancelLiPinkaError"));
            }

            @Override
            public void onStart() {
                // Posted when the request starts, ahead of any End or Error event.
                GiftCardInteractor.this.postEvent(new InvoiceEvent("useOrCancelLiPinkaStart"));
            }

            @Override
            public void onProgress(int i, int i1) {
            }
        });
        // Queues the request. The listener above fires asynchronously, after this method has
        // returned.
        activity.getHttpGroupaAsynPool().add(setting);
    }
}
