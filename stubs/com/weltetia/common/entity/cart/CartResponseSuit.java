// Stand-in for the host app's cart pack answer entity (maker's library, not served).
package com.weltetia.common.entity.cart;

import java.io.Serializable;
import java.util.ArrayList;

public class CartResponseSuit implements Serializable {
    public String packId;
    public String name;
    public int num;
    public String priceShow;
    public ArrayList<CartSummary> childItems;

    public String getPackId() {
        return packId;
    }

    public ArrayList<CartSummary> getChildItems() {
        return childItems;
    }
}
