/*
 * Binds the fill-order page's floor keys to the floor view classes that render them, all on one
 * shared FloorManager. The manager is fetched and filled inside a static initializer, which the
 * JVM runs once, when the class is first initialized, for example on the first read of
 * floorManager. Code that needs these floors to be known must therefore touch this class before
 * asking the manager for them. Each registration pairs a string key with a floor class and two
 * boolean flags.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor;

import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.AddressFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.BottomCornerFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.BundleEditFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.BundleHeadFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.CalculationFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.CommodityGiftFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.CommodityMoreFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.CommoditySingleFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.CouponFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.DiscountFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.FillOrderBottomPlaceHolderFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.GoodsSumFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.InstallmentFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.IntegratedPaymentFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.InvoiceFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.JDBeanFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.O2ODeliveryFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.PaymentAndDeliveryFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.PresaleEarnestSwitchFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.PresaleFinalPhoneFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.PresalePaymentAndDeliveryFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.SelectPaymentFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.ServicePlusFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.StockStatusTipFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.TotalAmountFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.VenderHeadFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.VenderPromotionFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.lines.FillOrderBlockDividerLineFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.lines.FillOrderInnerDividerLineFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.lines.FillOrderNormalDividerLineFloor;
import com.weltetia.global.bundles.settlement.fillorder.floor.lines.FillOrderShortDividerLineFloor;
import com.weltetia.sdk.platform.PlatformHelper;
import com.weltetia.sdk.platform.floor.FloorManager;

/**
 * The class has no instance members; it exists for the shared static field and the registration
 * its loading triggers.
 */
public class FillOrderFloorRegistry {
    /**
     * Public and static, so every reader sees the same manager, which is assigned in the static
     * initializer below.
     */
    public static FloorManager floorManager;

    static {
        // The manager is looked up by this page name string exactly as spelled, and every
        // registration below goes onto the instance this call returns.
        floorManager = PlatformHelper.getFloorManager("NewFillOrderActiviy");
        // Most floors register with both flags false; the exceptions are the presale final phone
        // floor and the four divider lines further down.
        floorManager.registerFloor("address", AddressFloor.class, false, false);
        floorManager.registerFloor("receiptInfo", InvoiceFloor.class, false, false);
        floorManager.registerFloor("select_payment", SelectPaymentFloor.class, false, false);
        floorManager.registerFloor("integrate_payment", IntegratedPaymentFloor.class, false, false);
        // Normal and presale payment-and-shipment floors use separate keys and separate classes,
        // so a change to one class leaves the other floor as it is.
        floorManager.registerFloor("payment_shipment", PaymentAndDeliveryFloor.class, false, false);
        floorManager.registerFloor("o2o_delivery", O2ODeliveryFloor.class, false, false);
        floorManager.registerFloor("presale_payment_shipment", PresalePaymentAndDeliveryFloor.class, false, false);
        // The only registration that passes false for the first flag and true for the second.
        floorManager.registerFloor("presale_final_phone", PresaleFinalPhoneFloor.class, false, true);
        floorManager.registerFloor("presale_earnest_switch", PresaleEarnestSwitchFloor.class, false, false);
        floorManager.registerFloor("venderHead", VenderHeadFloor.class, false, false);
        floorManager.registerFloor("commodityCommon", CommoditySingleFloor.class, false, false);
        floorManager.registerFloor("commodityGifts", CommodityGiftFloor.class, false, false);
        floorManager.registerFloor("commodityMore", CommodityMoreFloor.class, false, false);
        floorManager.registerFloor("Coupon", CouponFloor.class, false, false);
        floorManager.registerFloor("JDBean", JDBeanFloor.class, false, false);
        floorManager.registerFloor("GoodsSum", GoodsSumFloor.class, false, false);
        // The four divider-line floors (block, normal, short, inner) are the only registrations
        // with both flags set to true, and each key maps to its own line class.
        floorManager.registerFloor("blockDividerLine", FillOrderBlockDividerLineFloor.class, true, true);//分割线
        floorManager.registerFloor("normalDividerLine", FillOrderNormalDividerLineFloor.class, true, true);//分割线
        floorManager.registerFloor("shortDividerLine", FillOrderShortDividerLineFloor.class, true, true);//分割线
        floorManager.registerFloor("innerDividerLine", FillOrderInnerDividerLineFloor.class, true, true);//分割线
        // Keys are kept exactly as written here, with mixed case and spellings such as "Coupon",
        // "bundleedit" and "venderCaculate"; changing a key's spelling or case makes it a
        // different string.
        floorManager.registerFloor("bottomPlaceholder", FillOrderBottomPlaceHolderFloor.class, false, false);
        floorManager.registerFloor("ShareBuyDiscount", DiscountFloor.class, false, false);
        floorManager.registerFloor("venderCaculate", CalculationFloor.class, false, false);
        floorManager.registerFloor("venderStockStatus", StockStatusTipFloor.class, false, false);
        floorManager.registerFloor("bundleHead", BundleHeadFloor.class, false, false);
        floorManager.registerFloor("venderPromotion", VenderPromotionFloor.class, false, false);
        floorManager.registerFloor("bundleedit", BundleEditFloor.class, false, false);
        floorManager.registerFloor("totalAmount", TotalAmountFloor.class, false, false);
        floorManager.registerFloor("installment", InstallmentFloor.class, false, false);
        floorManager.registerFloor("servicePlus", ServicePlusFloor.class, false, false);
        floorManager.registerFloor("bottomCorner", BottomCornerFloor.class, false, false);
    }
}
