/*
 * Presenter behind the fill-order page that sits between the page's IFillOrderView and a
 * FillOrderModel. init must run first: it builds the model and stores the page and intent
 * parameters, and every later call does nothing while the model is still null. Most order actions
 * hand the model one shared OrderRequestCallback, which routes result codes to the view. Address,
 * country-code, gift-check and location requests each get their own one-off listener that parses
 * the response and calls the view. Saving a payment method reports its progress through the
 * saveState LiveData and also sends a tracking event.
 */
package com.weltetia.global.bundles.settlement.fillorder;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.settlement.core.OrderUtil;
import com.jd.lib.settlement.core.data.api.CouponApi.OrderRequestCallback;
import com.jd.lib.settlement.core.fillorder.callback.AddressRequestCallback;
import com.jd.lib.settlement.core.fillorder.model.FillOrderModel;
import com.jd.lib.settlement.core.fillorder.view.IFillOrderView;
import com.jd.lib.settlement.core.fillorder.view.NullFillOrderView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.PaymentMethod;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.UserInfo;
import com.weltetia.common.entity.cart.CartPackGiftSummary;
import com.weltetia.common.entity.cart.CartSkuGiftSummary;
import com.weltetia.common.entity.cart.SubmitOrderProductInfo;
import com.weltetia.common.entity.settlement.AllAddressByPin;
import com.weltetia.common.entity.settlement.global.CountryCodeInfo;
import com.weltetia.common.entity.settlement.global.SwitchMap;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.AddressUtil;
import com.weltetia.common.utils.JDGetWayQueueTools;
import com.weltetia.global.amon.global_map.JDMapSDK;
import com.weltetia.global.amon.global_map.base.JDLatLng;
import com.weltetia.global.amon.global_map.base.impl.JDLocationManager;
import com.weltetia.global.amon.global_map.callback.OnLocationListener;
import com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivity;
import com.weltetia.global.bundles.settlement.fillorder.model.FillOrderIntentParams;
import com.weltetia.global.bundles.settlement.fillorder.model.SavePaymentCacheParams;
import com.weltetia.global.bundles.settlement.fillorder.route.ApiCallback;
import com.weltetia.global.bundles.settlement.payment.utils.request.CashierRequestsKt;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sdk.log.Log;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BasePresenter typed to IFillOrderView; getUI() returns the attached view, or the
 * placeholder from createNullObject when no view is attached.
 */
public class FillOrderPresenter extends BasePresenter<IFillOrderView> {

    /**
     * Kept from the last requestLastLocation call so that removeLocationListener can detach from
     * the same manager; it stays null until the first location request.
     */
    private JDLocationManager locationManager;
    /**
     * Steps of a payment-method save, pushed through saveState: SAVE_START, then SAVE_SUC or
     * SAVE_FAIL.
     */
    public enum SaveState {
        SAVE_START,
        SAVE_SUC,
        SAVE_FAIL
    }

    /**
     * Written only by savePayment, which uses postValue, so observers get the value on the main
     * thread even when the request answers on a worker thread.
     */
    public MutableLiveData<SaveState> saveState = new MutableLiveData<>();

    /**
     * Safe to call before any location request, because a null manager is skipped.
     */
    public void removeLocationListener() {
        if (locationManager != null) {
            locationManager.removeLastLocationListener();
        }
    }

    // 获取最近一次定位，成功时回调经纬度
    public void requestLastLocation(Context context, ApiCallback<JDLatLng> callback) {
        // The cast means context must be an Activity, or this throws ClassCastException; the
        // manager replaces any one kept from an earlier call.
        locationManager = JDMapSDK.getLocationManager((Activity) context);
        locationManager.getLastLocation(new OnLocationListener() {
            @Override
            public void onSuccess(Location location) {
                // A null location ends without calling the callback.
                if (location != null) {
                    callback.onSuccess(new JDLatLng(location.getLatitude(), location.getLongitude()));
                }
            }

            // Turns the failure into a JSON object with "code" and "message", where message is
            // null when no exception was given, so callback sees the same shape as other
            // ApiCallback failures.
            @Override
            public void onFailure(int code, Exception e) {
                JDJSONObject error = new JDJSONObject();
                error.put("code", code);
                error.put("message", e == null ? null : e.getMessage());
                callback.onFailure(error);
            }
        });
    }

    // 创建一个空的View对象（仅作为占位符）
    protected IBaseUI createNullObject() {
        // Returned in place of a real view so that getUI() calls made while no page is attached
        // reach a view that does nothing.
        return new NullFillOrderView();
    }

    /**
     * Attach and detach only forward to the hooks below, which are empty here.
     */
    protected void onAttach(IFillOrderView ui) {
        onViewAttached();
    }

    protected void onDetach(IFillOrderView ui) {
        onViewDetached();
    }

    protected void onViewAttached() {

    }

    protected void onViewDetached() {

    }

    public void onEvent(BaseEvent event) {

    }

    public void onEventMainThread(BaseEvent event) {

    }

    @Override
    protected void onSuspend() {

    }

    /**
     * The page passed to init; startSubmit and useJdBean cast it to NewFillOrderActivity, so it
     * has to be that page for those calls to work.
     */
    private BaseActivity activity;

    /**
     * Holds the HTTP group, products and order, and sends every order request; null until init
     * runs, so every public method checks it first.
     */
    private FillOrderModel fillOrderModel;

    /**
     * What savePayment sends; trackPaymentResult also reads cachePayment from it.
     */
    public SavePaymentCacheParams paymentCacheParams = new SavePaymentCacheParams();
    /**
     * Chooses which tracking event trackPaymentResult sends: 10001, 10003, 10004 and 10005 each
     * send one, and any other value sends none.
     */
    public int scene;
    /**
     * isO2O is read from it on every address request, so those requests depend on init having run.
     */
    private FillOrderIntentParams intentParams;

    /**
     * The O2O flag goes to the model at build time, and the same intentParams are kept for later
     * address loads.
     */
    public void init(BaseActivity activity, HttpGroup httpGroup, SubmitOrderProductInfo productInfo, NewCurrentOrder order, FillOrderIntentParams intentParams){
        this.activity = activity;
        fillOrderModel  = new FillOrderModel(httpGroup, productInfo, order, intentParams.isO2O);
        // A cancelled gateway queue closes the page, and a failed queue shows the load-failure
        // state.
        fillOrderModel.setQueueListeners(activity,  queueCancelListener, queueFailListener);
        this.intentParams = intentParams;
    }

    private JDGetWayQueueTools.OnQueueCancelListener queueCancelListener = new JDGetWayQueueTools.OnQueueCancelListener() {
        @Override
        public void onCancel() {
            getUI().finishIfNotFinishing();
        }
    };

    private JDGetWayQueueTools.OnQueueCancelListener queueFailListener = new JDGetWayQueueTools.OnQueueCancelListener() {
        @Override
        public void onCancel() {
            getUI().showLoadFailure();
        }
    };


    /**
     * Checks the gifts in the cart; when the server answers with success true, the whole order is
     * saved again through onSubmitSuccess.
     */
    public void submitOrder(IMyActivity activity, ArrayList<CartSkuGiftSummary> giftSummaries, ArrayList<CartPackGiftSummary> skuPackGiftSummaries) {
        if (fillOrderModel != null) {
            fillOrderModel.checkGifts(activity, giftSummaries, skuPackGiftSummaries, new HttpGroup.OnCommonListener() {
                @Override
                public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

                }

                @Override
                public void onEnd(HttpResponse httpResponse) {
                    JDJSONObject json = httpResponse.getFastJsonObject();
                    // A missing body counts the same as success false, so both lead to
                    // onGiftCheckFailed instead of a crash.
                    boolean isSuccess = json != null && json.optBoolean("success");
                    if (isSuccess) {
                        onSubmitSuccess();
                    } else { // 赠品校验失败
                        getUI().onGiftCheckFailed();
                    }
                }

                @Override
                public void onError(HttpError httpError) {
                    getUI().onGiftCheckFailed();
                }
            });
        }
    }

    /**
     * Starts loading the page for this order: the addresses (their answer loads the order) and the
     * country codes.
     */
    public void setOrder(NewCurrentOrder order) {
        // The two requests start together and answer separately; country codes reach the view
        // through onCountryCodesLoaded.
        loadAllAddresses(order);
        loadCountryCodes();
    }

    /**
     * The shopper agreed to have the invoice filled from the delivery address: saves the invoice
     * (modify type 3, the server fills what it lacks from the address), then runs the submit
     * checks again from the first one once the saved invoice is complete.
     */
    public void startSubmit() {
        if (fillOrderModel == null) {
            return;
        }
        // Captured before the request so the callback can read and clear the page's submitting
        // flag when the answer comes.
        final NewFillOrderActivity page = (NewFillOrderActivity) activity;
        fillOrderModel.saveOrder(3, new OrderRequestCallback() {
            @Override
            public void onResult(NewCurrentOrder result, int orderTaskId, boolean hasResult) {
                // The shared listener runs first, so the view shows the saved order before any
                // resubmit.
                orderListener.onResult(result, orderTaskId, hasResult);
                // Resubmits only when a result came back, the page is still waiting to submit, and
                // the saved invoice is complete; otherwise the page stays as the shared listener
                // left it.
                if (hasResult && page.submitting && result.getNewCurrentOrderInvoice() != null
                        && result.getNewCurrentOrderInvoice().isComplete) {
                    // The flag is cleared before submitting again, so a later save answer cannot
                    // start a second submit.
                    page.submitting = false;
                    page.submitOrder();
                }
            }

            @Override
            public void onProgress(int orderTaskId, int processId) {
                orderListener.onProgress(orderTaskId, processId);
            }
        });
    }

    public void saveAddress() {
        saveOrder(1);
    }

    public void saveShipment() {
        saveOrder(2);
    }

    public void saveO2oDelivery() {
        saveOrder(20);
    }

    /**
     * Uses jdBeanCount JD beans, or none, and saves that (modify type 4).
     */
    public void useJdBean(boolean checked, double jdBeanCount) {
        // Changes the page's current order in place; when there is no current JD bean entry only
        // the use flag is set, and the count is dropped.
        NewCurrentOrder order = ((NewFillOrderActivity) activity).currentOrder;
        order.setIsUseJdBean(checked);
        if (order.getCurrJdbean() != null) {
            order.getCurrJdbean().useJdBeanCount = jdBeanCount;
        }
        saveOrder(4);
    }

    /**
     * Shared by the address, shipment, O2O delivery and JD bean saves, so each of them ends in the
     * shared orderListener.
     */
    private void saveOrder(int modifyType) {
        if (fillOrderModel != null) {
            fillOrderModel.saveOrder(modifyType, orderListener);
        }
    }

    /**
     * Sends the order (modify type 9); callback gets the answer.
     */
    public void submitOrder(OrderRequestCallback callback) {
        if (fillOrderModel != null) {
            fillOrderModel.submitOrder(callback);
        }
    }

    /**
     * New quantities of items or bundles: the cart is changed and the changed order is shown.
     */
    public void modifyProducts(IMyActivity activity, List<?> skuList, List<?> packList) {
        if (fillOrderModel != null) {
            fillOrderModel.modifyProducts(skuList, packList, orderListener);
        }
    }

    /**
     * Another promotion for an item: the cart is changed and the changed order is shown.
     */
    public void changePromotion(IMyActivity activity, List<?> skuList, List<?> packList) {
        if (fillOrderModel != null) {
            fillOrderModel.changePromotion(skuList, packList, orderListener);
        }
    }

    /**
     * Unlike most methods here, this one passes the given callback to the model instead of the
     * shared orderListener.
     */
    public void setOrderListener(OrderRequestCallback orderListener){
        if(fillOrderModel != null){
            fillOrderModel.setOrderCallback(orderListener);
        }
    }

    /**
     * Registers the shared listener with the model, so answers the model sends later on its own
     * also reach the view through orderListener.
     */
    public void registerOrderListener(){
        if(fillOrderModel != null){
            fillOrderModel.registerOrderCallback(orderListener);
        }
    }

    /**
     * The methods from here to cancelQueue only forward to the model with the shared listener, so
     * their answers reach the view through orderListener's result-code switch.
     */
    public void loadOrderInfo(){
        if(fillOrderModel != null){
            fillOrderModel.loadOrderInfo(orderListener);
        }
    }

    public void loadCoupons(){
        if(fillOrderModel != null){
            fillOrderModel.loadCoupons(orderListener);
        }

    }

    public void loadPromotions(){
        if(fillOrderModel != null){
            fillOrderModel.loadPromotions(orderListener);
        }
    }

    public void loadInvoice(){
        if(fillOrderModel != null){
            fillOrderModel.loadInvoice(orderListener);
        }
    }

    public void onSubmitSuccess(){
        if(fillOrderModel != null){
            // The cart (services, gifts) or the presale payment way changed: the whole order is shown again.
            fillOrderModel.saveOrder(8, orderListener);
        }
    }

    public void cancelQueue(){
        if(fillOrderModel != null){
            fillOrderModel.cancelQueue(orderListener);
        }
    }

    //刷新默认地址
    public void refreshDefaultAddress(NewCurrentOrder order){
        // Reads the address list and stores the default address in the app-wide AddressGlobal; the
        // view is never called, and errors are ignored.
        HttpGroup.OnCommonListener listener = new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                try {
                    JDJSONObject result = httpResponse.getFastJsonObject();
                    // A missing body throws inside the try and is only logged.
                    JDJSONArray jsonArray = result.optJSONArray("addressList");
                    JDJSONObject switchMapJson = result.optJSONObject("switchMap");
                    boolean isCBCSwitch = false;
                    if (switchMapJson != null) {
                        // The switch is read by parsing the whole switchMap; matchSavedAddress
                        // reads a single "appCBCSwitch" flag instead.
                        SwitchMap switchMap = JDJSON.parseObject(switchMapJson.toString(), SwitchMap.class);
                        isCBCSwitch = switchMap.isCBCSwitchOpen();
                    }
                    if (jsonArray == null) {
                        return;
                    }
                    List<UserAddress> addressList = JDJSON.parseArray(jsonArray.toString(),UserAddress.class);
                    // Runs before the default-address check, so the check and the stored address
                    // see the list after processAddresses.
                    OrderUtil.processAddresses(isCBCSwitch, addressList);
                    // Changes the stored AddressGlobal, or a new one when none exists; it is
                    // written back only if a default address is found.
                    AddressGlobal addressGlobal = AddressUtil.getAddressGlobal();
                    if (addressGlobal == null) {
                        addressGlobal = new AddressGlobal();
                    }
                    // Only the first default address counts; for example, with two entries flagged
                    // as default, only the earlier one is stored.
                    for (UserAddress addr: addressList) {
                        if (addr != null && addr.IsDefaultAddr()) {
                            addressGlobal.parseUserAddress(addr);
                            addressGlobal.setIsUserAddress(true);
                            AddressUtil.updateAddressGlobal(addressGlobal);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(HttpError httpError) {

            }
        };
        if(fillOrderModel != null){
            fillOrderModel.loadAddresses(order, intentParams.isO2O, listener);
        }
    }

    /**
     * 加载所有地址列表
     */
    public void loadAllAddresses(NewCurrentOrder order) {
        HttpGroup.OnCommonListener listener = new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
            @Override
            public void onEnd(HttpResponse httpResponse) {
                // Both stay null unless parsing gets that far, and the finally block hands
                // whatever was parsed to the view.
                AllAddressByPin result = null;
                List<AddressGlobal> addressList = null;

                try {
                    JDJSONObject json = httpResponse.getFastJsonObject();
                    // The same response is read twice: as an AllAddressByPin, whose list is run
                    // through processAddresses, and as raw AddressGlobal entries.
                    result = JDJSON.parseObject(json.toString(), AllAddressByPin.class);

                    if (result != null) {
                        ArrayList<UserAddress> list = result.getAddressList();
                        OrderUtil.processAddresses(result.isCBCSwitchOpen(), list);
                        result.setAddressList(list);
                    }

                    // This second list is parsed from the raw JSON, so processAddresses does not
                    // touch it.
                    JDJSONArray jsonAddressList = json.optJSONArray("addressList");
                    if (jsonAddressList != null) {
                        addressList = JDJSON.parseArray(jsonAddressList.toString(), AddressGlobal.class);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block makes sure onAllAddressesLoaded is called on the UI thread
                    // even when parsing throws; in that case it gets the partial or null results.
                    final AllAddressByPin finalResult = result;
                    final List<AddressGlobal> finalAddressList = addressList;
                    // 切换到主线程更新UI
                    getUI().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getUI().onAllAddressesLoaded(finalResult, finalAddressList);
                        }
                    });
                }
            }
            // Tells the view with two nulls, the same arguments a failed parse can produce, so the
            // view handles both cases on one path.
            @Override
            public void onError(HttpError httpError) {
                // 错误处理
                getUI().onAllAddressesLoaded(null, null);
            }
        };
        // fillOrderModel is checked first, so intentParams is read only after init has set it.
        if(fillOrderModel != null){
            fillOrderModel.loadAddresses(order, intentParams.isO2O, listener);
        }
    }

    public void attachOrderListener(){
        if(fillOrderModel != null){
            fillOrderModel.attachOrder(orderListener);
        }
    }

    public void loadCountryCodes() {
        if (fillOrderModel != null) {
            // Calls onCountryCodesLoaded only when both countryList and its countryCodes array
            // exist; otherwise, and on error, the view hears nothing.
            fillOrderModel.loadCountryCodes(activity, new HttpGroup.OnCommonListener() {
                @Override
                public void onReady(HttpGroup.HttpSettingParams httpSettingParams) { }
                @Override
                public void onEnd(HttpResponse httpResponse) {
                    // 在这里获取国家区号list
                    try {
                        JDJSONObject result = httpResponse.getFastJsonObject();
                        JDJSONObject countryListJson = result.optJSONObject("countryList");
                        if (countryListJson == null) {
                            return;
                        }
                        JDJSONArray countryCodesJson = countryListJson.optJSONArray("countryCodes");
                        if (countryCodesJson != null) {
                            // The cast assumes the parser returns an ArrayList; any other list
                            // type would throw, and the exception would only be logged.
                            ArrayList<CountryCodeInfo> countryCodeList = (ArrayList<CountryCodeInfo>) JDJSON.parseArray(countryCodesJson.toString(), CountryCodeInfo.class);
                            getUI().onCountryCodesLoaded(countryCodeList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(HttpError httpError) { }
            });
        }
    }

    public void detachOrderListener(){
        if(fillOrderModel != null){
            fillOrderModel.detachOrder(orderListener);
        }
    }

    public void matchSavedAddress(NewCurrentOrder order, UserAddress savedAddress, boolean isModify) {
        // Looks for an address on the server equal to savedAddress and opens the edit page with
        // it, or with savedAddress when none matches or the request fails.
        HttpGroup.OnCommonListener listener = new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                try {
                    JDJSONObject result = httpResponse.getFastJsonObject();
                    // With no address list the method returns without opening anything; only
                    // onError falls back to savedAddress.
                    JDJSONArray jsonArray = result.optJSONArray("addressList");
                    JDJSONObject switchMapJson = result.optJSONObject("switchMap");
                    if (jsonArray == null) {
                        return;
                    }
                    List<UserAddress> addressList = JDJSON.parseArray(jsonArray.toString(),UserAddress.class);
                    boolean isCBCSwitch = false;
                    if (switchMapJson != null) {
                        // When the flag is on, the saved name and street are decrypted before
                        // comparing; the mobile number is compared as stored.
                        isCBCSwitch = switchMapJson.optBoolean("appCBCSwitch");
                    }
                    // savedAddress is expected to be non-null; a null here throws and is only
                    // logged, so no page opens.
                    String name = OrderUtil.decryptIfNeeded(isCBCSwitch,savedAddress.getName());
                    String where = OrderUtil.decryptIfNeeded(isCBCSwitch, savedAddress.getWhere());
                    String mobile = savedAddress.getMobile();
                    if(addressList != null) {
                        for (UserAddress addressItem : addressList) {
                            String itemName = addressItem.getName();
                            String itemWhere = addressItem.getWhere();
                            String itemMobile = addressItem.getMobile();

                            // All six fields must be non-empty, and only the saved side is
                            // trimmed: a saved name " Ana " matches an item name "Ana", but an
                            // item name "Ana " does not.
                            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(where) && !TextUtils.isEmpty(mobile)
                                    && !TextUtils.isEmpty(itemName) && !TextUtils.isEmpty(itemWhere) && !TextUtils.isEmpty(itemMobile)
                                    && name.trim().equals(itemName) && mobile.trim().equals(itemMobile)
                                    && where.trim().equals(itemWhere)) {
                                getUI().openAddressEditPage(addressItem, isModify);
                                return;
                            }
                        }
                    }
                    // Reached when no item matches or the list parsed to null.
                    getUI().openAddressEditPage(savedAddress, isModify);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(HttpError httpError) {
                getUI().openAddressEditPage(savedAddress, isModify);
            }
        };
        if(fillOrderModel != null){
            fillOrderModel.loadAddresses(order, intentParams.isO2O, listener);
        }
    }

    public void checkOrderGift(IMyActivity activity, ArrayList<CartSkuGiftSummary> giftSummaries,  ArrayList<CartPackGiftSummary> skuPackGiftSummaries){
        if (fillOrderModel != null) {
            // Unlike the submitOrder gift check, only the bundle gift summaries are sent, and null
            // takes the place of the item gifts; giftSummaries is not used.
            fillOrderModel.checkPackGifts(activity,  null,
                     skuPackGiftSummaries, new HttpGroup.OnCommonListener() {
                        @Override
                        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) { }
                        @Override
                        public void onEnd(HttpResponse httpResponse) {
                            try {
                                JDJSONObject result = httpResponse.getFastJsonObject();
                                boolean success = result != null && result.optBoolean("success");
                                if (success) {
                                    onSubmitSuccess();
                                } else {
                                    getUI().onGiftCheckFailed();
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(HttpError httpError) {
                            getUI().onGiftCheckFailed();
                        }
                    });
        }
    }

    /**
     * The redPackageFrozenPrice value is forwarded unchanged, and the answer comes back through
     * orderListener.
     */
    public void setPriceDiscount(boolean checked, double redPackageFrozenPrice) {
        if (fillOrderModel != null) {
            fillOrderModel.setPriceDiscount(checked, redPackageFrozenPrice, orderListener);
        }
    }

    public void setProductInfo(SubmitOrderProductInfo submitOrderProductInfo) {
        if (fillOrderModel != null) {
            fillOrderModel.setProductInfo(submitOrderProductInfo);
        }
    }

    public void setUserInfo(UserInfo userInfo) {
        if (fillOrderModel != null) {
            fillOrderModel.setUserInfo(userInfo);
        }
    }

    /**
     * 加载默认地址，取返回列表中的第一个地址
     */
    public void loadDefaultAddress(NewCurrentOrder order, boolean wait) {
        // The view is told only when the list exists, is not empty and its first entry is
        // non-null; failures are ignored.
        if (fillOrderModel != null) {
            fillOrderModel.loadDefaultAddress(order, wait, new AddressRequestCallback() {
                @Override
                public void onSuccess(int code, AllAddressByPin result) {
                    List<UserAddress> addressList = result.getAddressList();
                    if (addressList != null && addressList.size() > 0) {
                        // The first entry is taken as the default, and the entries' default flags
                        // are not checked, unlike refreshDefaultAddress.
                        UserAddress defaultAddress = addressList.get(0);

                        if (defaultAddress != null) {
                            getUI().onAddressUpdated(defaultAddress);
                        }
                    }
                }

                @Override
                public void onFailure(int code) {

                }
            });
        }
    }

    /**
     * Both add methods give the model the shared listener, so coupon and payment answers go
     * through the same code switch.
     */
    public void addCouponListener(){
        if (fillOrderModel != null) {
            fillOrderModel.addCoupon(orderListener);
        }
    }

    public void addPayListener() {
        if (fillOrderModel != null) {
            fillOrderModel.addPay(orderListener);
        }
    }

    /**
     * Shared callback for most order requests: onResult picks the view method by result code, and
     * onProgress passes code and state to onResultCode as they are.
     */
    private OrderRequestCallback orderListener = new OrderRequestCallback() {
        @Override
        public void onResult(NewCurrentOrder order, int code, boolean cache) {
            Log.d("NewFillOrderPresenter", " 获取订单信息 -->> resultCode = " + code);
            // Codes 1 and 6 both load the order into the view, 6 also shows a status toast, 5 only
            // posts an update, and any other code is logged and dropped.
            switch (code) {
                case 1:
                    getUI().onOrderLoaded(order, code, cache);
                    break;
                case 5:
                    getUI().postOrderUpdate(order);
                    break;
                case 6:
                    getUI().onOrderLoaded(order, code, cache);
                    getUI().showStatusToast(cache);
                    break;
            }
        }
        @Override
        public void onProgress(int code, int state) {
            getUI().onResultCode(code, state);
        }
    };

    /**
     * Builds a tracking JSON from the cached payment: always the selected payment code, status and
     * error code, plus one extra field chosen by that code.
     */
    static void trackPaymentResult(FillOrderPresenter presenter, Context context, String status, String errorCode) {
        JSONObject jsonObject = new JSONObject();

        try {
            // firstItemCode is read without a null check, so the cached payment and its code are
            // expected to be set before tracking.
            jsonObject.put("selected_payment", presenter.paymentCacheParams.cachePayment.firstItemCode);
            if (presenter.paymentCacheParams.cachePayment.firstItemCode.equals("CCP")) {
                PaymentMethod.CCPCacheCardItem ccpCacheCard = presenter.paymentCacheParams.cachePayment.ccpCacheCard;
                if(ccpCacheCard != null){
                    ArrayList<PaymentMethod.PromoItem> promoList = ccpCacheCard.promoList;
                    if(promoList != null){
                        // Every selected promo writes the same key, so when two are selected the
                        // later one's amount is kept.
                        for (PaymentMethod.PromoItem promoItem : promoList) {
                            if (promoItem.isSelected) {
                                jsonObject.put("promo_amount", promoItem.promoAmount);
                            }
                        }
                    }
                }
            }
            // IOU and IST both write "period", and each reads it from its own cache entry.
            if (presenter.paymentCacheParams.cachePayment.firstItemCode.equals("IOU")) {
                PaymentMethod.IOUCacheInfoItem iou = presenter.paymentCacheParams.cachePayment.iouCacheInfo;
                if(iou != null){
                    jsonObject.put("period", iou.periodNum);
                }
            }
            if (presenter.paymentCacheParams.cachePayment.firstItemCode.equals("IST")) {
                PaymentMethod.ISTCacheCardItem istCacheCard = presenter.paymentCacheParams.cachePayment.istCacheCard;
                if(istCacheCard != null){
                    jsonObject.put("period", istCacheCard.periodNum);
                }
            }
            if (presenter.paymentCacheParams.cachePayment.firstItemCode.equals("OLP")) {
                PaymentMethod.OLPCacheInfoItem olp = presenter.paymentCacheParams.cachePayment.olpCacheInfo;
                if(olp != null){
                    jsonObject.put("bank", olp.bankCode);
                }
            }
            // MLP reads an OLP-type cache entry but writes the bank code under "mbank", so it
            // cannot be confused with the OLP "bank" field.
            if (presenter.paymentCacheParams.cachePayment.firstItemCode.equals("MLP")) {
                PaymentMethod.OLPCacheInfoItem mlp = presenter.paymentCacheParams.cachePayment.mlpCacheInfo;
                if(mlp != null){
                    jsonObject.put("mbank", mlp.bankCode);
                }
            }
            jsonObject.put("status", status);
            jsonObject.put("errorCode", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is built even when scene matches neither event; in that case nothing is sent.
        if (presenter.scene == 10001) {
            JDMtaUtils.onClickWithPageId(
                    context,
                    "Neworder_ConfirminList",
                    NewFillOrderActivity.class.getSimpleName(),
                    jsonObject.toString(),
                    "SettleAccounts_OrderNew"
            );
        }

        // Scenes 10003, 10004 and 10005 share one event id, and 10001 has its own; only the event
        // name differs.
        if (presenter.scene == 10003
                || presenter.scene == 10004
                || presenter.scene == 10005) {
            JDMtaUtils.onClickWithPageId(
                    context,
                    "Neworder_ConfirminCard",
                    NewFillOrderActivity.class.getSimpleName(),
                    jsonObject.toString(),
                    "SettleAccounts_OrderNew"
            );
        }
    }

    /**
     * Posts no SAVE_START; observers see only the outcome.
     */
    public void savePayment(Context context) {
        CashierRequestsKt.cachePaymentMethod(paymentCacheParams, new ApiCallback() {
            @Override
            public void onFailure(@Nullable JDJSONObject code) {
                saveState.postValue(SaveState.SAVE_FAIL);
                // When the failure comes without details, an empty error code is tracked.
                trackPaymentResult(FillOrderPresenter.this, context, "fail", code != null ? code.optString("resultCode") : "");
            }

            @Override
            public void onSuccess(Object object) {
                String result = (String) object;
                saveState.postValue(SaveState.SAVE_SUC);
                // The view is refreshed before tracking, so a tracking failure cannot hold back
                // the refresh.
                getUI().onPaymentCacheRefresh();
                trackPaymentResult(FillOrderPresenter.this, context, "success", "");
            }
        });
    }
}
