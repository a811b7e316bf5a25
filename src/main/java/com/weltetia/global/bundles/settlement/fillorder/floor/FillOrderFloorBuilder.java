/*
 * Turns a NewCurrentOrder into the ordered list of floor templates that the fill-order page
 * renders. buildFloors clears the shared floors list and appends, in order: the address floor, the
 * payment floors, a block of floors for each vender, then goods summary, coupon and bean, total,
 * invoice and a bottom placeholder. Several floors are created once and then reused by later
 * builds, so each build changes the same objects. updateFloorsState later refreshes the coupon,
 * bean, share-buy and total floors in place. addNoticeFloor and removeNoticeFloors add and drop
 * notice entries keyed by a notice type.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor;

import android.text.TextUtils;

import com.weltetia.common.entity.EntryMsgMap;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.entity.settlement.global.CountryCodeInfo;
import com.weltetia.common.entity.settlement.global.VenderOrderCommodity;
import com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivity;
import com.weltetia.global.bundles.settlement.fillorder.listener.PaymentActionCallback;
import com.weltetia.global.bundles.settlement.fillorder.track.FillOrderHelper;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

import app.constants.JumpHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Holds state across builds: buildFloors returns the floors field itself, not a copy, so a
 * caller's list is emptied and refilled by the next build.
 */
public class FillOrderFloorBuilder {

    /**
     * Recreated on every build. Unlike the lazily created fields below, it never carries settings
     * over from an earlier build.
     */
    private NewFillOrderFloorTemplate addressFloor;

    private NewFillOrderFloorTemplate receiptInfoFloor;
    /**
     * The per-vender and per-commodity fields here are reassigned inside the build loop, so after
     * a build each one holds only the last floor of its kind.
     */
    private NewFillOrderFloorTemplate venderHeadFloor;
    private NewFillOrderFloorTemplate venderCalculateFloor;
    private NewFillOrderFloorTemplate servicePlusFloor;
    private NewFillOrderFloorTemplate o2oOrPaymentShipmentFloor;
    private NewFillOrderFloorTemplate presalePaymentShipmentFloor;
    private NewFillOrderFloorTemplate presaleFinalPhoneFloor;
    private NewFillOrderFloorTemplate presaleEarnestSwitchFloor;
    /**
     * The fields from here on are created only while null and are then reused, so a build changes
     * the same instance that an earlier build put in the list.
     */
    private NewFillOrderFloorTemplate jdBeanFloor;
    private NewFillOrderFloorTemplate commodityCommonFloor;

    private NewFillOrderFloorTemplate commodityGiftsFloor;

    private NewFillOrderFloorTemplate bundleHeadFloor;
    private NewFillOrderFloorTemplate bundleEditFloor;

    private NewFillOrderFloorTemplate venderStockStatusFloor;
    private NewFillOrderFloorTemplate venderPromotionFloor;
    private NewFillOrderFloorTemplate invoiceTopDividerFloor;
    private NewFillOrderFloorTemplate goodsSumFloor;
    private NewFillOrderFloorTemplate couponFloor;
    private NewFillOrderFloorTemplate totalAmountFloor;

    private NewFillOrderFloorTemplate innerDividerFloor;
    private NewFillOrderFloorTemplate shareBuyDiscountFloor;
    private NewFillOrderFloorTemplate selectPaymentFloor;
    private NewFillOrderFloorTemplate bottomPlaceholderFloor;
    private NewFillOrderFloorTemplate bottomCornerFloor;

    /**
     * Shared by buildFloors, updateFloorsState and the notice helpers; every local list alias in
     * buildFloors points to this one list.
     */
    private ArrayList<BaseTemplateEntity> floors = new ArrayList<>();

    /**
     * 综合支付
     */
    private void addIntegratePaymentFloor(ArrayList<BaseTemplateEntity> entities, NewCurrentOrder data, boolean show, PaymentActionCallback clickListener) {
        // The floor needs orderCashierSwitch; show only picks its position. buildFloors calls this
        // twice with opposite values of orderCashierFloorSwitch, so a build adds at most one such
        // floor: under the address when the flag is true, after the total amount when it is false.
        if (data.getSwitchMap().orderCashierSwitch) {
            if (show) {
                // A new instance on each call, unlike selectPaymentFloor, which is reused.
                NewFillOrderFloorTemplate integratePaymentFloor = new NewFillOrderFloorTemplate("integrate_payment", "integrate_payment");
                integratePaymentFloor.divideLine = "blockDividerLine";
                integratePaymentFloor.mData = data;
                integratePaymentFloor.mPaymentAndShipClickListener = clickListener;
                integratePaymentFloor.addToFloor(true);
                entities.add(integratePaymentFloor);
            }
        }
    }

    /**
     * 添加提示楼层（异常类型为 3 时不添加），返回对应类型的提示信息
     */
    private EntryMsgMap addNoticeFloor(ArrayList<BaseTemplateEntity> orderNoticeFloor, NewCurrentOrder data, NewFillOrderFloorTemplate targetFloor, String entryMsgMapType, String floorName) {
        // The entry is looked up only when the type is non-empty and the order's map holds that
        // key; otherwise entryMsgMap stays null.
        EntryMsgMap entryMsgMap = null;
        if (data != null && !TextUtils.isEmpty(entryMsgMapType) && data.entryMsgMaps != null && data.entryMsgMaps.containsKey(entryMsgMapType)) {
            entryMsgMap = (EntryMsgMap) data.entryMsgMaps.get(entryMsgMapType);
        }
        // A notice is added when there is no entry or its exceptionType is not 3. With no entry, a
        // notice carrying a null entryMsgMap is still added. The entry is returned even when the
        // notice is left out, so callers can hide their own floor.
        if (entryMsgMap == null || entryMsgMap.exceptionType != 3) {
            NewFillOrderFloorTemplate orderNoticeTemplate = new NewFillOrderFloorTemplate("Notice", floorName);
            orderNoticeTemplate.addToFloor(true);
            orderNoticeTemplate.entryMsgMap = entryMsgMap;
            // noticeType is the key that removeNoticeFloors matches on when it removes these
            // entries later.
            orderNoticeTemplate.noticeType = entryMsgMapType;
            orderNoticeFloor.add(orderNoticeTemplate);
        }
        return entryMsgMap;
    }

    /**
     * Dereferences data, its switch map and its vender list without null checks. The order of the
     * add calls below is the order of the rendered page.
     */
    public ArrayList<BaseTemplateEntity> buildFloors(NewCurrentOrder data, PaymentActionCallback paymentActionCallback) {
        // Clearing rather than replacing keeps one list instance, and drops notice floors left
        // over from updateFloorsState.
        floors.clear();
        List<VenderOrderCommodity> venderOrderCommodityList = null;
        NewFillOrderFloorTemplate floorTemplate = null;
        List<OrderCommodity> showVenderCommodityList = null;
        addressFloor = new NewFillOrderFloorTemplate("address", "address");
        addressFloor.mData = data;
        addressFloor.addToFloor(true);
        floors.add(addressFloor);
        //地址下方综合支付
        addIntegratePaymentFloor(floors, data, data.getSwitchMap().orderCashierFloorSwitch, paymentActionCallback);
        //地址下方选择支付
        addSelectPaymentFloor(floors, data, data.getSwitchMap().orderCashierFloorSwitch, paymentActionCallback);
        // This alias, and the later ones (orderSumFloor, couponFloors, receiptInfoFloors,
        // emptyFloors), are the same list as floors; they only group the steps.
        ArrayList<BaseTemplateEntity> orderVenderCommodityFloor = floors;

        // These static activity fields are reset here and then overwritten by each viewType 0
        // commodity. After the loop they reflect the last such commodity across all venders.
        // Example: type 2, then type 0 gives atmosphere false and atmosphereType "0".
        NewFillOrderActivity.atmosphere = false;
        NewFillOrderActivity.atmosphereType = "";
        venderOrderCommodityList = data.getVenderCommodityArrayList();
        for (VenderOrderCommodity venderOrderCommodity : venderOrderCommodityList) {
            if (venderOrderCommodity != null) {
                // The key joins venderId and storeId, so one vender with two stores gets two
                // distinct head floors.
                floorTemplate = new NewFillOrderFloorTemplate("venderHead", "venderHead" + venderOrderCommodity.getVenderId() + venderOrderCommodity.getStoreId());
                venderHeadFloor = floorTemplate;
                venderHeadFloor.mData = data;
                venderHeadFloor.mVenderOrderCommodity = venderOrderCommodity;
                venderHeadFloor.divideLine = "blockDividerLine";
                venderHeadFloor.addToFloor(true);
                orderVenderCommodityFloor.add(venderHeadFloor);

            } else {
                // A null vender entry adds nothing at all, not even the calculate or shipment
                // floors below.
                continue;
            }
            showVenderCommodityList = venderOrderCommodity.getShowVenderCommodityList();
            if (showVenderCommodityList != null && !showVenderCommodityList.isEmpty()) {
                for (int i = 0; i < showVenderCommodityList.size(); i++) {
                    OrderCommodity orderCommodity = showVenderCommodityList.get(i);

                    // Dispatch on viewType: 8 bundle head, 7 vender promotion, 0 stock status plus
                    // commodity, 11 service plus, 6 gifts, 9 inner divider, 10 bundle edit. Any
                    // other value adds no floor. The index i is appended to the keys so that
                    // repeated ids stay distinct.
                    if (orderCommodity.viewType == 8) {
                        bundleHeadFloor = new NewFillOrderFloorTemplate("bundleHead", "bundleHead" + orderCommodity.getId() + i);
                        bundleHeadFloor.orderCommodityForFloor = orderCommodity;
                        bundleHeadFloor.addToFloor(true);
                        orderVenderCommodityFloor.add(bundleHeadFloor);
                    } else if (orderCommodity.viewType == 7) {
                        venderPromotionFloor = new NewFillOrderFloorTemplate("venderPromotion", "venderPromotion" + orderCommodity.getId() + i);
                        venderPromotionFloor.mData = data;
                        venderPromotionFloor.orderCommodityForFloor = orderCommodity;
                        // The promotion floor is added even when venderPromotionMsg is empty;
                        // addToFloor(false) then marks it not to be shown.
                        venderPromotionFloor.addToFloor(!TextUtils.isEmpty(orderCommodity.venderPromotionMsg));
                        orderVenderCommodityFloor.add(venderPromotionFloor);
                    } else if (orderCommodity.viewType == 0) {
                        // This key uses only venderId, so stock-status floors for commodities of
                        // the same vender share one key.
                        venderStockStatusFloor = new NewFillOrderFloorTemplate("venderStockStatus", "venderStockStatus" + orderCommodity.getVenderId());
                        venderStockStatusFloor.mOrderCommodity = orderCommodity;
                        NewFillOrderActivity.atmosphere = JumpHelper.getPriceInfoType(orderCommodity) != 0;
                        NewFillOrderActivity.atmosphereType = "" + JumpHelper.getPriceInfoType(orderCommodity);
                        // As with promotion, the stock-status floor always enters the list, and
                        // its visibility follows whether the price info type is non-zero.
                        venderStockStatusFloor.addToFloor(NewFillOrderActivity.atmosphere);
                        orderVenderCommodityFloor.add(venderStockStatusFloor);
                        commodityCommonFloor = new NewFillOrderFloorTemplate("commodityCommon", "commodityCommon" + venderOrderCommodity.getStoreId() + orderCommodity.getId() + i);
                        commodityCommonFloor.mData = data;
                        commodityCommonFloor.orderCommodityForFloor = orderCommodity;
                        commodityCommonFloor.mVenderOrderCommodity = venderOrderCommodity;
                        commodityCommonFloor.addToFloor(true);
                        orderVenderCommodityFloor.add(commodityCommonFloor);
                    } else {
                        if (orderCommodity.viewType == 11) {
                            List accessoryList = orderCommodity.optionalFwjs;
                            // A service-plus floor is added only when optionalFwjs has at least
                            // one item; an empty or null list adds nothing.
                            if (accessoryList != null && accessoryList.size() > 0) {
                                servicePlusFloor = new NewFillOrderFloorTemplate("servicePlus", "servicePlus" + orderCommodity.getId() + i);
                                servicePlusFloor.mData = data;
                                servicePlusFloor.mVenderOrderCommodity = venderOrderCommodity;
                                servicePlusFloor.orderCommodityForFloor = orderCommodity;
                                servicePlusFloor.addToFloor(true);
                                orderVenderCommodityFloor.add(servicePlusFloor);
                            }

                        } else if (orderCommodity.viewType == 6) {
                            commodityGiftsFloor = new NewFillOrderFloorTemplate("commodityGifts", orderCommodity.getId() + i);
                            commodityGiftsFloor.mData = data;
                            commodityGiftsFloor.orderCommodityForFloor = orderCommodity;
                            commodityGiftsFloor.addToFloor(true);
                            orderVenderCommodityFloor.add(commodityGiftsFloor);
                        } else if (orderCommodity.viewType == 9) {
                            innerDividerFloor = new NewFillOrderFloorTemplate("innerDividerLine", "innerDividerLine" + i);
                            innerDividerFloor.addToFloor(true);
                            orderVenderCommodityFloor.add(innerDividerFloor);
                        } else if (orderCommodity.viewType == 10) {
                            bundleEditFloor = new NewFillOrderFloorTemplate("bundleedit", "bundleedit" + i);
                            bundleEditFloor.orderCommodityForFloor = orderCommodity;
                            bundleEditFloor.addToFloor(true);
                            orderVenderCommodityFloor.add(bundleEditFloor);
                        }
                    }

                }
            }
            // Added for every non-null vender after its commodity floors, even when the show list
            // is null or empty.
            venderCalculateFloor = new NewFillOrderFloorTemplate("venderCaculate", "venderCaculate" + venderOrderCommodity.getVenderId() + venderOrderCommodity.getStoreId());
            venderCalculateFloor.mData = data;
            venderCalculateFloor.mVenderOrderCommodity = venderOrderCommodity;
            venderCalculateFloor.addToFloor(true);
            orderVenderCommodityFloor.add(venderCalculateFloor);
            //配送信息
            //存在电子券时只添加底部圆角楼层
            boolean isVoucher = false;
            // A null show list is treated as empty, so isVoucher stays false and the shipment
            // branch runs.
            for (OrderCommodity orderCommodity : showVenderCommodityList != null ? showVenderCommodityList : new ArrayList<OrderCommodity>()) {
                if (orderCommodity.isVoucher()) {
                    isVoucher = true;
                    break;
                }
            }
            // When any commodity is a voucher, only a bottom corner is added and no shipment or
            // notice floor. The random UUID key makes the key differ on every build.
            if (isVoucher) {
                bottomCornerFloor = new NewFillOrderFloorTemplate("bottomCorner", "bottomCorner" + UUID.randomUUID());
                bottomCornerFloor.addToFloor(true);
                floors.add(bottomCornerFloor);
            } else {
                //预售支付信息
                if (data.getIsPresale()) {
                    // One shared presale instance: each non-voucher vender in a presale order
                    // appends the same object, so with two such venders it appears twice in the
                    // list.
                    if (presalePaymentShipmentFloor == null) {
                        presalePaymentShipmentFloor = new NewFillOrderFloorTemplate("presale_payment_shipment", "presale_payment_shipment");
                    }
                    presalePaymentShipmentFloor.addToFloor(true);
                    presalePaymentShipmentFloor.mData = data;
                    orderVenderCommodityFloor.add(presalePaymentShipmentFloor);
                    // The shipment notice is placed right after its floor. The addToFloor(true)
                    // above is then overwritten here, so exceptionType 3 both drops the notice and
                    // hides the shipment floor.
                    EntryMsgMap noticeMsgMap = addNoticeFloor(orderVenderCommodityFloor, data, null, "shipment", "presale_payment_shipment");
                    if (noticeMsgMap != null) {
                        presalePaymentShipmentFloor.entryMsgMap = noticeMsgMap;
                        presalePaymentShipmentFloor.addToFloor(noticeMsgMap.exceptionType != 3);
                    } else {
                        presalePaymentShipmentFloor.entryMsgMap = null;
                        presalePaymentShipmentFloor.addToFloor(true);
                    }
                } else {
                    // If the vender has an O2O shipment entry, a floor appears only when
                    // gsdSupport or pickUpSupport is set, and no notice is added. Without an O2O
                    // entry, the generic payment_shipment floor and its notice are used.
                    if (venderOrderCommodity.getShipmentMap() != null && venderOrderCommodity.getShipmentMap().getVenderO2oShipment() != null) {
                        if (venderOrderCommodity.getShipmentMap().getVenderO2oShipment().gsdSupport
                                || venderOrderCommodity.getShipmentMap().getVenderO2oShipment().pickUpSupport) {
                            o2oOrPaymentShipmentFloor = new NewFillOrderFloorTemplate("o2o_delivery", "o2o_delivery" + venderOrderCommodity.getVenderId() + venderOrderCommodity.getStoreId());
                            o2oOrPaymentShipmentFloor.addToFloor(true);
                            o2oOrPaymentShipmentFloor.mData = data;
                            o2oOrPaymentShipmentFloor.mPaymentAndShipClickListener = paymentActionCallback;
                            o2oOrPaymentShipmentFloor.mVenderOrderCommodity = venderOrderCommodity;
                            orderVenderCommodityFloor.add(o2oOrPaymentShipmentFloor);
                        }
                    } else {
                        o2oOrPaymentShipmentFloor = new NewFillOrderFloorTemplate("payment_shipment", "payment_shipment" + venderOrderCommodity.getVenderId() + venderOrderCommodity.getStoreId());
                        o2oOrPaymentShipmentFloor.addToFloor(true);
                        o2oOrPaymentShipmentFloor.mData = data;
                        o2oOrPaymentShipmentFloor.mPaymentAndShipClickListener = paymentActionCallback;
                        o2oOrPaymentShipmentFloor.mVenderOrderCommodity = venderOrderCommodity;
                        orderVenderCommodityFloor.add(o2oOrPaymentShipmentFloor);
                        EntryMsgMap noticeMsgMap = addNoticeFloor(orderVenderCommodityFloor, data, null, "shipment", "payment_shipment");
                        if (noticeMsgMap != null) {
                            o2oOrPaymentShipmentFloor.entryMsgMap = noticeMsgMap;
                            o2oOrPaymentShipmentFloor.addToFloor(noticeMsgMap.exceptionType != 3);
                        } else {
                            o2oOrPaymentShipmentFloor.entryMsgMap = null;
                            o2oOrPaymentShipmentFloor.addToFloor(true);
                        }
                    }
                }
            }
        }
        //汇总服务 ，商品信息
        ArrayList<BaseTemplateEntity> orderSumFloor = floors;
        // 填写预售最终确认手机号
        if (data.getIsPresale() && !TextUtils.equals(data.getPayStepType(), "1")) {
            if (presaleFinalPhoneFloor == null) {
                presaleFinalPhoneFloor = new NewFillOrderFloorTemplate("presale_final_phone", "presale_final_phone");
            }
            presaleFinalPhoneFloor.addToFloor(true);
            presaleFinalPhoneFloor.mData = data;
            orderSumFloor.add(presaleFinalPhoneFloor);
        }
        // 拼购折扣楼层
        if (shareBuyDiscountFloor == null) {
            shareBuyDiscountFloor = new NewFillOrderFloorTemplate("ShareBuyDiscount", "ShareBuyDiscount");
        }
        shareBuyDiscountFloor.mData = data;
        // Always added to the list; only its visibility depends on the single-commodity promotion
        // check.
        boolean shareBuyDiscountAppear = FillOrderHelper.isSingleCommodityWithPromotion(data);
        shareBuyDiscountFloor.addToFloor(shareBuyDiscountAppear);
        orderSumFloor.add(shareBuyDiscountFloor);

        //商品合计
        if (goodsSumFloor == null) {
            // divideLine is set only when the floor is first created; later builds keep it.
            goodsSumFloor = new NewFillOrderFloorTemplate("GoodsSum", "GoodsSum");
            goodsSumFloor.divideLine = "blockDividerLine";
        }
        // 预售状态下底部圆角不显示
        if (data.getIsPresale()) {
            goodsSumFloor.isShowBottomCornerView = false;
        } else {
            goodsSumFloor.isShowBottomCornerView = true; // 其余状态底部都是圆角
            // The grey corner shows when beans are expected or an installment exists. Example:
            // expectedBeans 0 and no installment gives false.
            goodsSumFloor.isShowGreyBottomCornerView = data.expectedBeans != 0 || data.getInstallmentEntity() != null;
        }
        goodsSumFloor.mData = data;
        goodsSumFloor.mPaymentAndShipClickListener = paymentActionCallback;
        goodsSumFloor.addToFloor(true);
        orderSumFloor.add(goodsSumFloor);
        // 分期
        if (data.getInstallmentEntity() != null) {
            NewFillOrderFloorTemplate installmentFloor = new NewFillOrderFloorTemplate("installment", "installment");
            installmentFloor.mData = data;
            installmentFloor.addToFloor(true);
            orderSumFloor.add(installmentFloor);
        }
        //优惠券
        ArrayList<BaseTemplateEntity> couponFloors = floors;
        if (couponFloor == null) {
            couponFloor = new NewFillOrderFloorTemplate("Coupon", "Coupon");
        }
        // Hidden when coupons are forbidden. The grey corner goes to the coupon floor only when
        // the bean floor below it is hidden, so the corner ends up on whichever of the two is last
        // shown.
        couponFloor.addToFloor(!data.getForbidCoupon());
        couponFloor.mData = data;
        couponFloor.isShowGreyBottomCornerView = !isJdBeanAvailable(data);
        couponFloors.add(couponFloor);
        //京豆
        if (jdBeanFloor == null) {
            jdBeanFloor = new NewFillOrderFloorTemplate("JDBean", "JDBean");
        }
        jdBeanFloor.mData = data;
        jdBeanFloor.addToFloor(isJdBeanAvailable(data));
        couponFloors.add(jdBeanFloor);
        //全额支付通用
        if (data.getIsPresale()) {
            if (presaleEarnestSwitchFloor == null) {
                presaleEarnestSwitchFloor = new NewFillOrderFloorTemplate("presale_earnest_switch", "presale_earnest_switch");
            }
            // This flag follows the current order's expectedBeans on every build.
            presaleEarnestSwitchFloor.isShowGreyBottomCornerView = data.expectedBeans != 0;
            presaleEarnestSwitchFloor.addToFloor(true);
            presaleEarnestSwitchFloor.mData = data;
            couponFloors.add(presaleEarnestSwitchFloor);
        }

        //合计总额
        if (totalAmountFloor == null) {
            totalAmountFloor = new NewFillOrderFloorTemplate("totalAmount", "totalAmount");
        }
        totalAmountFloor.mData = data;
        totalAmountFloor.addToFloor(true);
        couponFloors.add(totalAmountFloor);

        //综合支付
        addIntegratePaymentFloor(floors, data, !data.getSwitchMap().orderCashierFloorSwitch, paymentActionCallback);
        //选择支付
        addSelectPaymentFloor(floors, data, !data.getSwitchMap().orderCashierFloorSwitch, paymentActionCallback);
        //发票信息
        ArrayList<BaseTemplateEntity> receiptInfoFloors = floors;
        if (invoiceTopDividerFloor == null) {
            // The floor type is the block divider itself; only the key is specific to the invoice
            // position.
            invoiceTopDividerFloor = new NewFillOrderFloorTemplate("blockDividerLine", "InvoiceTopDividerLine");
        }
        invoiceTopDividerFloor.addToFloor(true);
        receiptInfoFloors.add(invoiceTopDividerFloor);
        if (receiptInfoFloor == null) {
            receiptInfoFloor = new NewFillOrderFloorTemplate("receiptInfo", "receiptInfo");
        }
        receiptInfoFloor.mData = data;
        receiptInfoFloor.addToFloor(true);
        // Reset first so that an invoice entry from an earlier build does not survive when the
        // order no longer has one.
        receiptInfoFloor.entryMsgMap = null;
        receiptInfoFloors.add(receiptInfoFloor);
        // exceptionType 3 on the invoice entry omits the notice and also hides the receipt info
        // floor.
        EntryMsgMap noticeMsgMap = addNoticeFloor(floors, data, null, "invoice", "NoticeInvoice");
        if (noticeMsgMap != null) {
            receiptInfoFloor.entryMsgMap = noticeMsgMap;
            receiptInfoFloor.addToFloor(noticeMsgMap.exceptionType != 3);
        } else {
            receiptInfoFloor.entryMsgMap = null;
            receiptInfoFloor.addToFloor(true);
        }
        //底部占位
        ArrayList<BaseTemplateEntity> emptyFloors = floors;
        if (bottomPlaceholderFloor == null) {
            bottomPlaceholderFloor = new NewFillOrderFloorTemplate("bottomPlaceholder", "bottomPlaceholder");
        }
        bottomPlaceholderFloor.mData = data;
        bottomPlaceholderFloor.addToFloor(true);
        emptyFloors.add(bottomPlaceholderFloor);
        return floors;
    }

    /**
     * 判断是否展示京豆模块
     *
     * @return true-展示；false-不展示
     */
    private boolean isJdBeanAvailable(NewCurrentOrder data) {
        // Both conditions are needed: a current bean value must exist and beans must not be
        // forbidden. This result drives both the bean floor's visibility and the coupon floor's
        // grey corner.
        return data.getCurrJdbean() != null && !data.getForbidJdBean();
    }

    /**
     * Returns the cached floor, which stays null until a presale build has created it. Its fields
     * are refreshed only when data is non-null and presale; otherwise the old state comes back
     * unchanged.
     */
    public BaseTemplateEntity getPresaleFinalPhoneFloor(NewCurrentOrder data, ArrayList<CountryCodeInfo> countryCodeInfo) {
        if (presaleFinalPhoneFloor != null && data != null && data.getIsPresale()) {
            presaleFinalPhoneFloor.mData = data;
            // isShow is set to false here, as updateFloorsState does for each floor it refreshes.
            presaleFinalPhoneFloor.isShow = false;
            presaleFinalPhoneFloor.countryCodeInfo = countryCodeInfo;
        }
        return presaleFinalPhoneFloor;
    }

    /**
     * Refreshes the floors kept from the last build without rebuilding the list. couponFloor is
     * used without a null check, so buildFloors must have run first, since it always creates
     * couponFloor. Unless the coupon entry has exceptionType 3, each call also appends a coupon
     * Notice at the end of floors, after the bottom placeholder, replacing one added earlier.
     */
    public void updateFloorsState(NewCurrentOrder data) {
        if (shareBuyDiscountFloor != null) {
            boolean shareBuyDiscountAppear = FillOrderHelper.isSingleCommodityWithPromotion(data);
            shareBuyDiscountFloor.addToFloor(shareBuyDiscountAppear);
            shareBuyDiscountFloor.mData = data;
            // isShow is cleared on every floor this method refreshes, alongside the new data and
            // visibility.
            shareBuyDiscountFloor.isShow = false;
        }
        // With coupons forbidden, the coupon floor is hidden, but coupon notices added by earlier
        // calls are not removed in this branch.
        if (data.getForbidCoupon()) {
            couponFloor.entryMsgMap = null;
            couponFloor.addToFloor(false);
        } else {
            // Removing first keeps repeated updates from piling up coupon notices; without it each
            // call would add one more.
            removeNoticeFloors(floors, "coupon");
            EntryMsgMap entryMsgMap = addNoticeFloor(floors, data, null, "coupon", "NoticeCoupon");
            if (entryMsgMap != null) {
                couponFloor.entryMsgMap = entryMsgMap;
                boolean show = entryMsgMap.exceptionType != 3;
                couponFloor.addToFloor(show);
            } else {
                couponFloor.entryMsgMap = null;
                couponFloor.addToFloor(true);
            }
        }
        couponFloor.mData = data;
        couponFloor.isShow = false;
        if (jdBeanFloor != null) {
            jdBeanFloor.addToFloor(isJdBeanAvailable(data));
            jdBeanFloor.mData = data;
            jdBeanFloor.isShow = false;
        }
        if (totalAmountFloor != null) {
            totalAmountFloor.mData = data;
            totalAmountFloor.isShow = false;
        }
    }

    private void removeNoticeFloors(ArrayList<BaseTemplateEntity> entities, String noticeType) {
        // Iterating backwards means each remove only shifts entries already checked. Example: with
        // size 5, removing index 3 still leaves index 2 next and unchanged.
        for (int i = entities.size() - 1; i >= 0; i--) {
            BaseTemplateEntity entity = entities.get(i);
            // The match calls equals on the given type, so floors whose noticeType was never set
            // (null) never match.
            if (entity instanceof NewFillOrderFloorTemplate && noticeType.equals(((NewFillOrderFloorTemplate) entity).noticeType)) {
                entities.remove(i);
            }
        }
    }

    public void addSelectPaymentFloor(ArrayList<BaseTemplateEntity> floors, NewCurrentOrder mData, boolean isShow, PaymentActionCallback listener) {
        // Requires support type 1 and the cashier switch off. The integrate payment floor requires
        // that switch on, so the two floors never appear in the same build.
        if (1 == mData.getSupportPaymentType() && !mData.getSwitchMap().orderCashierSwitch) {
            if (isShow) {
                if (selectPaymentFloor == null) {
                    selectPaymentFloor = new NewFillOrderFloorTemplate("select_payment", "select_payment");
                    selectPaymentFloor.divideLine = "blockDividerLine";
                }
                // Always true at this point, because the outer check already requires a support
                // type of 1; the notice result below then sets the final visibility.
                selectPaymentFloor.addToFloor(mData.getSupportPaymentType() == 1);
                selectPaymentFloor.mData = mData;
                selectPaymentFloor.mPaymentAndShipClickListener = listener;
                // The same cached instance is appended; the complementary isShow values in
                // buildFloors keep it to at most once per build.
                floors.add(selectPaymentFloor);
                EntryMsgMap noticeMsgMap = addNoticeFloor(floors, mData, null, "payment", "NoticePayment");
                if (noticeMsgMap != null) {
                    selectPaymentFloor.entryMsgMap = noticeMsgMap;
                    selectPaymentFloor.addToFloor(noticeMsgMap.exceptionType != 3);
                } else {
                    selectPaymentFloor.entryMsgMap = null;
                    selectPaymentFloor.addToFloor(true);
                }
            }
        }
    }
}
