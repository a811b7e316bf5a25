// Stand-in for the host app's cart gift SKU entity (maker's library, not served).
package com.weltetia.common.entity.cart;

public class CartSkuGiftSummary extends CartSkuSummary {
    public long promotionId;
    public String skuUuid;
    public String storeId;
    public String vskuId;

    public CartSkuGiftSummary(String skuId, int num) {
        setSkuId(skuId);
        setNum(num);
    }
}
