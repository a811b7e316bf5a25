// Stand-in for the host app's vendor product group entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import com.weltetia.common.entity.OrderCommodity;

import java.io.Serializable;
import java.util.ArrayList;

public class VenderCommodity implements Serializable {
    public int type;
    public String jdPrice;
    public String num;
    public int num_int;
    public ManFanPromotionVO manFanPromotionVO;
    public ArrayList<OrderCommodity> venderCommodityList;

    public ManFanPromotionVO getManFanPromotionVO() {
        return manFanPromotionVO;
    }

    public ArrayList<OrderCommodity> getVenderCommodityList() {
        return venderCommodityList;
    }

    public static class ManFanPromotionVO implements Serializable {
        public String proId;
        public String proDesc;
    }
}
