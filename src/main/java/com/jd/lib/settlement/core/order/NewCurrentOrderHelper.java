/*
 * Converts settlement data in both directions between server JSON and a NewCurrentOrder.
 * parseNewCurrentOrder reads a response into the order, but only when its type argument is 1.
 * While parsing it calls buildCommodityList, which flattens each vender's product groups into
 * display rows tagged with numeric viewType codes, and the payment, seckill and global-app
 * helpers. toOrderStr goes the other way: the order's modify type picks which builder turns the
 * edited part of the order into an org.json request body. requestRemoveGifts sends a separate
 * removeGifts request and reports through RemoveGiftsCallback. The class keeps no state of its
 * own, so parse steps that read values written by earlier steps must keep their order.
 */
package com.jd.lib.settlement.core.order;

import android.text.TextUtils;

import com.alibaba.fastjson.parser.Feature;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.BigItemSaveInfo;
import com.weltetia.common.entity.CbcCommonUtils;
import com.weltetia.common.entity.CouponInfo;
import com.weltetia.common.entity.DeliveryTimeTabTips;
import com.weltetia.common.entity.FreightDetail;
import com.weltetia.common.entity.FreightRiskInfos;
import com.weltetia.common.entity.FreightRiskList;
import com.weltetia.common.entity.GiftCartInfo;
import com.weltetia.common.entity.GiftInvoiceConsigneeMap;
import com.weltetia.common.entity.InvoiceContent;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.NewCurrentOrderAddress;
import com.weltetia.common.entity.NewCurrentOrderInvoice;
import com.weltetia.common.entity.NewCurrentOrderPayShipMap;
import com.weltetia.common.entity.NewCurrentOrderPayWaysItem;
import com.weltetia.common.entity.NewCurrentOrderPriceItem;
import com.weltetia.common.entity.NewCurrentOrderSecurityPasswordBlock;
import com.weltetia.common.entity.NewCurrentOrderUserInfo;
import com.weltetia.common.entity.NewCurrentOrderVirtualPay;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.entity.OrderCommodityGift;
import com.weltetia.common.entity.OrderErrorTips;
import com.weltetia.common.entity.PaymentInfoAll;
import com.weltetia.common.entity.PaymentMethod;
import com.weltetia.common.entity.PointData;
import com.weltetia.common.entity.PresellPaymentInfo;
import com.weltetia.common.entity.SamItemChangeSkusEntity;
import com.weltetia.common.entity.SeckillPromotion;
import com.weltetia.common.entity.ShuiFeiDetail;
import com.weltetia.common.entity.ShuiFeiShowSku;
import com.weltetia.common.entity.SopShipmentResultData;
import com.weltetia.common.entity.TheFreightRisk;
import com.weltetia.common.entity.UsedJdbean;
import com.weltetia.common.entity.UserInfoJDBeanEntity;
import com.weltetia.common.entity.VatInvoiceType;
import com.weltetia.common.entity.YunFeiCoudan;
import com.weltetia.common.entity.YunFeiDetail;
import com.weltetia.common.entity.YunFeiFreight;
import com.weltetia.common.entity.YunFeiShowSku;
import com.weltetia.common.entity.settlement.BaseShowSku;
import com.weltetia.common.entity.settlement.BuyLicense;
import com.weltetia.common.entity.settlement.CouponCardInfo;
import com.weltetia.common.entity.settlement.DeliveryServiceDetail;
import com.weltetia.common.entity.settlement.DeliverySku;
import com.weltetia.common.entity.settlement.ElementNameMap;
import com.weltetia.common.entity.settlement.ManfanPromotion;
import com.weltetia.common.entity.settlement.Mark;
import com.weltetia.common.entity.settlement.NotifyInfos;
import com.weltetia.common.entity.settlement.YunfeiPlus;
import com.weltetia.common.entity.settlement.global.AddressMsgInfoMap;
import com.weltetia.common.entity.settlement.global.AllFreightSkuMap;
import com.weltetia.common.entity.settlement.global.FreightVenderInfo;
import com.weltetia.common.entity.settlement.global.PaymentInfoMap;
import com.weltetia.common.entity.settlement.global.PaymentInfoOnlineNewDesc;
import com.weltetia.common.entity.settlement.global.ShareBuyInfo;
import com.weltetia.common.entity.settlement.global.ShippingDateDescInfo;
import com.weltetia.common.entity.settlement.global.SkuGlobalInfo;
import com.weltetia.common.entity.settlement.global.SkuSpecInfo;
import com.weltetia.common.entity.settlement.global.SwitchMap;
import com.weltetia.common.entity.settlement.global.TipMsgInfo;
import com.weltetia.common.entity.settlement.global.VenderCommodity;
import com.weltetia.common.entity.settlement.global.VenderOrderCommodity;
import com.weltetia.common.unification.i18n.UnI18NUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.amon.globalsdk.widget.installment.entity.InstallmentEntity;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.JSONObjectProxy;
import com.weltetia.jdsdk.utils.JdStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jd.lib.settlement.core.OrderUtil;

/**
 * Holds only static methods and no fields, so any state shared between calls lives on the
 * NewCurrentOrder instances passed in.
 */
public class NewCurrentOrderHelper {

    /**
     * Wraps the order's invoice fields in an object under the key ElectronicInvoice. For the
     * global app, toOrderStr places the result under InvoiceInfo, giving InvoiceInfo, then
     * ElectronicInvoice, then the fields. The invoice returned by getNewCurrentOrderInvoice must
     * be non-null, because its fields are read without a check.
     */
    private static JSONObject buildElectronicInvoiceJson(NewCurrentOrder order) {
        JSONObject orderStr = new JSONObject();
        try {
            NewCurrentOrderInvoice electronicInvoice = order.getNewCurrentOrderInvoice();
            JSONObject ElectronicInvoice = new JSONObject();
            ElectronicInvoice.put("companyName", electronicInvoice.getCompanyName());
            ElectronicInvoice.put("companyAddress", electronicInvoice.companyAddress);
            // The outgoing taxId key is filled from invoiceCode, not from a field of the same
            // name, so renaming either side changes what the server receives as taxId.
            ElectronicInvoice.put("taxId", electronicInvoice.invoiceCode);
            ElectronicInvoice.put("isCanReduceTax", electronicInvoice.isCanReduceTax);
            ElectronicInvoice.put("postCode", electronicInvoice.postCode);
            ElectronicInvoice.put("officeType", electronicInvoice.officeType);
            ElectronicInvoice.put("branchId", electronicInvoice.branchId);
            ElectronicInvoice.put("email", electronicInvoice.email);
            orderStr.put("ElectronicInvoice", ElectronicInvoice);
        } catch (JSONException e) {
            // If a put throws JSONException, the method still returns orderStr, which then lacks
            // the ElectronicInvoice key because that key is put last.
            e.printStackTrace();
        }
        return orderStr;
    }

    /**
     * 构建保价服务的json
     * @param order
     * @return
     */
    public static JSONObject buildFreightRiskJson(NewCurrentOrder order) {
        // Serializes each TheFreightRisk from getTheFreightRisks into a theFreightRisk array, one
        // object per list element in list order. A null list yields an empty object with no
        // theFreightRisk key; an empty list yields an empty array. Example: vender 10 selected
        // plus a second entry with an empty venderId, unselected, gives
        // {"theFreightRisk":[{"venderId":"10","selected":true},{"selected":false}]}.
        JSONObject orderStr = new JSONObject();
        try {
            List<TheFreightRisk> theFreightRisks = order.getTheFreightRisks();
            if (theFreightRisks != null) {
                int size = theFreightRisks.size();
                JSONArray theFreightRisk = new JSONArray();
                for (int i = 0; i < size; i++) {
                    JSONObject TheLiPinKa = new JSONObject();
                    TheFreightRisk freightRisk = theFreightRisks.get(i);
                    String venderId = freightRisk.getVenderId();
                    // A null or empty venderId is left out rather than sent as empty, while
                    // selected is written for every entry.
                    if (!TextUtils.isEmpty(venderId)) {
                        TheLiPinKa.put("venderId", venderId);
                    }
                    TheLiPinKa.put("selected", freightRisk.isSelected());
                    theFreightRisk.put(TheLiPinKa);
                }
                orderStr.put("theFreightRisk", theFreightRisk);
            }


        } catch (JSONException e) {
            // Stack traces print only when debug logging is on, and the partly built object is
            // returned either way.
            if (Log.D) {
                e.printStackTrace();
            }
        }
        return orderStr;
    }

    /**
     * Flattens one vender's product groups into the rows shown for that vender, walking
     * getProductList in order and choosing by each group's type. Type 4 emits its items plus a
     * summary footer. Type 11 emits a promotion header plus its items. Type 1 expands each main
     * item with its gift and extra rows. Any other type emits its items as they are.
     * getProductList must be non-null, since isEmpty is called on it directly.
     */
    public static ArrayList<OrderCommodity> buildCommodityList(VenderOrderCommodity venderCommodity) {
        ArrayList<OrderCommodity> result = new ArrayList();
        if (!venderCommodity.getProductList().isEmpty()) {
            ArrayList<VenderCommodity> productList = venderCommodity.getProductList();
            for (int i = 0; i < productList.size(); i++) {
                VenderCommodity productCommodity = productList.get(i);
                // Type-4 group: a divider comes first when the previous group is type 1, because
                // type-1 groups add no trailing divider of their own. Then come all items with
                // viewType assigned, then a footer row summarizing the group.
                if (productCommodity.type == 4) {
                    if (isPrecededByType1(i, productList)) {
                        result.add(createDividerCommodity());
                    }
                    result.addAll(assignViewTypes(productCommodity.getVenderCommodityList()));
                    ArrayList<OrderCommodity> venderCommodityList = productCommodity.getVenderCommodityList();
                    // Computes the footer's stock figure from items at index 1 onward; index 0 is
                    // not consulted. An out-of-stock item forces -2 and stops the scan. Otherwise
                    // the item at index 1 seeds the value, and later items lower it only when they
                    // are not -1. Example: stocks [item0, 5, -1, 3] give 5 at j=1, skip -1 at j=2,
                    // and lower to 3 at j=3. With fewer than two items, or a null list, the value
                    // stays -1.
                    int stockRemainNum = -1;
                    if (venderCommodityList != null && !venderCommodityList.isEmpty()) {
                        for (int j = 1; j < venderCommodityList.size(); j++) {
                            OrderCommodity orderCommodity = venderCommodityList.get(j);
                            if (orderCommodity.isNoStock()) {
                                stockRemainNum = -2;
                                break;
                            } else if (j == 1) {
                                stockRemainNum = orderCommodity.stockRemainNum;
                            } else if (orderCommodity.stockRemainNum != -1 && orderCommodity.stockRemainNum < stockRemainNum) {
                                stockRemainNum = orderCommodity.stockRemainNum;
                            }
                        }
                    }
                    // The footer carries the group's own jdPrice, num, num_int and type rather
                    // than any item's, plus viewType 10 and the computed stockRemainNum.
                    OrderCommodity footer = new OrderCommodity();
                    footer.viewType = 10;
                    footer.jdPrice = productCommodity.jdPrice;
                    footer.stockRemainNum = stockRemainNum;
                    footer.num = productCommodity.num;
                    footer.num_int = productCommodity.num_int;
                    footer.type = productCommodity.type;
                    // promoId comes from the group's first item when the list is non-empty and
                    // that item is non-null; otherwise the footer keeps OrderCommodity's default
                    // promoId.
                    if (productCommodity.getVenderCommodityList() == null || productCommodity.getVenderCommodityList().isEmpty()) {
                    } else {
                        OrderCommodity commodity = productCommodity.getVenderCommodityList().get(0);
                        if (commodity != null) {
                            footer.promoId = commodity.promoId;
                        }
                    }
                    result.add(footer);
                    // A trailing divider follows each type-4 or type-11 group except the last one
                    // in productList, so these branches do not end the row list with a divider.
                    if (i + 1 != productList.size()) {
                        result.add(createDividerCommodity());
                    }
                } else if (productCommodity.type == 11) {
                    if (isPrecededByType1(i, productList)) {
                        result.add(createDividerCommodity());
                    }
                    OrderCommodity header = new OrderCommodity();
                    header.viewType = 7;
                    if (productCommodity.getManFanPromotionVO() != null
                            && !TextUtils.isEmpty(productCommodity.getManFanPromotionVO().proId)) {
                        header.id = productCommodity.getManFanPromotionVO().proId;
                        header.venderPromotionMsg = productCommodity.getManFanPromotionVO().proDesc;
                    }
                    result.add(header);
                    result.addAll(assignViewTypes(productCommodity.getVenderCommodityList()));
                    if (i + 1 != productList.size()) {
                        result.add(createDividerCommodity());
                    }
                } else if (productCommodity.type == 1) { // 赠品套装
                    ArrayList<OrderCommodity> orderCommodities = productCommodity.getVenderCommodityList();
                    for (OrderCommodity mainCommodity : orderCommodities) {
                        ArrayList<OrderCommodity> mResult = new ArrayList<>();
                        if (mainCommodity != null) {
                            mainCommodity.viewType = 0;
                            mResult.add(mainCommodity);
                            ArrayList<OrderCommodityGift> gifts = mainCommodity.getGifts();
                            for (OrderCommodityGift gift : gifts) {
                                OrderCommodity goods = new OrderCommodity();
                                // A null gift still appends a blank OrderCommodity with default
                                // fields, since the add sits outside this check. Only non-null
                                // gifts get the copied values and viewType 6.
                                if (gift != null) {
                                    goods.id = gift.getId();
                                    goods.name = "" + gift.getName();
                                    goods.num = "" + gift.getNum();
                                    goods.type = gift.getType();
                                    goods.desc = gift.getDesc();
                                    goods.imageUrl = gift.getImageUrl();
                                    goods.stockStatus = gift.getStockStatus();
                                    goods.stockStatusId = gift.getStockStatusId();
                                    goods.internationalIcon = gift.getInternationalIcon();
                                    goods.returnGoodsIcon = gift.getReturnGoodsIcon();
                                    goods.returnGoodsMsg = gift.getReturnGoodsMsg();
                                    goods.priceAndNum = gift.priceAndNum;
                                    goods.titleTag = gift.titleTag;
                                    goods.viewType = 6;
                                }
                                mResult.add(goods);
                            }
                            // The extra row gets the fwj flags plus the optionalFwjs and
                            // selectedFwjs references of the main item, so both rows point at the
                            // same list objects.
                            List optionalFwjs = mainCommodity.optionalFwjs;
                            if (optionalFwjs != null && optionalFwjs.size() > 0) {
                                // 更新附加卡中的数据
                                OrderCommodity fwjCommodity = new OrderCommodity();
                                fwjCommodity.fwjFlag = mainCommodity.fwjFlag;
                                fwjCommodity.fwjNotSupportTips = mainCommodity.fwjNotSupportTips;
                                fwjCommodity.optionalFwjs = mainCommodity.optionalFwjs;
                                fwjCommodity.selectedFwjs = mainCommodity.selectedFwjs;
                                fwjCommodity.selfFwjFlag = mainCommodity.selfFwjFlag;
                                fwjCommodity.viewType = 11;
                                mResult.add(fwjCommodity);
                            }
                        }
                        result.addAll(mResult);
                    }
                } else { // 其他type
                    // Any other type, unknown codes included, contributes only its items via
                    // assignViewTypes, with no header, footer or dividers.
                    result.addAll(assignViewTypes(productCommodity.getVenderCommodityList()));
                }
            }
        }

        // For store (o2o) venders, every produced row, dividers and footers included, receives the
        // vender's storeId.
        if (venderCommodity.isO2oFlag()) {
            for (OrderCommodity commodity : result
                    ) {
                commodity.storeId = venderCommodity.storeId;
            }
        }
        return result;
    }

    /**
     * Sets viewType on the given objects in place and returns a new list holding the same objects
     * in the same order. Main SKUs get 0, an id of exactly "-" gets 8, and everything else gets 6.
     * isMainSku is checked first, so a main SKU with id "-" still gets 0. A null or empty input
     * returns an empty list.
     */
    public static ArrayList<OrderCommodity> assignViewTypes(ArrayList<OrderCommodity> commodities) {
        ArrayList<OrderCommodity> result = new ArrayList<>();
        if (commodities != null && !commodities.isEmpty()) {
            for (OrderCommodity commodity : commodities) {
                if (commodity.isMainSku) {
                    commodity.viewType = 0;
                } else if ("-".equals(commodity.getId())) {
                    commodity.viewType = 8;
                } else {
                    commodity.viewType = 6;
                }
                result.add(commodity);
            }
        }
        return result;
    }

    /**
     * A divider row carries only viewType 9; all other fields keep OrderCommodity defaults.
     */
    private static OrderCommodity createDividerCommodity() {
        OrderCommodity divider = new OrderCommodity();
        divider.viewType = 9;
        return divider;
    }

    /**
     * Returns true only when a previous group exists and is type 1. Index 0 returns false, so the
     * first group never gets a leading divider.
     */
    private static boolean isPrecededByType1(int index, ArrayList<VenderCommodity> productList) {
        if (index == 0) {
            return false;
        }
        return productList.get(index - 1).type == 1;
    }

    public static JSONObject buildFloorPaymentJson(NewCurrentOrder order) {
        // Sends only the selected payment's paymentId. When the pay/ship map or its payment is
        // null the result is an empty object, which toOrderStr still extends with its common
        // trailing keys.
        JSONObject floorPaymentStr = new JSONObject();
        if (order.getNewCurrentOrderPayShipMap() != null && order.getNewCurrentOrderPayShipMap().getPayment() != null) {
            try {
                floorPaymentStr.put("paymentId", order.getNewCurrentOrderPayShipMap().getPayment().paymentId);
            } catch (JSONException e) {
                if (Log.D) {
                    Log.d("NewCurrentOrderHelper", "getFloorPaymentJSON[].Exception-->" + e.getMessage());
                }
            }
        }
        return floorPaymentStr;
    }

    /**
     * Picks the invoice content code to send. selectContent is returned when it is one of the
     * supported content keys; otherwise a replacement is chosen from those keys, avoiding -2 and
     * -1 where possible. The chosen key is parsed with Integer.valueOf, so a non-numeric key
     * throws NumberFormatException to the caller. The content object and its supported-content map
     * must be non-null.
     */
    public static Integer resolveInvoiceContentType(InvoiceContent normalInvoiceContent) {

        // String.valueOf turns selectContent into text so it can be compared with the string keys
        // of the supported-content map.
        String tempContentType = String.valueOf(normalInvoiceContent.selectContent);
        Set<String> contentTypes = normalInvoiceContent.getSupportContent().keySet();

        boolean matched = false;
        for (String t : contentTypes) {
            if (TextUtils.equals(tempContentType, t)) {
                matched = true;
                break;
            }
        }
        // 重新选择发票类型
        if (!matched) {

            // With a single supported key, that key is used even when it is -1 or -2.
            if (contentTypes.size() == 1) {
                tempContentType = contentTypes.iterator().next();
            } else if (contentTypes.size() == 2) {
                Iterator<String> iterator = contentTypes.iterator();
                String next = iterator.next();
                String tempType = iterator.next();
                tempContentType = next;
                if (TextUtils.equals(next, "-2") || TextUtils.equals(next, "-1")) {
                    tempContentType = tempType;
                }
            } else {
                // With three or more keys, or none, the first key that is neither -2 nor -1 wins.
                // The result falls back to -1 when every key is one of those or the map is empty.
                tempContentType = "-1";
                for (String contentType : contentTypes) {
                    if (!TextUtils.equals(contentType, "-2")
                            && !TextUtils.equals(contentType, "-1")) {
                        tempContentType = contentType;
                        break;
                    }
                }
            }

        }
        // The chosen text becomes an Integer: "3" yields 3, and the fallback "-1" yields -1.
        return Integer.valueOf(tempContentType);
    }

    /**
     * 构建订单的支付方式和配送方式的json
     *
     * @param order
     * @return
     */
    public static JSONObject buildPaymentShipmentJson(NewCurrentOrder order) {
        // Starts from the shipment JSON and layers payment fields on top. Because put replaces an
        // existing key, the later value wins. Example: a paymentId of 1 written by
        // buildShipmentJson from getIdPaymentType is overwritten when getPaymentId returns 4.
        JSONObject paymentShipmentStr = buildShipmentJson(order);
        // Only when supportPaymentType is 2 are the T-suffixed big-item dates added. paymentCode
        // is then written again with the same non-empty value buildShipmentJson already placed.
        if (order.getSupportPaymentType() == 2) {
            try {
                if (!TextUtils.isEmpty(order.getPaymentCode())) {
                    paymentShipmentStr.put("paymentCode", order.getPaymentCode());
                }
                if (!TextUtils.isEmpty(order.getBigItemShipDateT())) {
                    paymentShipmentStr.put("bigItemShipDateT", order.getBigItemShipDateT());
                }
                if (!TextUtils.isEmpty(order.getBigItemInstallDateT())) {
                    paymentShipmentStr.put("bigItemInstallDateT", order.getBigItemInstallDateT());
                }
            } catch (JSONException e) {
                if (Log.D) {
                    Log.d("NewCurrentOrderHelper", "paymentShipmentJson.Exception-->" + e.getMessage());
                }
            }
        }
        // A negative getPaymentId leaves whatever buildShipmentJson wrote under paymentId; zero or
        // above replaces it.
        if (order.getPaymentId() >= 0) {
            try {
                paymentShipmentStr.put("paymentId", order.getPaymentId());
            } catch (JSONException e) {
                if (Log.D) {
                    Log.d("NewCurrentOrderHelper", "paymentShipmentJson.Exception-->" + e.getMessage());
                }
            }
        }
        return paymentShipmentStr;
    }

    /**
     * 构建物流配送信息的json
     *
     * @return
     */
    public static JSONObject buildShipmentJson(NewCurrentOrder order) {
        // Collects the order's shipment choices, writing most keys only when set: -1 marks an
        // absent id, type or batch, and an empty string marks an absent text value.
        // bigItemSaveInfo and isSelectedFreeFright are written on every successful run. Any
        // exception stops filling at that point, and the keys put so far are returned.
        JSONObject jbOrderStr = new JSONObject();
        try {
            // An id of -1 keeps paymentId out of the body; any other value, including 0, is sent.
            if (Integer.valueOf(order.getIdPaymentType()) != -1) {
                jbOrderStr.put("paymentId", order.getIdPaymentType());
            }
            if (!TextUtils.isEmpty(order.getPaymentCode())) {
                jbOrderStr.put("paymentCode", order.getPaymentCode());
            }
            if (Integer.valueOf(order.getIdShipmentType()) != -1) {
                jbOrderStr.put("shipmentId", order.getIdShipmentType());
            }
            // Each SopShipmentResultData becomes one object in sopJdShipmentMap, and the array is
            // attached only when it ends up non-empty. getSopShipmentResultDatas must be non-null,
            // because isEmpty is called on it directly.
            JSONArray sopJdShipmentArray = new JSONArray();
            List<SopShipmentResultData> sopShipmentResultDatas = order.getSopShipmentResultDatas();
            if (!sopShipmentResultDatas.isEmpty()) {
                for (SopShipmentResultData vo : sopShipmentResultDatas) {
                    JSONObject sopJdShipmentMap = new JSONObject();
                    // Vender entry fields are written without presence checks; only the nested
                    // bigItemSaveInfo below is conditional.
                    sopJdShipmentMap.put("shipmentId", vo.shipmentId);
                    sopJdShipmentMap.put("venderId", vo.venderId);
                    sopJdShipmentMap.put("promiseDate", vo.promiseDate);
                    sopJdShipmentMap.put("promiseTimeRange", vo.promiseTimeRange);
                    sopJdShipmentMap.put("promiseSendPay", vo.getPromiseSendPay());
                    sopJdShipmentMap.put("batchId", vo.batchId);
                    sopJdShipmentMap.put("pickDate", vo.pickDate);

                    // A per-vender bigItemSaveInfo sub-object is written only when that entry has
                    // one. Unlike the order-level object built further down, its fields are copied
                    // without -1 or empty checks, and bigItemOffset appears only here.
                    BigItemSaveInfo bigItemSaveInfo = vo.bigItemSaveInfo;
                    if (bigItemSaveInfo != null) {
                        JSONObject bigItemSaveInfoJson = new JSONObject();
                        bigItemSaveInfoJson.put("bigItemPromiseType", bigItemSaveInfo.bigItemPromiseType);
                        bigItemSaveInfoJson.put("bigItemPromiseDate", bigItemSaveInfo.bigItemPromiseDate);
                        bigItemSaveInfoJson.put("bigItemPromiseTimeRange", bigItemSaveInfo.bigItemPromiseTimeRange);
                        bigItemSaveInfoJson.put("bigItemPromiseSendPay", bigItemSaveInfo.getJsonObjectPromiseSendPay());
                        bigItemSaveInfoJson.put("bigItemBatchId", bigItemSaveInfo.bigItemBatchId);
                        bigItemSaveInfoJson.put("bigItemOffset", bigItemSaveInfo.bigItemOffset);
                        sopJdShipmentMap.put("bigItemSaveInfo", bigItemSaveInfoJson);
                    }
                    sopJdShipmentArray.put(sopJdShipmentMap);
                }
            }
            if (sopJdShipmentArray.length() > 0) {
                jbOrderStr.put("sopJdShipmentMap", sopJdShipmentArray);
            }
            // The outgoing key is codeTimeId, spelled differently from the getter getCodTimeId.
            if (Integer.valueOf(order.getCodTimeId()) != -1) {
                jbOrderStr.put("codeTimeId", order.getCodTimeId());
            }
            if (order.getIdPickSite() != -1) {
                jbOrderStr.put("pickSiteId", order.getIdPickSite());
            }

            if (!TextUtils.isEmpty(order.getPromiseTagType())) {
                jbOrderStr.put("promiseTagType", order.getPromiseTagType());
            }
            if (!TextUtils.isEmpty(order.getSelfPickDate())) {
                jbOrderStr.put("pickDateId", order.getSelfPickDate());
            }
            if (!TextUtils.isEmpty(order.getBigItemShipDate())) {
                jbOrderStr.put("bigItemShipDate", order.getBigItemShipDate());
            }
            if (!TextUtils.isEmpty(order.getBigItemInstallDate())) {
                jbOrderStr.put("bigItemInstallDate", order.getBigItemInstallDate());
            }

            // A promiseType of -1 is left out here, but the free-freight flag below reads the same
            // getPromiseType and needs it to equal 2.
            if (order.getPromiseType() != -1) {
                jbOrderStr.put("promiseType", order.getPromiseType());
            }
            if (order.getPromiseSendPay() != null && order.getPromiseSendPay().length() > 0) {
                jbOrderStr.put("promiseSendPay", order.getPromiseSendPay());
            }
            if (!TextUtils.isEmpty(order.getPromiseDate())) {
                jbOrderStr.put("promiseDate", order.getPromiseDate());
            }
            if (!TextUtils.isEmpty(order.getPromiseTimeRange())) {
                jbOrderStr.put("promiseTimeRange", order.getPromiseTimeRange());
            }
            // The order's batch id goes out as midSmallBatchId, separate from the big-item batch
            // id in the nested object below.
            if (order.getBatchId() != -1) {
                jbOrderStr.put("midSmallBatchId", order.getBatchId());
            }
            // The order-level bigItemSaveInfo is attached even when none of its conditions hold,
            // so the body can contain an empty bigItemSaveInfo object.
            JSONObject bigItemSaveInfo = new JSONObject();
            if (order.getBigItemBatchId() != -1) {
                bigItemSaveInfo.put("bigItemBatchId", order.getBigItemBatchId());
            }
            if (order.getBigItemPromiseType() != -1) {
                bigItemSaveInfo.put("bigItemPromiseType", order.getBigItemPromiseType());
            }
            if (!TextUtils.isEmpty(order.getBigItemPromiseDate())) {
                bigItemSaveInfo.put("bigItemPromiseDate", order.getBigItemPromiseDate());
            }
            if (!TextUtils.isEmpty(order.getBigItemPromiseTimeRange())) {
                bigItemSaveInfo.put("bigItemPromiseTimeRange", order.getBigItemPromiseTimeRange());
            }
            if (order.getBigItemPromiseSendPay() != null && order.getBigItemPromiseSendPay().length() > 0) {
                bigItemSaveInfo.put("bigItemPromiseSendPay", order.getBigItemPromiseSendPay());
            }
            jbOrderStr.put("bigItemSaveInfo", bigItemSaveInfo);


            // True only when freeFreight is above zero and promiseType is 2. Example: freeFreight
            // 1 with promiseType 1 sends false. The key keeps the spelling isSelectedFreeFright.
            boolean isSelectedFreeFright = order.getFreeFreight() > 0 && order.getPromiseType() == 2;
            jbOrderStr.put("isSelectedFreeFright", isSelectedFreeFright);

            // deliveryServiceInfo maps each skuId to its serviceItemId, and a repeated skuId keeps
            // the last entry's value. getDeliverySkuList must be non-null; parseNewCurrentOrder
            // fills it from deliverySkuList.
            ArrayList<DeliverySku> deliverySkuList = order.getDeliverySkuList();
            if (!deliverySkuList.isEmpty()) {
                JSONObject deliveryServiceInfo = new JSONObject();
                for (DeliverySku item : deliverySkuList) {
                    deliveryServiceInfo.put(item.skuId, item.serviceItemId);
                }
                jbOrderStr.put("deliveryServiceInfo", deliveryServiceInfo);
            }
            // 全球购发送订单信息接口中，添加"shipmentSkus"字段
            if (UnI18NUtils.isGlobalApp()) {
                // In the global app, shipmentSkus is read as text from the order's global JSON and
                // re-parsed into an object. A malformed string is caught locally, so only this key
                // is lost and everything written earlier stays.
                String shipmentSkuJson = order.getGlobalJSON().getString("shipmentSkus");
                if (!TextUtils.isEmpty(shipmentSkuJson)) {
                    try {
                        jbOrderStr.put("shipmentSkus", new JSONObject(shipmentSkuJson));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // This catch covers runtime exceptions from the getters too, so callers receive a
            // partial object instead of an exception.
            if (Log.D) {
                Log.d("NewCurrentOrderHelper", "jbOrderStr.Exception-->" + e.getMessage());
            }
        }
        return jbOrderStr;
    }

    /**
     * Converts a JSON object to YunfeiPlus by round-tripping it through its string form. Returns
     * null for a null input, an empty string form, or any parse failure, and the callers store
     * that null on the order.
     */
    public static YunfeiPlus parseYunfeiPlus(JDJSONObject jsonObject) {
        YunfeiPlus yunfeiPlus = null;
        if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
            try {
                yunfeiPlus = (YunfeiPlus) JDJSON.parseObject(jsonObject.toString(), YunfeiPlus.class);
            } catch (Exception e) {
                if (Log.D) {
                    e.printStackTrace();
                }
            }
        }
        return yunfeiPlus;
    }

    /**
     * Fills order from a response object; only type 1 is handled, and any other type returns the
     * order unchanged, newly created if it was null. A null jsonObject returns the argument as is,
     * which may be null. Setters fed by opt reads reset their fields to defaults when a key is
     * missing, while blocks guarded by a null check keep values from an earlier parse.
     */
    public static NewCurrentOrder parseNewCurrentOrder(NewCurrentOrder order, JDJSONObject jsonObject, int type) {
        if (jsonObject == null) {
            return order;
        } else {
            if (order == null) {
                order = new NewCurrentOrder();
            }
            if (type == 1) {
                // lastOderInfo, spelled this way in the response, holds most order details. When
                // it is absent the whole nested section is skipped, but the top-level reads after
                // it still run.
                JDJSONObject lastJsonObj = jsonObject.optJSONObject("lastOderInfo");
                // interruptTime, promotionTimeMsg, supportAllEncode and userBaseInfo come from the
                // top level, so they are set even when lastOderInfo is missing.
                order.setInterruptTime(jsonObject.optInt("interruptTime"));
                order.promotionTimeMsg = jsonObject.optString("promotionTimeMsg");
                order.supportAllEncode = jsonObject.optBoolean("supportAllEncode");
                // 新增的用户信息
                JDJSONObject userBaseInfoJSONObject = jsonObject.optJSONObject("userBaseInfo");
                // The user info is replaced only when userBaseInfo is present; otherwise the
                // earlier object stays.
                if (userBaseInfoJSONObject != null) {
                    NewCurrentOrderUserInfo newCurrentOrderUserInfo =
                            JDJSONObject.parseObject(userBaseInfoJSONObject.toString(), NewCurrentOrderUserInfo.class);
                    order.setNewCurrentOrderUserInfo(newCurrentOrderUserInfo);
                }
                if (lastJsonObj != null) {
                    // An empty lastOderInfo object still runs through all the reads below, filling
                    // opt defaults, while marking isEmptyLastOderInfo true.
                    if (lastJsonObj.isEmpty()) {
                        order.isEmptyLastOderInfo = true;
                    } else {
                        order.isEmptyLastOderInfo = false;
                    }

                    // transferJson
                    JDJSONObject transferJsonObject = lastJsonObj.optJSONObject("transferJson");
                    if (transferJsonObject != null) {
                        order.transferJson = transferJsonObject.toString();
                    }

                    order.setRegularBuy(lastJsonObj.optBoolean("isRegularBuy"));
                    // promotionTimeStamp records the device clock at the moment a positive
                    // promotionTime arrives, pairing the server value with a local reference time.
                    // A zero or missing promotionTime leaves the stamp as it was.
                    order.promotionTime = lastJsonObj.optLong("promotionTime");
                    if (order.promotionTime > 0) {
                        order.promotionTimeStamp = System.currentTimeMillis();
                    }
                    JDJSONObject payShipMapJSON = lastJsonObj.optJSONObject("payShipMap");
                    if (payShipMapJSON != null) {
                        NewCurrentOrderPayShipMap newCurrentOrderPayShipMap =
                                JDJSONObject.parseObject(payShipMapJSON.toString(), NewCurrentOrderPayShipMap.class);
                        order.setNewCurrentOrderPayShipMap(newCurrentOrderPayShipMap);
                    }
                    //订单保价提示信息处理
                    JDJSONObject freightRiskInfosJSON = lastJsonObj.optJSONObject("freightRiskInfos");
                    // A missing freightRiskInfos clears freightRiskInfo; a present one is rebuilt
                    // field by field.
                    if (freightRiskInfosJSON == null) {
                        order.freightRiskInfo = null;
                    } else {
                        FreightRiskInfos freightRiskInfo = new FreightRiskInfos();
                        freightRiskInfo.setOnlyOne(freightRiskInfosJSON.optBoolean("isOnlyOne"));
                        freightRiskInfo.setInsuranceFeeMsg(freightRiskInfosJSON.optString("insuranceFeeMsg"));
                        freightRiskInfo.setFreightRiskDescription(freightRiskInfosJSON.optString("freightRiskDescription"));
                        //处理freightRiskList信息
                        JDJSONArray freightRiskListJSONArray = freightRiskInfosJSON.optJSONArray("freightRiskList");
                        if (freightRiskListJSONArray != null && !freightRiskListJSONArray.isEmpty()) {
                            int length = freightRiskListJSONArray.size();
                            // One ArrayList instance is passed to both setFreightRiskLists and
                            // setFreightRiskList. An absent or empty freightRiskList leaves the
                            // order's earlier list untouched and freightRiskInfo without a list.
                            ArrayList<FreightRiskList> freightRiskResult = new ArrayList<>(length);
                            for (int i = 0; i < length; i++) {
                                JDJSONObject freightriskJson = freightRiskListJSONArray.optJSONObject(i);
                                FreightRiskList freightRiskList = new FreightRiskList();
                                freightRiskList.setVenderId(freightriskJson.optString("venderId"));
                                freightRiskList.setVenderName(freightriskJson.optString("venderName"));
                                freightRiskList.setInsuranceFee(freightriskJson.optString("insuranceFee"));
                                freightRiskList.setDescription(freightriskJson.optString("description"));
                                freightRiskList.setSelected(freightriskJson.optBoolean("selected"));
                                freightRiskList.setType(freightriskJson.optInt("type"));
                                freightRiskResult.add(freightRiskList);
                            }
                            order.setFreightRiskLists(freightRiskResult);
                            freightRiskInfo.setFreightRiskList(freightRiskResult);
                        }
                        freightRiskInfo.setUsed(freightRiskInfosJSON.optBoolean("used"));
                        freightRiskInfo.setType(freightRiskInfosJSON.optInt("type"));
                        order.freightRiskInfo = freightRiskInfo;
                    }
                    // imageDomain is set here because the yunfei, delivery and tax detail loops
                    // below copy it into each detail entry.
                    order.setImageDomain(lastJsonObj.optString("imageDomain"));

                    // 发票信息
                    JDJSONObject invoiceJSONObject = lastJsonObj.optJSONObject("invoice");
                    // The invoice parsed here is read later by applyPaymentMethod and by the
                    // invoice fallbacks at the end of this method.
                    if (invoiceJSONObject != null) {
                        NewCurrentOrderInvoice electronicInvoice =
                                JDJSONObject.parseObject(invoiceJSONObject.toString(), NewCurrentOrderInvoice.class);
                        order.setNewCurrentOrderInvoice(electronicInvoice);
                    }

                    // 地址信息
                    JDJSONObject addressJSONObject = lastJsonObj.optJSONObject("address");
                    // Address text fields pass through OrderUtil.decryptIfNeeded with the value
                    // isCBCSwitchOpen reports at this point. The switchMap from this response is
                    // stored only after the lastOderInfo section. Only these eight text fields and
                    // the tag list are processed; the rest keep their parsed values.
                    if (addressJSONObject != null) {
                        NewCurrentOrderAddress currentOrderAddress =
                                JDJSONObject.parseObject(addressJSONObject.toString(), NewCurrentOrderAddress.class);
                        boolean toDecryptb = order.isCBCSwitchOpen();
                        if (currentOrderAddress != null) {
                            currentOrderAddress.name = OrderUtil.decryptIfNeeded(toDecryptb, currentOrderAddress.name);
                            currentOrderAddress.addressDetail = OrderUtil.decryptIfNeeded(toDecryptb, currentOrderAddress.addressDetail);
                            currentOrderAddress.where = OrderUtil.decryptIfNeeded(toDecryptb, currentOrderAddress.where);
                            currentOrderAddress.email = OrderUtil.decryptIfNeeded(toDecryptb, currentOrderAddress.email);
                            currentOrderAddress.provinceName = OrderUtil.decryptIfNeeded(toDecryptb, currentOrderAddress.provinceName);
                            currentOrderAddress.cityName = OrderUtil.decryptIfNeeded(toDecryptb, currentOrderAddress.cityName);
                            currentOrderAddress.countryName = OrderUtil.decryptIfNeeded(toDecryptb, currentOrderAddress.countryName);
                            currentOrderAddress.postCode = OrderUtil.decryptIfNeeded(toDecryptb, currentOrderAddress.postCode);
                            // The address tag list goes through OrderUtil.processAddressTags with
                            // the same switch value.
                            currentOrderAddress.ChoseAddressTagList = OrderUtil.processAddressTags(toDecryptb, currentOrderAddress.ChoseAddressTagList);
                        }
                        order.setNewCurrentOrderAddress(currentOrderAddress);
                    }

                    // 虚拟支付
                    JDJSONObject virtualPayJSONObject = lastJsonObj.optJSONObject("virtualPay");
                    if (virtualPayJSONObject != null) {
                        NewCurrentOrderVirtualPay virtualPay =
                                JDJSONObject.parseObject(virtualPayJSONObject.toString(), NewCurrentOrderVirtualPay.class);
                        order.setNewCurrentOrderVirtualPay(virtualPay);
                    }

                    // sam换货
                    order.setSamItemChangeFlag(lastJsonObj.optBoolean("samItemChangeFlag"));
                    order.setSamItemChangeMsg(lastJsonObj.optString("samItemChangeMsg"));
                    order.setSamItemStockStatus(lastJsonObj.optInt("samItemStockStatus"));
                    JDJSONArray jdJsonArray = lastJsonObj.optJSONArray("samItemChangeSkus");
                    // samItemChangeSkus replaces the list only when the array is present; the
                    // flag, message and stock status are set in every case.
                    if (jdJsonArray != null) {
                        ArrayList<SamItemChangeSkusEntity> mArrayList = (ArrayList<SamItemChangeSkusEntity>) JDJSONArray
                                .parseArray(jdJsonArray.toString(), SamItemChangeSkusEntity.class);
                        order.setSamItemChangeSkus(mArrayList);
                    }

                    order.setStockStatus(lastJsonObj.optInt("stockStatus"));
                    order.setNoStockTitle(lastJsonObj.optString("noStockTitle"));
                    order.setNoStockRemoveTip(lastJsonObj.optString("noStockRemoveTip"));

                    // Builds display rows for all venders. venderInfoAndSku maps vender ids to
                    // vender objects, venderStoreInfoAndSku maps vender ids to arrays of store
                    // entries, and venderIdKey gives the vender order. Rows in commodities follow
                    // JSON map iteration order, while the vender list offCommodities follows
                    // venderIdKey.
                    JDJSONObject venderInfoAndSkuMapJSONObject = lastJsonObj.optJSONObject("venderInfoAndSku");
                    JDJSONObject venderStoreCommodityJSONObject = lastJsonObj.optJSONObject("venderStoreInfoAndSku");
                    JDJSONArray venderIds = lastJsonObj.optJSONArray("venderIdKey");
                    // Without venderIdKey the key list stays empty, so the vender list stored
                    // below is empty even when rows were built.
                    ArrayList<String> venderIdKeys = new ArrayList();
                    if (venderIds != null) {
                        venderIdKeys = (ArrayList<String>) JDJSONArray.parseArray(venderIds.toString(), String.class);
                    }
                    if (venderInfoAndSkuMapJSONObject != null) {
                        HashMap<String, VenderOrderCommodity> venderCommodityMap = new HashMap<>();
                        ArrayList<OrderCommodity> commodities = new ArrayList<>();
                        HashMap<String, List<VenderOrderCommodity>> venderStoreCommodityList = new HashMap<>();
                        Set<Map.Entry<String, Object>> entrySet = venderInfoAndSkuMapJSONObject.entrySet();
                        for (Map.Entry<String, Object> entry : entrySet) {
                            // Entries whose value is not an object are skipped. Venders flagged
                            // o2oFlag are kept in the map but produce no rows here; their rows
                            // come from the store arrays.
                            if (entry != null && entry.getValue() instanceof JDJSONObject) {
                                VenderOrderCommodity venderCommodity = JDJSON.parseObject(((JDJSONObject) entry.getValue()).toString(),
                                        VenderOrderCommodity.class);
                                if (venderCommodity != null) {
                                    // Every object entry, store mode or not, is kept in
                                    // venderCommodityMap under its JSON key, which the venderIdKey
                                    // step looks up.
                                    venderCommodityMap.put(entry.getKey(), venderCommodity);

                                    // 先判断是否走了store模式
                                    if (!venderCommodity.o2oFlag) {
                                        ArrayList<OrderCommodity> venderCommodityList = buildCommodityList(venderCommodity);
                                        for (OrderCommodity mCommodity : venderCommodityList) {
                                            mCommodity.storeId = venderCommodity.storeId;
                                        }
                                        commodities.addAll(venderCommodityList);
                                        venderCommodity.setShowVenderCommodityList(venderCommodityList);
                                    }
                                }
                            }
                        }

                        // 遍历venderList
                        if (venderStoreCommodityJSONObject != null) {
                            // Each store entry is flagged o2oFlag before buildCommodityList, so
                            // its rows carry that store's storeId. The per-vender store list is
                            // kept for the ordering step, and an array that parses to null or
                            // empty is skipped.
                            Set<Map.Entry<String, Object>> venderEntrySet = venderStoreCommodityJSONObject.entrySet();
                            for (Map.Entry<String, Object> entry : venderEntrySet) {
                                if (entry != null && entry.getValue() instanceof JDJSONArray) {
                                    JDJSONArray venderJSONArray = (JDJSONArray) entry.getValue();
                                    List<VenderOrderCommodity> venderCommodityListJson = JDJSON.parseArray(venderJSONArray.toString(), VenderOrderCommodity.class);
                                    if (venderCommodityListJson != null && venderCommodityListJson.size() != 0) {
                                        venderStoreCommodityList.put(entry.getKey(), venderCommodityListJson);
                                        for (VenderOrderCommodity venderCommodity : venderCommodityListJson) {
                                            // 加入交易门店标记
                                            venderCommodity.setO2oFlag(true);
                                            ArrayList<OrderCommodity> venderCommodityList = buildCommodityList(venderCommodity);
                                            for (OrderCommodity mCommodity : venderCommodityList) {
                                                mCommodity.storeId = venderCommodity.storeId;
                                            }
                                            commodities.addAll(venderCommodityList);
                                            venderCommodity.setShowVenderCommodityList(venderCommodityList);
                                        }
                                    }
                                }
                            }
                        }

                        // For each id in venderIdKey, a store-mode vender is replaced by its store
                        // entries, which take the parent's venderId, venderName and venderIcon;
                        // any other vender is added itself. Each id must exist in
                        // venderInfoAndSku, and store-mode ids must have an entry in
                        // venderStoreInfoAndSku.
                        ArrayList<VenderOrderCommodity> offCommodities = new ArrayList<>();
                        if (venderIdKeys != null && venderIdKeys.size() != 0) {
                            for (String venderId : venderIdKeys) {
                                VenderOrderCommodity venderOrderCommodity = venderCommodityMap.get(venderId);
                                if (venderOrderCommodity.o2oFlag) {
                                    List<VenderOrderCommodity> venderCommodityListInner = venderStoreCommodityList.get(venderId);
                                    for (VenderOrderCommodity orderCommodity : venderCommodityListInner) {
                                        orderCommodity.o2oFlag = true;
                                        // 公用一部分内容
                                        orderCommodity.venderId = venderOrderCommodity.venderId;
                                        orderCommodity.venderName = venderOrderCommodity.venderName;
                                        orderCommodity.venderIcon = venderOrderCommodity.venderIcon;
                                        offCommodities.add(orderCommodity);
                                    }
                                } else {
                                    offCommodities.add(venderOrderCommodity);
                                }
                            }
                        }

                        // 如果只有一个可以拿到对应的分期信息
                        if (offCommodities.size() == 1) {
                            // With exactly one vender or store left, installmentEntity is taken
                            // from its first product group's first item, or set to null when any
                            // link in that chain is missing. With zero or several, the order's
                            // earlier installment entity stays.
                            VenderOrderCommodity venderOrderCommodity = offCommodities.get(0);
                            InstallmentEntity installmentEntity = null;
                            if (venderOrderCommodity != null &&
                                    venderOrderCommodity.getProductList() != null &&
                                    !venderOrderCommodity.getProductList().isEmpty() &&
                                    venderOrderCommodity.getProductList().get(0) != null &&
                                    venderOrderCommodity.getProductList().get(0).getVenderCommodityList() != null &&
                                    !venderOrderCommodity.getProductList().get(0).getVenderCommodityList().isEmpty()) {

                                installmentEntity = venderOrderCommodity.getProductList().get(0)
                                        .getVenderCommodityList().get(0).installmentInfo;
                            }
                            order.setInstallmentEntity(installmentEntity);
                        }

                        // Both lists are replaced only inside this branch, so a response without
                        // venderInfoAndSku keeps the earlier rows and venders.
                        order.setOrderCommodityArrayList(commodities);
                        order.setVenderCommodityArrayList(offCommodities);
                    }

                    // 满返
                    JDJSONObject manfanObject = lastJsonObj.optJSONObject("manfanPromotion");
                    if (manfanObject != null) {
                        ManfanPromotion manfanPromotion = (ManfanPromotion) JDJSON.parseObject(manfanObject.toString(), ManfanPromotion.class);
                        order.setManfanPromotion(manfanPromotion);
                    }

                    // 不支持京券商品
                    JDJSONArray unuseJQSkusArray = lastJsonObj.optJSONArray("unuseJQSkus");
                    // Each unsupported-SKU list is replaced only when its array is present; a
                    // missing key keeps the earlier list.
                    if (unuseJQSkusArray != null) {
                        ArrayList<OrderCommodity> unuseJQSkus = (ArrayList<OrderCommodity>) JDJSONArray
                                .parseArray(unuseJQSkusArray.toString(), OrderCommodity.class);
                        order.setUnuseJQSkus(unuseJQSkus);
                    }
                    // 不支持豆券商品
                    JDJSONArray unuseDQSkusArray = lastJsonObj.optJSONArray("unuseDQSkus");
                    if (unuseDQSkusArray != null) {
                        ArrayList<OrderCommodity> unuseDQSkus = (ArrayList<OrderCommodity>) JDJSONArray
                                .parseArray(unuseDQSkusArray.toString(), OrderCommodity.class);
                        order.setUnuseDQSkus(unuseDQSkus);
                    }
                    // 不支持优惠券商品
                    JDJSONArray unuseCouponsSkusArray = lastJsonObj.optJSONArray("unuseCouponsSkus");
                    if (unuseCouponsSkusArray != null) {
                        ArrayList<OrderCommodity> unuseCouponsSkus = (ArrayList<OrderCommodity>) JDJSONArray
                                .parseArray(unuseCouponsSkusArray.toString(), OrderCommodity.class);
                        order.setUnuseCouponsSkus(unuseCouponsSkus);
                    }

                    order.setDeliveryWarnMsg(lastJsonObj.optString("deliveryWarnMsg"));
                    order.setDeliveryWarnUrl(lastJsonObj.optString("deliveryWarnUrl"));
                    // These match-char values are read from the top-level jsonObject, not from
                    // lastOderInfo, yet they are set only when lastOderInfo exists.
                    order.setYunfeiMatchChar(jsonObject.optString("yunfeiMatchChar"));
                    order.setProductPriceMatchChar(jsonObject.optString("productPriceMatchChar"));
                    order.setDeliveryMatchChar(jsonObject.optString("deliveryMatchChar"));
                    order.setDeliveryChangeMsg(jsonObject.optString("deliveryChangeMsg"));
                    // 运费相关
                    order.setLimitYunfeiSkuOrderNum(lastJsonObj.optInt("limitYunfeiSkuOrderNum"));
                    JDJSONArray yunfeiDetailArray = lastJsonObj.optJSONArray("yunfeiDetail");
                    // The list from getYunFeiDetails is cleared before the array is checked, or a
                    // new list is made when it is null. A list is stored back only by the setter
                    // inside the loop, once per element, so an empty or missing array makes no
                    // setter call.
                    ArrayList<YunFeiDetail> yunfeiDetails = order.getYunFeiDetails();
                    if (yunfeiDetails == null) {
                        yunfeiDetails = new ArrayList<>();
                    } else {
                        yunfeiDetails.clear();
                    }
                    if (yunfeiDetailArray != null) {
                        int yunFeiSize = yunfeiDetailArray.size();
                        for (int j = 0; j < yunFeiSize; j++) {
                            JDJSONObject itemJson = yunfeiDetailArray.optJSONObject(j);
                            if (itemJson != null) {
                                YunFeiDetail yunfeiDetail = new YunFeiDetail();
                                yunfeiDetail.imageDomain = order.getImageDomain();
                                yunfeiDetail.venderId = itemJson.optString("venderId");
                                yunfeiDetail.venderName = itemJson.optString("venderName");
                                yunfeiDetail.yunfei = itemJson.optString("yunfei");
                                yunfeiDetail.yunfeiJSD = itemJson.optString("yunfeiJSD");
                                yunfeiDetail.yunfeiJZD = itemJson.optString("yunfeiJZD");
                                yunfeiDetail.remoteYunfei = itemJson.optString("remoteYunfei");
                                yunfeiDetail.remoteYunfeiExplainMsg = itemJson.optString("remoteYunfeiExplainMsg");

                                JDJSONArray showSkuJSONArray = itemJson.optJSONArray("showSku");
                                JDJSONArray freightsArray = itemJson.optJSONArray("freightList");
                                yunfeiDetail.selfTotalFreight = itemJson.optDouble("selfTotalFreight");

                                // A missing or malformed freightDetail ends in this catch, leaving
                                // the entry's freightDetail unset, and the entry is still added.
                                try {
                                    JDJSONObject freightDetailJSON = itemJson.optJSONObject("freightDetail");
                                    FreightDetail freightDetail = JDJSON.parseObject(freightDetailJSON.toString(), FreightDetail.class);
                                    yunfeiDetail.freightDetail = freightDetail;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // showSku and freightList are parsed into typed lists only when
                                // present.
                                if (showSkuJSONArray != null) {
                                    yunfeiDetail.setShowSku(JDJSON.parseArray(showSkuJSONArray.toString(), YunFeiShowSku.class));
                                }
                                if (freightsArray != null) {
                                    yunfeiDetail.setFreights(JDJSON.parseArray(freightsArray.toString(), YunFeiFreight.class));
                                }
                                yunfeiDetails.add(yunfeiDetail);
                            }
                            order.setYunFeiDetails(yunfeiDetails);
                        }
                    }
                    //商家配送费相关
                    JDJSONArray deliveryDetailArray = lastJsonObj.optJSONArray("deliveryDetail");
                    if (deliveryDetailArray != null) {
                        // Entries are appended to the list from getDeliveryServiceDetails after
                        // clearing it, or to a new list when that returns null. Each entry copies
                        // the order's imageDomain.
                        ArrayList<DeliveryServiceDetail> deliveryServiceDetails = order.getDeliveryServiceDetails();
                        if (deliveryServiceDetails == null) {
                            deliveryServiceDetails = new ArrayList<>();
                        } else {
                            deliveryServiceDetails.clear();
                        }
                        int serviceSize = deliveryDetailArray.size();
                        for (int i = 0; i < serviceSize; i++) {
                            JDJSONObject itemJson = deliveryDetailArray.optJSONObject(i);
                            if (itemJson != null) {
                                DeliveryServiceDetail deliveryServiceDetail = new DeliveryServiceDetail();
                                deliveryServiceDetail.imageDomain = order.getImageDomain();
                                deliveryServiceDetail.venderId = itemJson.optString("venderId");
                                deliveryServiceDetail.venderName = itemJson.optString("venderName");
                                deliveryServiceDetail.deliveryfeiStr = itemJson.optString("deliveryfeiStr");
                                deliveryServiceDetail.deliveryfei = itemJson.optDouble("deliveryfei");
                                deliveryServiceDetail.leaveDeliveryfei = itemJson.optString("leaveDeliveryfei");
                                JDJSONArray showSkuJSONArray = itemJson.optJSONArray("showSku");
                                if (showSkuJSONArray != null) {
                                    deliveryServiceDetail.setShowSku(JDJSON.parseArray(showSkuJSONArray.toString(), BaseShowSku.class));
                                }
                                deliveryServiceDetails.add(deliveryServiceDetail);
                            }
                        }
                    }
                    //配送费商品
                    JDJSONArray deliverySkuListArray = lastJsonObj.optJSONArray("deliverySkuList");
                    if (deliverySkuListArray != null) {
                        // deliverySkuList feeds deliveryServiceInfo in buildShipmentJson and is
                        // replaced only when the array is present.
                        ArrayList<DeliverySku> deliverySkuList = (ArrayList<DeliverySku>) JDJSONArray.parseArray(deliverySkuListArray.toString(), DeliverySku.class);
                        order.setDeliverySkuList(deliverySkuList);
                    }
                    order.setYunfeiWarnMsg(lastJsonObj.optString("yunfeiWarnMsg"));
                    order.setYunfeiWarnUrl(lastJsonObj.optString("yunfeiWarnUrl"));
                    JDJSONArray taxDetailArray = lastJsonObj.optJSONArray("taxDetail");
                    if (taxDetailArray != null) {
                        // Tax details reuse the order's list the same way, then store it with
                        // setShuiFeiDetails after the loop.
                        ArrayList<ShuiFeiDetail> stateWaterFees = order.getShuiFeiDetails();
                        if (stateWaterFees == null) {
                            stateWaterFees = new ArrayList<>();
                        } else {
                            stateWaterFees.clear();
                        }
                        int taxSize = taxDetailArray.size();
                        for (int i = 0; i < taxSize; i++) {
                            JDJSONObject itemJson = taxDetailArray.optJSONObject(i);
                            if (itemJson != null) {
                                ShuiFeiDetail stateWaterFeeDetail = new ShuiFeiDetail();
                                stateWaterFeeDetail.imageDomain = order.getImageDomain();
                                stateWaterFeeDetail.venderId = itemJson.optString("venderId");
                                stateWaterFeeDetail.venderName = itemJson.optString("venderName");
                                stateWaterFeeDetail.setTaxfei(itemJson.optString("taxfei"));
                                // The add sits inside this try, so any exception while reading an
                                // entry's showSku items drops the whole tax entry, not just the
                                // failing SKU.
                                try {
                                    JDJSONArray showSkuJSONArray = itemJson.getJSONArray("showSku");
                                    if (showSkuJSONArray != null) {
                                        ArrayList<ShuiFeiShowSku> showSku = new ArrayList<>();
                                        for (int skuIndex = 0, skuLength = showSkuJSONArray.size(); skuIndex < skuLength; ++skuIndex) {
                                            JDJSONObject skuObj = (JDJSONObject) showSkuJSONArray.get(skuIndex);
                                            if (skuObj != null) {
                                                ShuiFeiShowSku shuiFeiShowSku = new ShuiFeiShowSku();
                                                shuiFeiShowSku.skuId = skuObj.getLong("skuId");
                                                shuiFeiShowSku.skuImgUrl = skuObj.optString("skuImgUrl");
                                                shuiFeiShowSku.skuName = skuObj.optString("skuName");
                                                shuiFeiShowSku.taxFee = skuObj.optString("taxFee");
                                                // A mark that fails to parse is skipped on its own,
                                                // and the SKU is still added.
                                                try {
                                                    shuiFeiShowSku.mark = JDJSON.parseObject(String.valueOf(skuObj.optJSONObject("mark")), Mark.class);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                showSku.add(shuiFeiShowSku);
                                            }
                                        }
                                        stateWaterFeeDetail.setShowSku(showSku);
                                    }
                                    stateWaterFees.add(stateWaterFeeDetail);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        order.setShuiFeiDetails(stateWaterFees);
                    }
                    order.setTaxMatchChar(jsonObject.optString("taxMatchChar"));
                    order.setRemoteFeeChar(jsonObject.optString("remoteFeeChar"));
                    order.setTaxWarnMsg(lastJsonObj.optString("taxWarnMsg"));
                    order.setTaxWarnUrl(lastJsonObj.optString("taxWarnUrl"));

                    // cod上报开关
                    order.setIsCodInform(lastJsonObj.optBoolean("IsCodInform"));
                    order.setOrderBulk(lastJsonObj.optInt("OrderBulk"));

                    order.setHasTang9(lastJsonObj.optBoolean("HasTang9"));
                    order.setPayWayId(lastJsonObj.optInt("PayWayId"));
                    order.setPromiseTimeRange(lastJsonObj.optString("PromiseTimeRange"));
                    order.setPaymentWay(lastJsonObj.optInt("PaymentWay"));
                    order.setPaymentWayName(lastJsonObj.optString("PaymentWayName"));
                    order.setPostCustomerId(lastJsonObj.optString("PostCustomerId"));
                    order.setPostPayee(lastJsonObj.optString("PostPayee"));
                    order.setShow311Text(lastJsonObj.optString("show311Text"));
                    order.setShow411Text(lastJsonObj.optString("show411Text"));

                    JDJSONObject paramJson = lastJsonObj.optJSONObject("param");
                    if (paramJson != null) {
                        order.setParam(paramJson.toString());
                    }

                    // securityPasswordBlock is read from the top level and replaced only when
                    // present.
                    JDJSONObject securityPasswordBlock = jsonObject.optJSONObject("securityPasswordBlock");
                    if (securityPasswordBlock != null) {
                        NewCurrentOrderSecurityPasswordBlock currentOrderSecurityPasswordBlock =
                                JDJSONObject.parseObject(securityPasswordBlock.toString(), NewCurrentOrderSecurityPasswordBlock.class);
                        order.setNewCurrentOrderSecurityPasswordBlock(currentOrderSecurityPasswordBlock);
                    }

                    // Pay-way items are built by NewCurrentOrderPayWaysItem.toList from the whole
                    // lastOderInfo object.
                    order.setPayWaysItemList(NewCurrentOrderPayWaysItem.toList(lastJsonObj));

                    order.setForbidBalance(lastJsonObj.optBoolean("forbidBalance"));
                    order.setForbidCoupon(lastJsonObj.optBoolean("forbidCoupon"));
                    order.setForbidGiftCard(lastJsonObj.optBoolean("forbidGiftCard"));
                    order.setForbidJdBean(lastJsonObj.optBoolean("forbidJdBean"));
                    //预售相关
                    order.setIsPresale(lastJsonObj.optBoolean("isPresale"));
                    order.setIsAreaWrong(lastJsonObj.optBoolean("isAreaWrong"));
                    order.setAreaWrongMsg(lastJsonObj.optString("areaWrongMsg"));
                    order.setAreaExplainMsg(lastJsonObj.optString("areaExplainMsg"));
                    order.setAreaExplainUrl(lastJsonObj.optString("areaExplainUrl"));
                    // paymentInfo is read in one of two shapes depending on isPresale. For presale
                    // orders, each element feeds a PresellPaymentInfo, and a missing array keeps
                    // the earlier presale list. Otherwise the array is parsed as PaymentInfoAll,
                    // and a missing array sets that list to null.
                    if (order.getIsPresale()) {

                        JDJSONArray paymentInfoJSONArray = lastJsonObj.optJSONArray("paymentInfo");
                        if (paymentInfoJSONArray != null) {
                            int size = paymentInfoJSONArray.size();
                            ArrayList<PresellPaymentInfo> paymentInfos = new ArrayList<>();
                            for (int i = 0; i < size; i++) {
                                JDJSONObject paymentInfoJson = paymentInfoJSONArray.optJSONObject(i);
                                // Each element goes straight to the PresellPaymentInfo
                                // constructor, including a null from optJSONObject when an element
                                // is not an object.
                                PresellPaymentInfo paymentInfo = new PresellPaymentInfo(paymentInfoJson);
                                paymentInfos.add(paymentInfo);
                            }
                            if (Log.D) {
                                Log.d("TEST", " parsePaymentInfo -->> size : " + paymentInfos.size());
                            }
                            order.setPresellPaymentList(paymentInfos);
                        }
                    } else {
                        JDJSONArray paymentInfoJSONArray = lastJsonObj.optJSONArray("paymentInfo");
                        ArrayList<PaymentInfoAll> paymentInfoArrayList = null;
                        if (paymentInfoJSONArray != null) {
                            paymentInfoArrayList = (ArrayList<PaymentInfoAll>) JDJSONArray.parseArray(paymentInfoJSONArray.toString(), PaymentInfoAll.class);
                        }
                        order.setPaymentInfoAllArrayList(paymentInfoArrayList);
                    }
                    //预售相关end
                    order.setPayStepType(lastJsonObj.optString("payStepType"));
                    order.setPaymentInfoDecription(lastJsonObj.optString("paymentInfoDecription"));
                    order.setLastPriceTip(lastJsonObj.optString("lastPriceTip"));
                    order.setEarnestDescription(lastJsonObj.optString("earnestDescription"));
                    // 限购提示
                    order.setIsLimitBuyVender(lastJsonObj.optBoolean("isLimitBuyVender"));
                    order.setIsIdCardVerifyRequired(lastJsonObj.optBoolean("isIdCardVerifyRequired"));
                    // 显示实际对应的支付方式名称
                    order.setFactPaymentName(lastJsonObj.optString("factPaymentName"));
                    order.setInternationalMessage(lastJsonObj.optString("internationalMessage"));
                    // 具体order里面所包含的用户信息
                    JDJSONObject userInfoObject = lastJsonObj.optJSONObject("userInfo");
                    if (userInfoObject != null) {
                        UserInfoJDBeanEntity userInfoJDBeanEntity =
                                JDJSONObject.parseObject(userInfoObject.toString(), UserInfoJDBeanEntity.class);
                        order.setUserInfo(userInfoJDBeanEntity);
                    }
                    JDJSONObject submitTransferJson = lastJsonObj.optJSONObject("submitTransferJson");
                    if (submitTransferJson != null) {
                        order.submitTransferJson = submitTransferJson.toString();
                    }

                    // entryMsgMaps is emptied and then replaced by a new map. A missing or empty
                    // top-level entryMsgMaps leaves an empty HashMap instead of null.
                    if (order.entryMsgMaps != null && !order.entryMsgMaps.isEmpty()) {
                        order.entryMsgMaps.clear();
                    }
                    JDJSONObject entryMsgObj = jsonObject.optJSONObject("entryMsgMaps");
                    String entryJsonObj = entryMsgObj == null ? null : entryMsgObj.toString();
                    order.entryMsgMaps = TextUtils.isEmpty(entryJsonObj) ? new HashMap<String, String>()
                            : (HashMap) JDJSON.parseObject(entryJsonObj, new EntryMsgMapType().getType(), new Feature[0]);

                    // parseYunfeiCoudan
                    JDJSONObject yunfeiCoudanJson = lastJsonObj.optJSONObject("yunfeiCoudan");
                    // A missing yunfeiCoudan clears the field, while a parse failure leaves the
                    // earlier value.
                    if (yunfeiCoudanJson == null) {
                        order.setYunfeiCoudan(null);
                    } else {
                        try {
                            YunFeiCoudan yunfeiCoudan = JDJSONObject.parseObject(yunfeiCoudanJson.toString(), YunFeiCoudan.class);
                            order.setYunfeiCoudan(yunfeiCoudan);
                        } catch (Exception e) {
                            if (Log.D) {
                                e.printStackTrace();
                            }
                        }
                    }

                    //parse plus 相关字段
                    order.commodityPlus = parseYunfeiPlus(lastJsonObj.optJSONObject("commodityPlus"));
                    order.isShowPlusPrice = lastJsonObj.optBoolean("isShowPlusPrice");
                    //parse plus end
                    order.locOrderType = lastJsonObj.optString("locOrderType");
                    // Both commodityPlus and yunfeiPlus go through parseYunfeiPlus, so each
                    // becomes null when absent or unparsable.
                    order.yunfeiPlus = parseYunfeiPlus(lastJsonObj.optJSONObject("yunfeiPlus"));
                    // parse PointData
                    JDJSONObject pointDataObject = lastJsonObj.optJSONObject("pointData");
                    if (pointDataObject != null) {
                        PointData pointData = JDJSONObject.parseObject(pointDataObject.toString(), PointData.class);
                        order.pointData = pointData;
                    }
                    order.mainSkuNum = lastJsonObj.optInt("mainSkuNum");
                    JDJSONObject obj = lastJsonObj.optJSONObject("buyLicense");

                    // buyLicense ends up null both when the key is missing and when parsing fails.
                    if (obj == null) {
                        order.buyLicense = null;
                    } else {
                        try {
                            BuyLicense buyLicense = JDJSON.parseObject(obj.toString(), BuyLicense.class);
                            order.buyLicense = buyLicense;
                        } catch (Exception e) {
                            order.buyLicense = null;
                            if (Log.D) {
                                e.printStackTrace();
                            }
                        }
                    }
                    order.invoiceOverSeaMsg = lastJsonObj.optString("invoiceOverSeaMsg");

                    JDJSONArray pickAddressSkus = lastJsonObj.optJSONArray("pickAddressSkus");
                    if (pickAddressSkus != null) {
                        order.pickAddressSkus = pickAddressSkus.toString();
                    }
                    order.isRecommendPick = lastJsonObj.optBoolean("isRecommendPick");
                    applySeckillPromotion(order, lastJsonObj.optJSONObject("seckillPromotion"));

                    order.isAllSupportPick = lastJsonObj.optBoolean("isAllSupportPick");
                    order.isSupportCartAdd = lastJsonObj.optBoolean("isSupportCartAdd");

                    // isNewUser takes the top-level isNewPin as text, and expectedBeans is also a
                    // top-level value.
                    order.isNewUser = jsonObject.optString("isNewPin");
                    order.o2oForLocPoint = lastJsonObj.optString("o2oForLocPoint");
                    order.isCanAddItemSplit = lastJsonObj.optBoolean("isCanAddItemSplit");
                    // 顶部可获京豆
                    order.expectedBeans = jsonObject.optLong("expectedBeans");
                    // applyPaymentMethod must run after the invoice parse above, since it may fall
                    // back to the invoice email. parseGlobalOrderFields runs last in this branch
                    // and returns at once outside the global app.
                    applyPaymentMethod(order, lastJsonObj.optJSONObject("payInfoMap"));
                    // 全球购字段
                    parseGlobalOrderFields(lastJsonObj, order);
                } else {
                    // With no lastOderInfo only this flag is set, and the top-level sections below
                    // still run.
                    order.isEmptyLastOderInfo = true;
                }
                // The switch map comes from the top level. Its cashier switches are copied into
                // the order-prefixed fields of the same object.
                JDJSONObject switchMapObject = jsonObject.optJSONObject("switchMap");
                if (switchMapObject != null) {
                    SwitchMap switchMap = JDJSON.parseObject(switchMapObject.toString(), SwitchMap.class);
                    order.mSwitchMap = switchMap;
                    switchMap.orderCashierSwitch = switchMap.cashierSwitch;
                    switchMap.orderCashierFloorSwitch = switchMap.cashierFloorSwitch;
                }

                order.setChangeAreaMessage(jsonObject.optString("changeAreaMessage"));
                order.setDiscountAmount(jsonObject.optDouble("discountAmount"));
                order.setBottomAddr(jsonObject.optString("bottomAddr"));
                order.setOtherMessage(jsonObject.optString("message"));
                order.setPayOnlineMessage(jsonObject.optString("onlineMessage"));
                //priceItemList 商品清单相关信息
                order.setPriceItemList(NewCurrentOrderPriceItem.toList(jsonObject));
                order.setBackMessage(jsonObject.optString("backMessage"));
                order.setJudgeAddress(jsonObject.optString("judgeAddress"));
                order.setAddressMessage1(jsonObject.optString("addressMessage1"));
                order.setAddressMessage2(jsonObject.optString("addressMessage2"));
                // Each error tip is rebuilt only when its sub-object is present; a missing one
                // keeps the earlier tip.
                JDJSONObject errorTipsObject = jsonObject.optJSONObject("errorTips");
                if (errorTipsObject != null) {
                    JDJSONObject errorTipsPayShipObject = errorTipsObject.optJSONObject("payShip");
                    JDJSONObject errorTipsCouponsObject = errorTipsObject.optJSONObject("coupons");
                    if (errorTipsPayShipObject != null) {
                        OrderErrorTips payShipErrorTips = new OrderErrorTips();
                        payShipErrorTips.markStr = errorTipsPayShipObject.optString("markStr");
                        payShipErrorTips.markStrColor = errorTipsPayShipObject.optString("markStrColor");
                        payShipErrorTips.backColor = errorTipsPayShipObject.optString("backColor");
                        order.setPayshipOrderErrorTips(payShipErrorTips);
                    }
                    if (errorTipsCouponsObject != null) {
                        OrderErrorTips couponsErrorTips = new OrderErrorTips();
                        couponsErrorTips.markStr = errorTipsCouponsObject.optString("markStr");
                        couponsErrorTips.markStrColor = errorTipsCouponsObject.optString("markStrColor");
                        couponsErrorTips.backColor = errorTipsCouponsObject.optString("backColor");
                        order.setCounponOrderErrorTips(couponsErrorTips);
                    }
                }
                order.setPromiseUseFreeFright(jsonObject.optString("promiseUseFreeFright"));
                order.setJdbeanerror(jsonObject.optInt("jdbeanerror"));
                order.setIsNewJDBeanRule(jsonObject.optInt("isNewJDBeanRule"));
                order.setAddressChangeMessage(jsonObject.optString("addressChangeMessage"));
                order.setExceptionMsg(jsonObject.optString("exceptionMsg"));
                order.setExceptionButton(jsonObject.optString("exceptionButton"));
                // notifyInfos, elementNameMap and paymentInfoMap are set to null when missing,
                // unlike most blocks here, which keep earlier values.
                JDJSONObject notifyInfosObject = jsonObject.optJSONObject("notifyInfos");
                if (notifyInfosObject != null) {
                    order.notifyInfos = JDJSON.parseObject(notifyInfosObject.toString(), NotifyInfos.class);
                } else {
                    order.notifyInfos = null;
                }
                JDJSONObject elementNameMapJsonObject = jsonObject.optJSONObject("elementNameMap");
                if (elementNameMapJsonObject != null) {
                    order.elementNameMap = JDJSON.parseObject(elementNameMapJsonObject.toString(), ElementNameMap.class);
                } else {
                    order.elementNameMap = null;
                }
                JDJSONObject paymentInfoMapJSONObject = jsonObject.optJSONObject("paymentInfoMap");//支付方式对象
                // The map's four strings are copied by hand, and only the online description is
                // parsed as a typed object.
                if (paymentInfoMapJSONObject != null) {
                    PaymentInfoMap paymentInfoMap = new PaymentInfoMap();
                    paymentInfoMap.paymentName = paymentInfoMapJSONObject.optString("paymentName");
                    paymentInfoMap.payAndShipTypeName = paymentInfoMapJSONObject.optString("payAndShipTypeName");
                    paymentInfoMap.paymentTypeName = paymentInfoMapJSONObject.optString("paymentTypeName");
                    paymentInfoMap.paymentInfoCodDesc = paymentInfoMapJSONObject.optString("paymentInfoCodDesc");
                    JDJSONObject paymentInfoOnlineNewDesc = paymentInfoMapJSONObject.optJSONObject("paymentInfoOnlineNewDesc");
                    if (paymentInfoOnlineNewDesc != null) {
                        paymentInfoMap.mPaymentInfoOnlineNewDesc = JDJSONObject.parseObject(paymentInfoOnlineNewDesc.toString(), PaymentInfoOnlineNewDesc.class);
                    }
                    order.paymentInfoMap = paymentInfoMap;
                } else {
                    order.paymentInfoMap = null;
                }
                JDJSONObject shipmentInfoMap = jsonObject.optJSONObject("shipmentInfoMap");
                if (shipmentInfoMap != null) {
                    // shippingDateDesc is stored only when shipmentInfoMap and its
                    // shippingDateDesc are both present.
                    JDJSONObject shippingDateDesc = shipmentInfoMap.optJSONObject("shippingDateDesc");
                    if (shippingDateDesc != null) {
                        order.mShippingDateDescInfo = JDJSON.parseObject(shippingDateDesc.toString(), ShippingDateDescInfo.class);
                    }
                }
                //增加cbc解密
                boolean bottomNotifyCbc = order.isCBCSwitchOpen();
                // bottomNotify is decrypted with the order's CBC switch here, and the fallback
                // near the end re-encrypts this value for the invoice companyAddress.
                order.bottomNotify = OrderUtil.decryptIfNeeded(bottomNotifyCbc, jsonObject.optString("bottomNotify"));
                order.setIsRelySubmitNoStock(jsonObject.optString("IsRelySubmitNoStock"));
                order.setSubmitModeSwitch(jsonObject.optString("submitModeSwitch"));
                order.setAddAddressSwitch(jsonObject.optString("addAddressSwitch"));
                // Searches the priceItemList built from the top-level object for the item whose
                // label equals the app's R.string.id text. The first match sets both totalPrice
                // and productPrice to its value; with no match neither is changed.
                List<NewCurrentOrderPriceItem> priceItemList = order.getPriceItemList();
                if (priceItemList != null && priceItemList.size() > 0) {
                    String idStr = JdSdk.getInstance().getApplication().getString(R.string.id);
                    for (NewCurrentOrderPriceItem mItem : priceItemList) {
                        if (TextUtils.equals(mItem.label, idStr)) {
                            order.setTotalPrice(mItem.value);
                            order.setProductPrice(mItem.value);
                            break;
                        }
                    }
                }
                JDJSONObject jdBeanRealName = jsonObject.optJSONObject("jdBeanRealNameUrlMap");//使用京豆
                if (jdBeanRealName != null) {
                    order.setJdBeanRealNameMessage(jdBeanRealName.optString("jdBeanRealNameMessage"));
                    order.setJdBeanRealNameUrl(jdBeanRealName.optString("url"));
                    order.tip = jdBeanRealName.optString("tip");
                    order.jdBeanLimit = jdBeanRealName.optInt("jdBeanLimit");
                }
                order.setMiaoSha(jsonObject.optBoolean("miaoSha"));
                // buildPaymentShipmentJson reads this value and adds the T-suffixed big-item dates
                // only when it is 2.
                order.setSupportPaymentType(jsonObject.optInt("supportPaymentType"));

                // 需要弹出支付密码的虚拟资产
                JDJSONObject needPwdVirtualJsonObj = jsonObject.optJSONObject("NeedPwdVirtual");
                if (needPwdVirtualJsonObj != null) {
                    // These four booleans are set only when NeedPwdVirtual is present; otherwise
                    // earlier values remain.
                    order.setBalance(needPwdVirtualJsonObj.optBoolean("Balance"));
                    order.setJdBean(needPwdVirtualJsonObj.optBoolean("JdBean"));
                    order.setJdCard(needPwdVirtualJsonObj.optBoolean("JdCard"));
                    order.setECard(needPwdVirtualJsonObj.optBoolean("ECard"));
                    // CounponType and LiPinKaType arrive as text holding JSON arrays and are
                    // parsed into string lists. An empty string leaves the earlier list.
                    String couponType = needPwdVirtualJsonObj.optString("CounponType");
                    if (!TextUtils.isEmpty(couponType)) {
                        order.setCounponType((ArrayList<String>) JDJSONArray.parseArray(couponType, String.class));
                    }
                    String liPinKaType = needPwdVirtualJsonObj.optString("LiPinKaType");
                    if (!TextUtils.isEmpty(liPinKaType)) {
                        order.setLiPinKaType((ArrayList<String>) JDJSONArray.parseArray(liPinKaType, String.class));
                    }
                }
                JDJSONObject tabsMsgMapObject = jsonObject.optJSONObject("tabsMsgMap");
                // A missing tabsMsgMap installs a default DeliveryTimeTabTips rather than null.
                if (tabsMsgMapObject != null) {
                    order.tabsMsgMap = JDJSON.parseObject(tabsMsgMapObject.toString(), DeliveryTimeTabTips.class);
                } else {
                    order.tabsMsgMap = new DeliveryTimeTabTips();
                }

                order.isUploadJW = jsonObject.optBoolean("isUploadJW");
                JDJSONObject addressMsgInfo = jsonObject.optJSONObject("addressMsgInfoMap");
                if (addressMsgInfo != null) {
                    order.addressMsgInfoMap = JDJSONObject.parseObject(addressMsgInfo.toString(), AddressMsgInfoMap.class);
                }
                // tipMsgList, like addressMsgInfoMap above, is replaced only when present.
                JDJSONArray tipMsgListArray = jsonObject.optJSONArray("tipMsgList");
                if (tipMsgListArray != null) {
                    order.tipMsgList = (ArrayList<TipMsgInfo>) JDJSONArray.parseArray(tipMsgListArray.toString(), TipMsgInfo.class);
                }
                // Fills empty invoice fields from other order data, encrypting with the CBC
                // switch: companyName from the address name, companyAddress from bottomNotify, and
                // postCode from the address post code. This runs for every type-1 parse, even
                // without lastOderInfo. The order must therefore hold an invoice, and an address
                // wherever the name or post code is needed.
                if (TextUtils.isEmpty(order.getNewCurrentOrderInvoice().getCompanyName())) {
                    order.getNewCurrentOrderInvoice().setCompanyName(OrderUtil.encryptIfNeeded(order.isCBCSwitchOpen(), order.getNewCurrentOrderAddress().getName()));
                }
                if (TextUtils.isEmpty(order.getNewCurrentOrderInvoice().companyAddress)) {
                    order.getNewCurrentOrderInvoice().companyAddress = OrderUtil.encryptIfNeeded(order.isCBCSwitchOpen(), order.bottomNotify);
                }
                if (TextUtils.isEmpty(order.getNewCurrentOrderInvoice().postCode)) {
                    order.getNewCurrentOrderInvoice().postCode = OrderUtil.encryptIfNeeded(order.isCBCSwitchOpen(), order.getNewCurrentOrderAddress().postCode);
                }
            }
        }
        return order;
    }

    /**
     * Stores payInfoMap and sets its user email. An empty email there is replaced by the invoice
     * email passed through decryptIfNeeded with the order's switch. A non-empty one is passed
     * through decryptIfNeeded with true, whatever the switch says. The parsed map's userInfo must
     * be non-null, because its emailAddress is read directly.
     */
    private static void applyPaymentMethod(NewCurrentOrder order, JDJSONObject payMapJSONObject) {
        if (payMapJSONObject != null) {
            PaymentMethod mPaymentMethod = JDJSON.parseObject(payMapJSONObject.toString(), PaymentMethod.class);
            order.payInfoMap = mPaymentMethod;
            if (TextUtils.isEmpty(order.payInfoMap.userInfo.emailAddress)) {
                order.payInfoMap.userInfo.emailAddress = OrderUtil.decryptIfNeeded(order.isCBCSwitchOpen(), order.getNewCurrentOrderInvoice().email);
            } else {
                order.payInfoMap.userInfo.emailAddress = OrderUtil.decryptIfNeeded(true, order.payInfoMap.userInfo.emailAddress);
            }
        }
    }

    public static void applySeckillPromotion(NewCurrentOrder order, JDJSONObject promotionJsonObject) {
        // A missing promotion clears the field. A parse failure is swallowed and leaves the
        // earlier promotion in place.
        if (promotionJsonObject == null) {
            order.setSeckillPromotion(null);
            return;
        }
        try {
            SeckillPromotion seckillPromotion = JDJSONObject.parseObject(promotionJsonObject.toString(), SeckillPromotion.class);
            order.setSeckillPromotion(seckillPromotion);
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The listener in requestRemoveGifts maps each end or error event to one of these two calls.
     */
    public interface RemoveGiftsCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Sends mainSku and giftSkus to the removeGifts function and reports the result through
     * callback; no order data is changed here. Both ids are sent as text via String.valueOf, so a
     * null argument becomes the text null.
     */
    public static void requestRemoveGifts(final BaseActivity baseActivity, String mainSkuId, String giftSkus,
                                          final RemoveGiftsCallback callback) {
        // If building the body fails, the exception is only logged and the request still goes out
        // with whatever object was built.
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("mainSku", String.valueOf(mainSkuId));
            object.put("giftSkus", String.valueOf(giftSkus));
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }

        // Request settings: the host comes from Configuration.getNgwHost, the read timeout is 15 *
        // 1000 = 15000 ms, attempts is 5, and cookies and user notification are enabled.
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("removeGifts");
        setting.setJsonParams(object);
        setting.setNotifyUser(true);
        setting.setHost(Configuration.getNgwHost());
        setting.setReadTimeout(15 * 1000);
        setting.setAttempts(5);
        setting.setEffect(1);
        setting.setUseCookies(true);
        // The listener reacts only to end and error; onReady is left empty.
        setting.setListener(new HttpGroup.OnCommonListener() {

            @Override
            public void onEnd(HttpResponse httpResponse) {
                // Success needs a JSON body whose code is 0. A missing body or any other code
                // calls onFailure.
                JSONObjectProxy json = httpResponse.getJSONObject();
                if (json != null) {
                    int code = json.optInt("code");
                    if (code == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onError(HttpError error) {
                // Transport errors also go to onFailure, so the caller handles bad codes and
                // errors in the same place.
                callback.onFailure();
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams settingParams) {
            }
        });
        // The request is added to the activity's HTTP group pool, and the callback is invoked from
        // the listener above.
        baseActivity.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * 根据修改类型生成订单接口json
     *
     * @return
     */
    public static JSONObject toOrderStr(NewCurrentOrder mNewCurrentOrder) {
        // Builds the request body for the part of the order that was edited, chosen by
        // getModifyType. Codes without a case get only the common trailing keys. Some cases
        // replace jbOrderStr with a builder's result, while others put into the initial object.
        // Any exception is caught and logged and the object built so far is returned, so an
        // exception inside a case also skips the trailing keys.
        JSONObject jbOrderStr = new JSONObject();
        try {
            switch (mNewCurrentOrder.getModifyType()) {
                // Type 20 sends the stored o2oDeliveryOrderStr parsed as JSON. If that text is
                // null or malformed, the outer catch returns the initial empty object.
                case 20:
                    jbOrderStr = new JSONObject(mNewCurrentOrder.o2oDeliveryOrderStr);
                    break;
                case 0: // 支付方式+配送方式
                    // Type 0 sends shipment plus payment fields; types 2 and 10 both send the
                    // plain shipment JSON; type 21 sends only the floor paymentId; type 12 sends
                    // the freight-risk selections.
                    jbOrderStr = buildPaymentShipmentJson(mNewCurrentOrder);
                    break;
                case 2: { // 配送方式
                    jbOrderStr = buildShipmentJson(mNewCurrentOrder);
                    break;
                }
                case 21: // 支付方式
                    jbOrderStr = buildFloorPaymentJson(mNewCurrentOrder);
                    break;
                // Type 11 sends each coupon's toOrderJson in TheCoupons, as an empty array when
                // there are none. getCouponInfo must be non-null.
                case 11: {
                    JSONArray theCoupons = new JSONArray();
                    ArrayList<CouponInfo> couponInfoList = mNewCurrentOrder.getCouponInfo();
                    if (!couponInfoList.isEmpty()) {
                        for (CouponInfo couponInfo : couponInfoList) {
                            theCoupons.put(couponInfo.toOrderJson());
                        }
                    }
                    jbOrderStr.put("TheCoupons", theCoupons);
                    break;
                }
                // Type 13 does the same for gift cards, under TheLiPinKas.
                case 13: {
                    JSONArray mTheLiPinKa = new JSONArray();
                    ArrayList<GiftCartInfo> allGiftInfo = mNewCurrentOrder.getAllGiftInfo();
                    if (!allGiftInfo.isEmpty()) {
                        for (GiftCartInfo mGiftCartInfo : allGiftInfo) {
                            mTheLiPinKa.put(mGiftCartInfo.toOrderJson());
                        }
                    }
                    jbOrderStr.put("TheLiPinKas", mTheLiPinKa);
                    break;
                }
                case 3: // 发票信息
                    // Type 3 builds InvoiceInfo in one of three layouts: ElectronicInvoice for the
                    // global app, VATInvoice when the invoice type is 2, and otherwise EInvoice
                    // for type 3 or NormalInvoice for the rest. IdInvoiceType is written first
                    // when it is set.
                    if (mNewCurrentOrder.getIdInvoiceType() != null) {
                        jbOrderStr.put("IdInvoiceType", mNewCurrentOrder.getIdInvoiceType());
                    }
                    // 礼物购或者已经做了发票拆分，满足sendSeparate
                    if (mNewCurrentOrder.isGiftbuy() || (mNewCurrentOrder.getInvoicePutType() == 2 && mNewCurrentOrder.getIdInvoiceType() == 1)) {
                        // sendSeparate goes out for gift purchases, or when the put type is 2 with
                        // invoice type 1. The normal-invoice rules further down may then overwrite
                        // it with false.
                        jbOrderStr.put("sendSeparate", mNewCurrentOrder.isSendSeparate());
                    }
                    if (UnI18NUtils.isGlobalApp()) {
                        jbOrderStr.put("InvoiceInfo", buildElectronicInvoiceJson(mNewCurrentOrder));
                    } else {
                        // 投递的发票类型
                        if (mNewCurrentOrder.getIdInvoiceType() == 2) { //增值税发票
                            // The VAT object is filled only when getVatInvoice is non-null;
                            // otherwise VATInvoice is sent empty. Some keys differ from their
                            // source fields: consigneeCounty comes from consigneeCountry,
                            // vatCompanyName from regCompanyName, code from regCode, and the four
                            // Id keys from cityId, provinceId, townId and countryId.
                            JSONObject invoiceStr = new JSONObject();
                            JSONObject vatInvoice = new JSONObject();
                            VatInvoiceType vatInvoiceType = mNewCurrentOrder.getVatInvoice();
                            if (vatInvoiceType != null) {
                                vatInvoice.put("regAddr", vatInvoiceType.regAddr);
                                vatInvoice.put("consigneeCounty", vatInvoiceType.consigneeCountry);
                                vatInvoice.put("regPhone", vatInvoiceType.regPhone);
                                vatInvoice.put("consigneeAddress", vatInvoiceType.consigneeAddress);
                                vatInvoice.put("consigneeName", vatInvoiceType.consigneeName);
                                vatInvoice.put("idInvoiceType", mNewCurrentOrder.getIdInvoiceType());
                                vatInvoice.put("consigneeCityId", vatInvoiceType.cityId);
                                vatInvoice.put("consigneeTown", vatInvoiceType.consigneeTown);
                                vatInvoice.put("consigneePhone", vatInvoiceType.consigneePhone);
                                vatInvoice.put("consigneeCity", vatInvoiceType.consigneeCity);
                                vatInvoice.put("consigneeProvince", vatInvoiceType.consigneeProvince);
                                vatInvoice.put("consigneeProvinceId", vatInvoiceType.provinceId);
                                vatInvoice.put("consigneeTownId", vatInvoiceType.townId);
                                vatInvoice.put("vatCompanyName", vatInvoiceType.regCompanyName);
                                vatInvoice.put("consigneeCountyId", vatInvoiceType.countryId);
                                vatInvoice.put("regBankAccount", vatInvoiceType.regBankAccount);
                                vatInvoice.put("regBank", vatInvoiceType.regBank);
                                vatInvoice.put("code", vatInvoiceType.regCode);

                                // Content types come from resolveInvoiceContentType for each kind
                                // of SKU present: both keys when the order has common and book
                                // SKUs, one key when it has one kind, and idInvoiceContentsType 1
                                // when it has neither.
                                if (mNewCurrentOrder.getHasCommonSku() && mNewCurrentOrder.getHasBookSku()) {
                                    vatInvoice.put("idInvoiceContentsType", resolveInvoiceContentType(vatInvoiceType.getNormalInvoiceContent()));
                                    vatInvoice.put("idInvoiceContentTypeBook", resolveInvoiceContentType(vatInvoiceType.getBookInvoiceContent()));
                                } else if (mNewCurrentOrder.getHasCommonSku()) {
                                    vatInvoice.put("idInvoiceContentsType", resolveInvoiceContentType(vatInvoiceType.getNormalInvoiceContent()));
                                } else if (mNewCurrentOrder.getHasBookSku()) {
                                    vatInvoice.put("idInvoiceContentTypeBook", resolveInvoiceContentType(vatInvoiceType.getBookInvoiceContent()));
                                } else {
                                    vatInvoice.put("idInvoiceContentsType", 1);
                                }
                                vatInvoice.put("invoicePutType", mNewCurrentOrder.getInvoicePutType());
                            }

                            invoiceStr.put("VATInvoice", vatInvoice);
                            jbOrderStr.put("InvoiceInfo", invoiceStr);
                        } else {
                            // 普通发票使用
                            JSONObject invoiceStr = new JSONObject();
                            // Normal and electronic invoices share this invoiceStr: header,
                            // content types and optional consignee, later wrapped under EInvoice
                            // or NormalInvoice. An idInvoiceContentsType of 0 and an
                            // idInvoiceContentTypeBook of -1 are left out of the body.
                            if (!TextUtils.isEmpty(mNewCurrentOrder.getCompanyName())) { // 发票抬头信息
                                invoiceStr.put("companyName", mNewCurrentOrder.getCompanyName());
                            }
                            if (mNewCurrentOrder.getIdInvoiceContentsType() != 0) { //发票内容
                                invoiceStr.put("idInvoiceContentsType", mNewCurrentOrder.getIdInvoiceContentsType());
                            }
                            //发票内容 书籍
                            if (mNewCurrentOrder.getIdInvoiceContentTypeBook() != -1) {
                                invoiceStr.put("idInvoiceContentTypeBook", mNewCurrentOrder.getIdInvoiceContentTypeBook());
                            }
                            // 如果投递了，需要将投递的地址给保存下来
                            GiftInvoiceConsigneeMap mostConsigneeMap = mNewCurrentOrder.getGiftInvoiceConsigneeMap();
                            // 礼物购并且投递了，设置投递的发票地址
                            // || 投递发票的情况下，无论普通发票还是增值税发票都生效。
                            if (mostConsigneeMap != null && ((mNewCurrentOrder.isGiftbuy() && mNewCurrentOrder.isSendSeparate()) || mNewCurrentOrder.getInvoicePutType() == 2)) {
                                // 礼物购并且投递了，设置投递的发票地址
                                invoiceStr.put("consigneeName", mostConsigneeMap.getConsigneeName());
                                // Reached only with a consignee map, and either a gift purchase
                                // sent separately or a put type of 2.
                                invoiceStr.put("consigneeProvince", mostConsigneeMap.getConsigneeProvince());
                                invoiceStr.put("consigneeProvinceId", mostConsigneeMap.consigneeProvinceId);
                                invoiceStr.put("consigneeCityId", mostConsigneeMap.consigneeCityId);
                                invoiceStr.put("consigneeCity", mostConsigneeMap.getConsigneeCity());
                                invoiceStr.put("consigneeCounty", mostConsigneeMap.getConsigneeCounty());
                                invoiceStr.put("consigneeCountyId", mostConsigneeMap.consigneeCountyId);
                                invoiceStr.put("consigneeTown", mostConsigneeMap.getConsigneeTown());
                                invoiceStr.put("consigneeTownId", mostConsigneeMap.consigneeTownId);
                                invoiceStr.put("consigneeAddress", mostConsigneeMap.getConsigneeAddress());
                                invoiceStr.put("consigneePhone", mostConsigneeMap.getConsigneePhone());
                            }
                            // 发票抬头内容
                            invoiceStr.put("idInvoiceHeaderType", mNewCurrentOrder.getIdInvoiceHeaderType());
                            invoiceStr.put("idInvoiceType", mNewCurrentOrder.getIdInvoiceType());
                            if (!TextUtils.isEmpty(mNewCurrentOrder.getInvoiceTitle())) {
                                invoiceStr.put("invoiceTitle", mNewCurrentOrder.getInvoiceTitle());
                            }

                            // 外层对象,以EInvoice或NormalInvoice为key包装invoiceStr
                            JSONObject tempInvoiceStr = new JSONObject();
                            if (Log.D) {
                                Log.d("NewCurrentOrderHelper", "getIdInvoiceType() -->> " + String.valueOf(mNewCurrentOrder.getIdInvoiceType()));
                            }
                            // Type 3 adds phone and email when non-empty, and invoiceCode when the
                            // header type is 5, then wraps the object as EInvoice.
                            if (mNewCurrentOrder.getIdInvoiceType() == 3) {// 电子发票信息
                                if (!TextUtils.isEmpty(mNewCurrentOrder.getElectroInvoicePhone())) {//手机号
                                    invoiceStr.put("electroInvoicePhone", mNewCurrentOrder.getElectroInvoicePhone());
                                }
                                if (!TextUtils.isEmpty(mNewCurrentOrder.getElectroInvoiceEmail())) { //邮箱
                                    invoiceStr.put("electroInvoiceEmail", mNewCurrentOrder.getElectroInvoiceEmail());
                                }

                                if (mNewCurrentOrder.getIdInvoiceHeaderType() == 5) {
                                    invoiceStr.put("invoiceCode", mNewCurrentOrder.getInvoiceCode());
                                }
                                tempInvoiceStr.put("EInvoice", invoiceStr);
                            } else {// 普通发票信息
                                // NormalInvoice is attached before more keys go into invoiceStr.
                                // org.json stores the object itself, so those later puts still
                                // appear under NormalInvoice.
                                tempInvoiceStr.put("NormalInvoice", invoiceStr);
                                if (mNewCurrentOrder.getIdInvoiceHeaderType() == 5) {
                                    invoiceStr.put("invoiceCode", mNewCurrentOrder.getInvoiceCode());
                                }
                                // invoicePutType depends on which supported-content maps exist and
                                // their selected types. With only one map it is sent unless that
                                // map's type is -2; with both maps it is sent unless both are -2.
                                // Whenever it is withheld, sendSeparate is forced to false,
                                // replacing any earlier value. Example: normal -2 and book 1, both
                                // maps present, sends invoicePutType. With neither map nothing is
                                // added here.
                                Map<String, String> supportContent = mNewCurrentOrder.getNewCurrentOrderInvoice().getNormalInvoiceContent().getSupportContent();
                                Map<String, String> supportBookContent = mNewCurrentOrder.getNewCurrentOrderInvoice().getBookInvoiceContent().getSupportContent();
                                // 明细发票或图书发票内容为-2时，不传投递类型
                                if (supportContent != null && supportBookContent == null) {
                                    if (-2 != mNewCurrentOrder.getNewCurrentOrderInvoice().getIdInvoiceContentsType()) {
                                        invoiceStr.put("invoicePutType", mNewCurrentOrder.getInvoicePutType());
                                    } else {
                                        jbOrderStr.put("sendSeparate", false);
                                    }
                                }
                                if (supportBookContent != null && supportContent == null) {
                                    if (-2 != mNewCurrentOrder.getNewCurrentOrderInvoice().getIdInvoiceContentTypeBook()) {
                                        invoiceStr.put("invoicePutType", mNewCurrentOrder.getInvoicePutType());
                                    } else {
                                        jbOrderStr.put("sendSeparate", false);
                                    }
                                }
                                if (supportBookContent != null && supportContent != null) {
                                    if (-2 != mNewCurrentOrder.getNewCurrentOrderInvoice().getIdInvoiceContentTypeBook()
                                            || -2 != mNewCurrentOrder.getNewCurrentOrderInvoice().getIdInvoiceContentsType()) {
                                        invoiceStr.put("invoicePutType", mNewCurrentOrder.getInvoicePutType());
                                    } else {
                                        jbOrderStr.put("sendSeparate", false);
                                    }
                                }
                            }
                            jbOrderStr.put("InvoiceInfo", tempInvoiceStr);
                        }
                    }
                    break;
                case 4:
                    // Type 4 sends the current usage figures when getCurrJdbean is set, and adds
                    // nothing otherwise.
                    UsedJdbean mUsedJdBean = mNewCurrentOrder.getCurrJdbean();
                    if (mUsedJdBean != null) {
                        jbOrderStr.put("isUseJdBean", mUsedJdBean.getIsUseJdbean());
                        jbOrderStr.put("canUseJdBeanCount", mUsedJdBean.getCanUseJdBeanCount());
                        jbOrderStr.put("totalJdBeanCount", mUsedJdBean.getTotalJdBeanCount());
                        jbOrderStr.put("useJdBeanCount", mUsedJdBean.useJdBeanCount);
                    }
                    break;
                case 6:
                    // Type 6 requires a non-null getCurrBalance, and IsUseBalance is its only key.
                    jbOrderStr.put("IsUseBalance", mNewCurrentOrder.getCurrBalance().IsUseBalance);
                    break;
                case 12: //订单保价
                    jbOrderStr = buildFreightRiskJson(mNewCurrentOrder);
                    break;
                case 10:
                    jbOrderStr = buildShipmentJson(mNewCurrentOrder);
                    break;
                // Type 1 sends the edited address. Name, Where, addressDetail, Phone and email go
                // through encryptIfNeeded with the order's CBC switch. Region ids are written only
                // when non-null, and tag keys only under the rule below.
                case 1: {
                    if (!TextUtils.isEmpty(mNewCurrentOrder.getName())) {
                        boolean toEncryptb = mNewCurrentOrder.isCBCSwitchOpen();
                        jbOrderStr.put("Name", OrderUtil.encryptIfNeeded(toEncryptb, mNewCurrentOrder.getName()));
                    }
                    if (UnI18NUtils.isGlobalApp()) {
                        if (!TextUtils.isEmpty(mNewCurrentOrder.getNormalMobile())) {
                            jbOrderStr.put("Mobile", mNewCurrentOrder.getNormalMobile());
                        }
                    } else {
                        // Outside the global app the emptiness check reads getMobile, but the
                        // value sent is the address object's mobile; the global app sends
                        // getNormalMobile instead.
                        if (!TextUtils.isEmpty(mNewCurrentOrder.getMobile())) {
                            jbOrderStr.put("Mobile", mNewCurrentOrder.getNewCurrentOrderAddress().mobile);
                        }
                    }
                    if (mNewCurrentOrder.getIdProvince() != null) {
                        jbOrderStr.put("IdProvince", mNewCurrentOrder.getIdProvince());
                    }
                    if (mNewCurrentOrder.getIdCity() != null) {
                        jbOrderStr.put("IdCity", mNewCurrentOrder.getIdCity());
                    }
                    if (mNewCurrentOrder.getIdArea() != null) {
                        jbOrderStr.put("IdArea", mNewCurrentOrder.getIdArea());
                    }
                    if (mNewCurrentOrder.getIdTown() != null) {
                        jbOrderStr.put("IdTown", mNewCurrentOrder.getIdTown());
                    }
                    if (!TextUtils.isEmpty(mNewCurrentOrder.getWhere())) {
                        boolean toEncryptb = mNewCurrentOrder.isCBCSwitchOpen();
                        jbOrderStr.put("Where", OrderUtil.encryptIfNeeded(toEncryptb, mNewCurrentOrder.getWhere()));
                    }
                    if (!TextUtils.isEmpty(mNewCurrentOrder.getAddressDetail())) {
                        boolean toEncryptb = mNewCurrentOrder.isCBCSwitchOpen();
                        jbOrderStr.put("addressDetail", OrderUtil.encryptIfNeeded(toEncryptb, mNewCurrentOrder.getAddressDetail()));
                    }
                    if (!TextUtils.isEmpty(mNewCurrentOrder.getIdentityCard())) {
                        jbOrderStr.put("identityCard", mNewCurrentOrder.getIdentityCard());
                    }
                    // Phone, email, areaCode, postCode, nameCode, countryCode and Id are written
                    // without checks, so getNewCurrentOrderAddress must be non-null on this path.
                    boolean toEncryptb = mNewCurrentOrder.isCBCSwitchOpen();
                    jbOrderStr.put("Phone", OrderUtil.encryptIfNeeded(toEncryptb, mNewCurrentOrder.getNewCurrentOrderAddress().phone));
                    jbOrderStr.put("email", OrderUtil.encryptIfNeeded(toEncryptb, mNewCurrentOrder.getNewCurrentOrderAddress().email));
                    jbOrderStr.put("areaCode", mNewCurrentOrder.getNewCurrentOrderAddress().areaCode);
                    jbOrderStr.put("postCode", mNewCurrentOrder.getNewCurrentOrderAddress().postCode);
                    jbOrderStr.put("nameCode", mNewCurrentOrder.getNewCurrentOrderAddress().nameCode);
                    jbOrderStr.put("countryCode", mNewCurrentOrder.getNewCurrentOrderAddress().getCountryCode());
                    jbOrderStr.put("Id", mNewCurrentOrder.getId());
                    // Tags are sent only for addresses not flagged isForeignOverSea. Tag type 1
                    // goes out as retTag and type 2 as userDefinedTag, each with tagSource set to
                    // the type; other types send no tag.
                    if (mNewCurrentOrder.getAddressTagInfo() != null && !mNewCurrentOrder.getNewCurrentOrderAddress().isForeignOverSea) {
                        if (mNewCurrentOrder.getAddressTagInfo().addressTagType == 1) {
                            jbOrderStr.put("retTag", mNewCurrentOrder.getAddressTagInfo().value);
                            jbOrderStr.put("tagSource", mNewCurrentOrder.getAddressTagInfo().addressTagType);
                        } else if (mNewCurrentOrder.getAddressTagInfo().addressTagType == 2) {
                            jbOrderStr.put("userDefinedTag", mNewCurrentOrder.getAddressTagInfo().value);
                            jbOrderStr.put("tagSource", mNewCurrentOrder.getAddressTagInfo().addressTagType);
                        }
                    }
                    // 标记当前购买的这个地址是否是门店地址，如果是，需要将门店收货信息给带上
                    jbOrderStr.put("isPickAddress", mNewCurrentOrder.isPickAddress);
                    // For a pick address the pay/ship map supplies sopJdShipmentMap, when its
                    // array is non-null, and the paymentId. Both that map and its payment must
                    // then be non-null.
                    if (mNewCurrentOrder.isPickAddress) {
                        JSONArray jsonArray = mNewCurrentOrder.getNewCurrentOrderPayShipMap().sopJdShipmentMapToJsonArray();
                        if (jsonArray != null) {
                            jbOrderStr.put("sopJdShipmentMap", jsonArray);
                        }
                        // 如果是门店地址，还需要把支付方式带上
                        jbOrderStr.put("paymentId", mNewCurrentOrder.getNewCurrentOrderPayShipMap().getPayment().paymentId);
                    }
                    // 如果是礼物购，把送礼人信息也给传上
                    if (mNewCurrentOrder.isGiftbuy()) {
                        // Gift purchases add giftBuy true, plus the sender's mobile, name and
                        // senderId when each is non-empty.
                        jbOrderStr.put("giftBuy", true);
                        if (!TextUtils.isEmpty(mNewCurrentOrder.getGiftSenderConsigneeMobile())) {
                            jbOrderStr.put("giftSenderMobile", mNewCurrentOrder.getGiftSenderConsigneeMobile());
                        }
                        if (!TextUtils.isEmpty(mNewCurrentOrder.getGiftSenderConsigneeName())) {
                            jbOrderStr.put("giftSenderName", mNewCurrentOrder.getGiftSenderConsigneeName());
                        }
                        // 切换到礼物购收件人信息，需要传去senderId信息
                        if (!TextUtils.isEmpty(mNewCurrentOrder.getSenderId())) {
                            jbOrderStr.put("senderId", mNewCurrentOrder.getSenderId());
                        }
                    }
                    // addressDefault is sent only when true; false is conveyed by the key's
                    // absence.
                    if (mNewCurrentOrder.getAddressDefault()) {
                        jbOrderStr.put("addressDefault", mNewCurrentOrder.getAddressDefault());
                    }
                    break;
                }
                // Type 9 gathers submit fields: identity card, limit and id-card flags, contact
                // and region data, the pay password pair, presale notification, remark and
                // submitTransferJson. Name, Where and addressDetail pass through encryptIfNeeded
                // with the CBC switch, while Mobile is sent as getNormalMobile without it.
                case 9: {
                    if (!TextUtils.isEmpty(mNewCurrentOrder.getIdentityCard())) {
                        jbOrderStr.put("identityCard", mNewCurrentOrder.getIdentityCard());
                    }
                    // These two flags echo the isLimitBuyVender and isIdCardVerifyRequired values
                    // parsed from lastOderInfo.
                    jbOrderStr.put("isLimitBuyVender", mNewCurrentOrder.getIsLimitBuyVender());
                    jbOrderStr.put("isIdCardVerifyRequired", mNewCurrentOrder.getIsIdCardVerifyRequired());
                    if (UnI18NUtils.isGlobalApp()) {
                        jbOrderStr.put("Phone", OrderUtil.encryptIfNeeded(mNewCurrentOrder.isCBCSwitchOpen(), mNewCurrentOrder.getNewCurrentOrderAddress().phone));
                        jbOrderStr.put("email", OrderUtil.encryptIfNeeded(mNewCurrentOrder.isCBCSwitchOpen(), mNewCurrentOrder.getNewCurrentOrderAddress().email));
                        jbOrderStr.put("countryCode", mNewCurrentOrder.getNewCurrentOrderAddress().countryCode);
                    }
                    if (!TextUtils.isEmpty(mNewCurrentOrder.getName())) {
                        jbOrderStr.put("Name", OrderUtil.encryptIfNeeded(mNewCurrentOrder.isCBCSwitchOpen(), mNewCurrentOrder.getName()));
                    }
                    if (!TextUtils.isEmpty(mNewCurrentOrder.getNormalMobile())) {
                        jbOrderStr.put("Mobile", mNewCurrentOrder.getNormalMobile());
                    }
                    if (mNewCurrentOrder.getIdProvince() != null) {
                        jbOrderStr.put("IdProvince", mNewCurrentOrder.getIdProvince());
                    }
                    if (mNewCurrentOrder.getIdCity() != null) {
                        jbOrderStr.put("IdCity", mNewCurrentOrder.getIdCity());
                    }
                    if (mNewCurrentOrder.getIdArea() != null) {
                        jbOrderStr.put("IdArea", mNewCurrentOrder.getIdArea());
                    }
                    if (mNewCurrentOrder.getIdTown() != null) {
                        jbOrderStr.put("IdTown", mNewCurrentOrder.getIdTown());
                    }
                    if (!TextUtils.isEmpty(mNewCurrentOrder.getWhere())) {
                        jbOrderStr.put("Where", OrderUtil.encryptIfNeeded(mNewCurrentOrder.isCBCSwitchOpen(), mNewCurrentOrder.getWhere()));
                    }
                    // latitude and longitude are read from the address without a check, so the
                    // address must be non-null in this case.
                    jbOrderStr.put("latitude", mNewCurrentOrder.getNewCurrentOrderAddress().getLatitude());
                    jbOrderStr.put("longitude", mNewCurrentOrder.getNewCurrentOrderAddress().getLongitude());
                    jbOrderStr.put("Id", mNewCurrentOrder.getId());
                    // The pay password goes out under a key supplied by the order itself, and only
                    // when both the key and the value are non-empty.
                    if (!TextUtils.isEmpty(mNewCurrentOrder.getPayPasswordKey()) && !TextUtils.isEmpty(mNewCurrentOrder.getPayPasswordValue())) {
                        jbOrderStr.put(mNewCurrentOrder.getPayPasswordKey(), mNewCurrentOrder.getPayPasswordValue());
                    }
                    // Here notifyMobile goes through CbcCommonUtils.encryptCbc when
                    // JdStringUtils.isEncrypt reports true and is sent unchanged otherwise. Types
                    // 5 and 8 below use encryptIfNeeded with the order's switch instead.
                    if (mNewCurrentOrder.getIsPresale()) {
                        String notifyMobile = mNewCurrentOrder.getNotifyMobile();
                        if (JdStringUtils.isEncrypt(notifyMobile)) {
                            jbOrderStr.put("notifyMobile", CbcCommonUtils.encryptCbc(notifyMobile, ""));
                        } else {
                            jbOrderStr.put("notifyMobile", notifyMobile);
                        }
                        // presaleStepPay and notifyCountryCode accompany notifyMobile only for
                        // presale orders.
                        jbOrderStr.put("presaleStepPay", mNewCurrentOrder.getPresaleStepPay());
                        jbOrderStr.put("notifyCountryCode", mNewCurrentOrder.getNotifyCountryCode());
                    }
                    if (!TextUtils.isEmpty(mNewCurrentOrder.getRemark())) {
                        jbOrderStr.put("Remark", mNewCurrentOrder.getRemark());
                    }
                    if (!TextUtils.isEmpty(mNewCurrentOrder.getAddressDetail())) {
                        jbOrderStr.put("addressDetail", OrderUtil.encryptIfNeeded(mNewCurrentOrder.isCBCSwitchOpen(), mNewCurrentOrder.getAddressDetail()));
                    }
                    if (mNewCurrentOrder.isGiftbuy()) {
                        jbOrderStr.put("giftBuyHidePrice", mNewCurrentOrder.isGiftBuyHidePrice());
                    }
                    // submitTransferJson is re-parsed so it nests as an object. A malformed string
                    // is caught here, so the remaining keys still go out.
                    if (mNewCurrentOrder.submitTransferJson != null) {
                        try {
                            jbOrderStr.put("submitTransferJson", new JSONObject(mNewCurrentOrder.submitTransferJson));
                        } catch (JSONException e) {
                            if (Log.D) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                }
                // Types 5 and 8 share this branch. param is re-parsed into an object, but unlike
                // submitTransferJson it is not caught locally. A malformed param therefore reaches
                // the outer catch before the password and trailing keys are added.
                case 5:
                case 8:
                    if (!TextUtils.isEmpty(mNewCurrentOrder.getParam())) {
                        jbOrderStr.put("param", new JSONObject(mNewCurrentOrder.getParam()));
                    }

                    if (!TextUtils.isEmpty(mNewCurrentOrder.getPayPasswordKey()) && !TextUtils.isEmpty(mNewCurrentOrder.getPayPasswordValue())) {
                        jbOrderStr.put(mNewCurrentOrder.getPayPasswordKey(), mNewCurrentOrder.getPayPasswordValue());
                    }
                    if (mNewCurrentOrder.getIsPresale()) {
                        String notifyMobile = mNewCurrentOrder.getNotifyMobile();
                        boolean toEncryptb = mNewCurrentOrder.isCBCSwitchOpen();
                        jbOrderStr.put("notifyMobile", OrderUtil.encryptIfNeeded(toEncryptb, notifyMobile));
                        jbOrderStr.put("presaleStepPay", mNewCurrentOrder.getPresaleStepPay());
                        jbOrderStr.put("notifyCountryCode", mNewCurrentOrder.getNotifyCountryCode());
                    }
                    // For a global address, every key from AddressGlobal.toOrderStr is merged in,
                    // replacing any key of the same name already in the body.
                    if (mNewCurrentOrder.getIsAddressGlobal()) {
                        try {
                            AddressGlobal addressGlobal = mNewCurrentOrder.getAddressGlobal();
                            if (addressGlobal != null) {
                                JSONObject addrJsonObj = addressGlobal.toOrderStr();
                                for (Iterator<String> it = addrJsonObj.keys(); it.hasNext(); ) {
                                    String key = it.next();
                                    jbOrderStr.put(key, addrJsonObj.opt(key));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
            // Added for every modify type that gets this far without an exception:
            // inputPasswordExplain when non-empty, plus isShortPwd, isOpenPaymentPassword and
            // needRemark without conditions.
            if (!TextUtils.isEmpty(mNewCurrentOrder.inputPasswordExplain)) {
                jbOrderStr.put("inputPasswordExplain", mNewCurrentOrder.inputPasswordExplain);
            }
            jbOrderStr.put("isShortPwd", mNewCurrentOrder.isShortPwd);//是否支持小数字键盘

            jbOrderStr.put("isOpenPaymentPassword", mNewCurrentOrder.getIsOpenPaymentPassword());
            jbOrderStr.put("needRemark", mNewCurrentOrder.getNeedRemark());// 用于判断是否需要备注
            if (Log.D) {
                Log.d("NewCurrentOrderHelper", "getIdInvoiceType() -->> " + String.valueOf(mNewCurrentOrder.getIdInvoiceType()));
            }

            if (Log.I) {
                Log.i("NewCurrentOrderHelper", "ModifyType -->> " + mNewCurrentOrder.getModifyType());
            }
        } catch (Exception e) {
            // Errors are logged only when error logging is on, and nothing is rethrown.
            if (Log.E) {
                Log.e("NewCurrentOrderHelper", " toOrderStr -->> " + e.getMessage());
                e.printStackTrace();
            }
        }
        return jbOrderStr;
    }

    // 仅全球购解析的字段
    private static void parseGlobalOrderFields(JDJSONObject object, NewCurrentOrder order) {
        // Reads global-app-only fields from lastOderInfo and returns at once outside the global
        // app. Missing coupon, SKU and share-buy objects are replaced with empty defaults, while a
        // missing usedJdBeanMap keeps the earlier value.
        if (!UnI18NUtils.isGlobalApp()) {
            return;
        }
        JDJSONObject usedJdBeanObj = object.optJSONObject("usedJdBeanMap");//使用京豆
        if (usedJdBeanObj != null) {
            order.setCurrJdbean(JDJSONObject.parseObject(usedJdBeanObj.toString(), UsedJdbean.class));
        }
        JDJSONObject couponInfos = object.optJSONObject("couponInfos");//优惠券
        if (couponInfos != null) {
            CouponCardInfo cardInfo = JDJSON.parseObject(couponInfos.toString(), CouponCardInfo.class);
            order.setCouponInfos(cardInfo);
        } else {
            order.setCouponInfos(new CouponCardInfo());
        }
        JDJSONObject skuGlobalInfo = object.optJSONObject("skuGlobalInfo");
        if (skuGlobalInfo != null) {

            order.setSkuGlobalInfo(JDJSON.parseObject(skuGlobalInfo.toString(), SkuGlobalInfo.class));
        } else {
            order.setSkuGlobalInfo(new SkuGlobalInfo());
        }

        // skuSpecInfo is converted with getObject and can be null when the key is missing.
        order.skuSpecInfo = object.getObject("skuSpecInfo", SkuSpecInfo.class);

        JDJSONObject shareBuyInfoObj = object.optJSONObject("ShareBuyInfoMap");
        if (shareBuyInfoObj != null) {
            order.setShareBuyInfo((JDJSON.parseObject(shareBuyInfoObj.toString(), ShareBuyInfo.class)));
        } else {
            order.setShareBuyInfo(new ShareBuyInfo());
        }

        JDJSONObject allFreightSkuMap = object.optJSONObject("allFreightSkuMap");//邮费
        // allFreightSkuMap is stored only when it parses to an object with a shipping-fee list;
        // otherwise the method returns and the earlier map stays. A non-empty list also sets
        // freightVenderInfo to its first entry, and an empty list leaves freightVenderInfo
        // unchanged. A missing key installs an empty AllFreightSkuMap.
        if (allFreightSkuMap != null) {
            AllFreightSkuMap vos = JDJSON.parseObject(allFreightSkuMap.toString(), AllFreightSkuMap.class);
            if (vos == null || vos.shippingFeeSkUVOList == null) {
                return;
            }
            order.setAllFreightSkuMap(vos);
            if (!vos.shippingFeeSkUVOList.isEmpty()) {
                FreightVenderInfo vo = vos.shippingFeeSkUVOList.get(0);
                order.setFreightVenderInfo(vo);
            }
        } else {
            order.setAllFreightSkuMap(new AllFreightSkuMap());
        }
    }
}
