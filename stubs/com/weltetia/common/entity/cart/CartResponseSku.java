// Stand-in for the host app's cart SKU answer entity (maker's library, not served).
package com.weltetia.common.entity.cart;

import java.io.Serializable;

public class CartResponseSku implements Serializable {
    public String skuId;
    public String name;
    public int num;
    public String priceShow;
}
