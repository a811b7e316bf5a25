// Stand-in for the host app's cart SKU entity (maker's library, not served).
package com.weltetia.common.entity.cart;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CartSkuSummary extends CartSummary {
    public String skuId;
    public ExtFlag extFlag = new ExtFlag();

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public ExtFlag getExtFlag() {
        return extFlag;
    }

    public CartSkuSummary() {
        itemType = 1;
    }

    /** The SKU as a cart string lists it. */
    JSONObject toCartJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Id", skuId);
        json.put("num", String.valueOf(getNum()));
        if (extFlag.service != null) {
            json.put("service", extFlag.service);
        }
        return json;
    }

    public static class ExtFlag implements Serializable {
        public String service;
    }
}
