// Stand-in for the host app's order line entity (maker's library, not served).
package com.weltetia.common.entity;

import com.weltetia.common.entity.settlement.Mark;
import com.weltetia.common.entity.settlement.global.SettlementServicePlusOptional;
import com.weltetia.common.entity.settlement.global.SettlementServicePlusSelected;
import com.weltetia.global.amon.globalsdk.widget.installment.entity.InstallmentEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderCommodity implements Serializable {
    public String id;
    public String vskuId;
    public String skuUuid;
    public String name;
    public String num;
    public int num_int;
    public Integer type;
    public int viewType;
    public boolean isMainSku;
    public String imageUrl;
    public String jdPrice;
    public String price;
    public String firstCategoryId;
    public String secondCategoryId;
    public String thirdCategoryId;
    public String jdOriginPrice;
    public String originalPrice;
    public String priceHide;
    public String plusPrice;
    public String plusPriceIcon;
    public String pdColor;
    public String percentDiscount;
    public String weightAndNum;
    public String desc;
    public String promoId;
    public String venderId;
    public String storeId;
    public String stockStatus;
    public int stockStatusId;
    public int stockRemainNum = -1;
    public String stockLeftNumStr;
    public String priceAndNum;
    public String titleTag;
    public String internationalIcon;
    public int internationalType;
    public boolean overseaPurchase;
    public String returnGoodsIcon;
    public String returnGoodsMsg;
    public String returnGoodsTitle;
    public String unUseCouponsType;
    public String newUserIcon;
    public String newUserPriceMsg;
    public String venderPromotionMsg;
    public ArrayList<Integer> tags;
    public Mark mark;
    public ArrayList<IconList> iconList;
    public CommentMap commentMap;
    public StockInfoMap stockInfoMap;
    public LowestPriceStrVO lowestPriceStrVO;
    public ArrayList<OrderCommodityGift> gifts = new ArrayList<>();
    public List<DimAttributes> dimAttributes;
    public List<SelectPromotionList> selectPromotionList;
    public boolean fwjFlag;
    public boolean selfFwjFlag;
    public String fwjNotSupportTips;
    public List<SettlementServicePlusOptional> optionalFwjs;
    public List<SettlementServicePlusSelected> selectedFwjs;
    public InstallmentEntity installmentInfo;
    public boolean hasStock;
    public boolean voucher;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    /** The row's type; 0 for the rows the page builds itself (headers, dividers, service cards), whose field is null. */
    public Integer getType() {
        return type == null ? 0 : type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJdPrice() {
        return jdPrice;
    }

    public String getJdOriginPrice() {
        return jdOriginPrice;
    }

    public String getPdColor() {
        return pdColor;
    }

    public String getPercentDiscount() {
        return percentDiscount;
    }

    public String getWeightAndNum() {
        return weightAndNum;
    }

    public String getPromoId() {
        return promoId;
    }

    public String getVenderId() {
        return venderId;
    }

    public String getStockStatus() {
        return stockStatus;
    }

    public String getReturnGoodsTitle() {
        return returnGoodsTitle;
    }

    public String getUnUseCouponsType() {
        return unUseCouponsType;
    }

    public CommentMap getCommentMap() {
        return commentMap;
    }

    public StockInfoMap getStockInfoMap() {
        return stockInfoMap;
    }

    public ArrayList<OrderCommodityGift> getGifts() {
        return gifts;
    }

    public List<SelectPromotionList> getSelectPromotionList() {
        return selectPromotionList;
    }

    public boolean isHasStock() {
        return hasStock;
    }

    /** Out of stock: stock status 34, or no remaining stock. */
    public boolean isNoStock() {
        return stockStatusId == 34 || stockRemainNum == -2;
    }

    public boolean isVoucher() {
        return voucher;
    }

    public static class DimAttributes implements Serializable {
        public String saleName;
        public String saleValue;
    }

    public static class SelectPromotionList implements Serializable {
        public long proId;
        public String proDesc;
        public boolean selectStatus;
    }

    public static class CommentMap implements Serializable {
        public String score5;
        public String commentInfoMsg;

        public String getScore5() {
            return score5;
        }

        public String getCommentInfoMsg() {
            return commentInfoMsg;
        }
    }

    public static class StockInfoMap implements Serializable {
        public String leftStrokInfoMsg;

        public String getLeftStrokInfoMsg() {
            return leftStrokInfoMsg;
        }
    }

    public static class LowestPriceStrVO implements Serializable {
        public String lowestPriceStr;
        public String lowestTimeStr;
    }
}
