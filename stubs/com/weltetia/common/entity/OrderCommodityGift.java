// Stand-in for the host app's gift of a commodity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class OrderCommodityGift implements Serializable {
    public String id;
    public String name;
    public int num;
    public Integer type;
    public String desc;
    public String imageUrl;
    public String imgUrl;
    public String stockStatus;
    public int stockStatusId;
    public String internationalIcon;
    public String returnGoodsIcon;
    public String returnGoodsMsg;
    public String priceAndNum;
    public String titleTag;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public Integer getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getStockStatus() {
        return stockStatus;
    }

    public int getStockStatusId() {
        return stockStatusId;
    }

    public String getInternationalIcon() {
        return internationalIcon;
    }

    public String getReturnGoodsIcon() {
        return returnGoodsIcon;
    }

    public String getReturnGoodsMsg() {
        return returnGoodsMsg;
    }
}
