/*
 * A serializable order snapshot holding the total amount and a list of SkuVo lines.
 */
package com.weltetia.global.bundles.settlement.fillorder.model;

import java.io.Serializable;
import java.util.List;

public class PreOrderVo implements Serializable {

    public String orderAmount; //订单金额
    public List<SkuVo> skuList; //商品信息

    /**
     * One product line. Price is kept as a string and quantity as an int.
     */
    public static class SkuVo implements Serializable {
        public String itemCode; //商品id
        public String itemFirstCategory; //商品一级分类
        public String itemSecondCategory; //商品二级分类
        public String itemThirdCategory; //商品三级分类
        public int itemQty; //商品数量
        public String itemPrice; //商品单价
        public String itemName; //商品名称

        public SkuVo() {
        }
    }

}
