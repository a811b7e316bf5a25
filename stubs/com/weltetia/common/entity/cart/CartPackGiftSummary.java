// Stand-in for the host app's cart gift pack entity (maker's library, not served).
package com.weltetia.common.entity.cart;

import java.util.ArrayList;

public class CartPackGiftSummary extends CartPackSummary {
    public String vskuId;

    public CartPackGiftSummary(String packId, int num, ArrayList<CartSkuGiftSummary> gifts, String sType) {
        super(packId, num, sType);
        setServicePlus(new ArrayList<>(gifts));
    }
}
