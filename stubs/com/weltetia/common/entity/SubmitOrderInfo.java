// Stand-in for the host app's submitted order entity (maker's library, not served).
package com.weltetia.common.entity;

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
}
