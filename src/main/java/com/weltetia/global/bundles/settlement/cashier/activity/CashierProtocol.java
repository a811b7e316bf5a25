/*
 * Holds string constants for the cashier's broadcast action, URL schemes, hosts and event markers,
 * plus case-insensitive checks that compare a given value against them.
 */
package com.weltetia.global.bundles.settlement.cashier.activity;

import com.weltetia.common.jump.JumpUtil;

public class CashierProtocol {
    // 收银台跳转转发
    public static final String CASHIER_BROADCAST_ACTION = "com.weltetia.cashierAction.payResult";
    public static final String HTTP_SCHEME = "http";
    public static final String HTTPS_SCHEME = "https";
    // url host
    public static final String HOST_COMMUNICATION = "communication";
    public static final String HOST_CASHIER_ACTION = "cashierAction";
    /**关闭收银台**/
    public static final String TYPE_COLSE_CASHIER = "close_cashier";
    public static final String HOST_UNION_PAY = "mcashier.95516.com";
    /**broadcast event**/
    public static final String JDMOBILE_CASHIER = "jdmobileCashier";
    public static final String PRODUCT_PAY_RESULT = "productPayResult";
    public static final String PRODUCT_PAY_FIREBASE_EVENT = "firebase-event";
    public static final String PRODUCT_PAY_AF_EVENT = "af-event";

    public static boolean isOpenAppScheme(String theUrl) {
        return JumpUtil.isOpenAppScheme(theUrl);
    }

    public static boolean isHttpOrHttps(String theUrl) {
          return HTTP_SCHEME.equalsIgnoreCase(theUrl) ||
                HTTPS_SCHEME.equalsIgnoreCase(theUrl);
    }

    /**
     * Matches against the same markers that PayMtaHelper.trackEvent uses as URL prefixes.
     */
    public static boolean isFirebaseEvent(String theHost) {
        return PRODUCT_PAY_FIREBASE_EVENT.equalsIgnoreCase(theHost);
    }

    public static boolean isAfEvent(String theHost) {
        return PRODUCT_PAY_AF_EVENT.equalsIgnoreCase(theHost);
    }
}
