package settlement.base;

import com.weltetia.common.entity.OrderCommodity;

import java.util.List;

/**
 * Order edits the fill-order page makes before it sends them.
 */
public class SettlementHelper {

    /**
     * Marks the promotion with promotionId as the one selected for the commodity, the others as
     * not selected. count is the quantity the promotion is taken for (the commodity's own).
     */
    public static void updatePromotion(OrderCommodity commodity, int count, long promotionId) {
        commodity.num_int = count;
        List<OrderCommodity.SelectPromotionList> promotions = commodity.getSelectPromotionList();
        if (promotions == null) {
            return;
        }
        for (OrderCommodity.SelectPromotionList promotion : promotions) {
            if (promotion != null) {
                promotion.selectStatus = promotionId == promotion.proId;
            }
        }
    }
}
