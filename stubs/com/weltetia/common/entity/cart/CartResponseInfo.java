// Stand-in for the host app's cart answer entity (maker's library, not served).
package com.weltetia.common.entity.cart;

import java.util.ArrayList;
import java.util.HashMap;

public class CartResponseInfo extends SubmitOrderProductInfo {
    public HashMap<CartResponseSuit, ArrayList<CartSummary>> checkedCartPackMap = new HashMap<>();
    public ArrayList<CartResponseSku> checkedCartSkuInfoList = new ArrayList<>();

    public HashMap<CartResponseSuit, ArrayList<CartSummary>> getCheckedCartPackMap() {
        return checkedCartPackMap;
    }

    public ArrayList<CartResponseSku> getCheckedCartSkuInfoList() {
        return checkedCartSkuInfoList;
    }
}
