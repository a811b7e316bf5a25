/*
 * A serializable set of values for caching a chosen payment method: a CVV-valid flag that defaults
 * to true, the cached payment and user info. Both nested objects start non-null.
 */
package com.weltetia.global.bundles.settlement.fillorder.model;

import com.weltetia.common.entity.PaymentMethod;

import java.io.Serializable;

public class SavePaymentCacheParams implements Serializable {
    public boolean validCvv = true;
    public CachePaymentItem cachePayment = new CachePaymentItem();
    public PaymentMethod.UserInfoItem userInfo = new PaymentMethod.UserInfoItem();

    /**
     * Holds three item codes and optional cache entries for each payment method; every method
     * entry starts null.
     */
    public static class CachePaymentItem implements Serializable {
        public String firstItemCode;
        public String secondItemCode;
        public String thirdItemCode;
        public PaymentMethod.OLPCacheInfoItem olpCacheInfo;    // 在线支付信息
        public PaymentMethod.OLPCacheInfoItem mlpCacheInfo;
        public PaymentMethod.IOUCacheInfoItem iouCacheInfo;    // 白条信息
        public PaymentMethod.ISTCacheCardItem istCacheCard;     // 分期信息
        public PaymentMethod.CCPCacheCardItem ccpCacheCard;

        public CachePaymentItem() {

        }

    }
}
