// Stand-in for the host app's vendor order entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import com.weltetia.common.entity.OrderCommodity;

import java.io.Serializable;
import java.util.ArrayList;

public class VenderOrderCommodity implements Serializable {
    public String venderId;
    public String venderName;
    public String venderIcon;
    public String storeId;
    public String storeName;
    public boolean o2oFlag;
    public boolean selfVender;
    public boolean limitFlag;
    public String limitDesc;
    public CountInfoMap countInfoMap;
    public FreightSkuMap freightSkuMap;
    public ShipmentMap shipmentMap;
    public ArrayList<VenderCommodity> productList = new ArrayList<>();
    public ArrayList<OrderCommodity> showVenderCommodityList;

    public String getVenderId() {
        return venderId;
    }

    public String getVenderName() {
        return venderName;
    }

    public String getVenderIcon() {
        return venderIcon;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public boolean isO2oFlag() {
        return o2oFlag;
    }

    public boolean isSelfVender() {
        return selfVender;
    }

    public FreightSkuMap getFreightSkuMap() {
        return freightSkuMap;
    }

    public ShipmentMap getShipmentMap() {
        return shipmentMap;
    }

    public ArrayList<VenderCommodity> getProductList() {
        return productList;
    }

    public ArrayList<OrderCommodity> getShowVenderCommodityList() {
        return showVenderCommodityList;
    }

    public void setShowVenderCommodityList(ArrayList<OrderCommodity> showVenderCommodityList) {
        this.showVenderCommodityList = showVenderCommodityList;
    }

    public void setO2oFlag(boolean o2oFlag) {
        this.o2oFlag = o2oFlag;
    }
}
