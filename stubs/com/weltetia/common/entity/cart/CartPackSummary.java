// Stand-in for the host app's cart pack entity (maker's library, not served).
package com.weltetia.common.entity.cart;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartPackSummary extends CartSummary {
    public String packId;
    public String sType;
    public ArrayList<CartSkuSummary> servicePlus;

    public String getPackId() {
        return packId;
    }

    public void setServicePlus(ArrayList<CartSkuSummary> servicePlus) {
        this.servicePlus = servicePlus;
    }

    public CartPackSummary(String packId, int num, String sType) {
        itemType = 4;
        this.packId = packId;
        this.sType = sType;
        setNum(num);
    }

    /** The pack as a cart string lists it, with its service SKUs. */
    JSONObject toCartJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Id", packId);
        json.put("num", String.valueOf(getNum()));
        json.put("sType", sType);
        JSONArray skus = new JSONArray();
        if (servicePlus != null) {
            for (CartSkuSummary sku : servicePlus) {
                skus.put(sku.toCartJson());
            }
        }
        json.put("TheSkus", skus);
        return json;
    }
}
