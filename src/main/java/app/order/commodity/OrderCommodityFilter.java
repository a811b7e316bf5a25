/*
 * Builds a new list of order commodities that keeps only main SKUs and type-16 entries. Null items
 * and items whose id is "-" are dropped, and the input list is left unchanged.
 */
package app.order.commodity;

import android.text.TextUtils;

import com.weltetia.common.entity.OrderCommodity;

import java.util.ArrayList;

public class OrderCommodityFilter {

    /**
     * 过滤列表中无效的明细商品，保留有效商品
     */
    public static ArrayList<OrderCommodity> filterValid(ArrayList<OrderCommodity> list) {
        final ArrayList<OrderCommodity> validCommodityList = new ArrayList<>();
        // A null input gives an empty list, not null, so callers can iterate the result directly.
        if (list == null) {
            return validCommodityList;
        }

        for (OrderCommodity v : list) {
            if (v == null) {
                continue;
            }
            if (TextUtils.equals(v.getId(), "-")) {
                continue;
            }
            // 保留主商品或类型为16的商品
            if (v.isMainSku || v.getType().intValue() == 16) {
                validCommodityList.add(v);
            }
        }
        return validCommodityList;
    }

}
