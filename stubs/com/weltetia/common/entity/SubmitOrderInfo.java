// Stand-in for the host app's submitted order entity (maker's library, not served).
package com.weltetia.common.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class SubmitOrderInfo implements Serializable {
    public String orderId;
    public String message;
    public String feedBackMsg;
    public boolean isAreaWrong;
    public String areaWrongMsg;
    public String captchaUrl;
    public String captchaCode;
    public String captchaKey;
    public String messageType;
    public String orderType;
    public String price;
    public String factPrice;
    public int idPaymentType;
    public boolean rebackShoppingCar;
    public ArrayList<OrderCommodity> noStockOrderCommodityList;
    public ArrayList<OrderCommodity> showNoStockOrderCommodityList;
    public ArrayList<OrderCommodity> noStockMainProductList;
    public ArrayList<OrderCommodity> noStockMainAndGiftProductList;

    public String getAreaWrongMsg() {
        return areaWrongMsg;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPrice() {
        return price;
    }

    public String getFactPrice() {
        return factPrice;
    }

    public int getIdPaymentType() {
        return idPaymentType;
    }

    public ArrayList<OrderCommodity> getNoStockOrderCommodityList() {
        return noStockOrderCommodityList;
    }

    public ArrayList<OrderCommodity> getShowNoStockOrderCommodityList() {
        return showNoStockOrderCommodityList;
    }

    public ArrayList<OrderCommodity> getNoStockMainProductList() {
        return noStockMainProductList;
    }

    public ArrayList<OrderCommodity> getNoStockMainAndGiftProductList() {
        return noStockMainAndGiftProductList;
    }

    public boolean isRebackShoppingCar() {
        return rebackShoppingCar;
    }

    /** Takes over the answer of an order submit. */
    public void update(JDJSONObject json, int functionId) {
        if (json == null) {
            return;
        }
        orderId = json.optString("orderId");
        message = json.optString("message");
        feedBackMsg = json.optString("feedBackMsg");
        messageType = json.optString("messageType");
        isAreaWrong = json.optBoolean("isAreaWrong");
        areaWrongMsg = json.optString("areaWrongMsg");
        captchaUrl = json.optString("captchaUrl");
        orderType = json.optString("orderType");
        price = json.optString("price");
        factPrice = json.optString("factPrice");
        idPaymentType = json.optInt("idPaymentType");
        rebackShoppingCar = json.optBoolean("rebackShoppingCar");
        noStockOrderCommodityList = commodities(json, "noStockOrderCommodityList");
        showNoStockOrderCommodityList = commodities(json, "showNoStockOrderCommodityList");
        noStockMainProductList = commodities(json, "noStockMainProductList");
        noStockMainAndGiftProductList = commodities(json, "noStockMainAndGiftProductList");
    }

    private static ArrayList<OrderCommodity> commodities(JDJSONObject json, String key) {
        JDJSONArray array = json.optJSONArray(key);
        return array == null ? null : new ArrayList<>(JDJSON.parseArray(array.toJSONString(), OrderCommodity.class));
    }
}
