/*
 * Shows the discount row of the fill-order page and opens promotion details on tap. showData
 * checks that the template holds a NewCurrentOrder with a non-empty commodity list and hides the
 * floor otherwise. It then picks the first commodity that has a type into mOrderCommodity and
 * fills the title and description. The click listener set in initView reads that same field, so it
 * posts action_2007 with a commodity only after a showData call has found one.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.entity.settlement.ElementNameMap;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.track.FillOrderHelper;

import java.util.ArrayList;
import java.util.List;

public class DiscountFloor extends BaseNewFillOrderFloor {
    private OrderCommodity mOrderCommodity;
    private TextView tvDiscountName;
    private TextView tvDiscountDesc;

    public DiscountFloor(Context context, NewFillOrderFloorData data, String cId, ViewGroup parentView) {
        super(context, data, cId, parentView);
    }

    @Override
    protected int createLayout() {
        return R.layout.bj;
    }

    @Override
    protected void onDestroyView() {

    }

    @Override
    public void setOrderMat(MatBase orderMat) {

    }

    @Override
    public void setAutoSubmitOrderMat(AutoSubmitOrderMat autoSubmitOrderMat) {

    }

    @Override
    public void setBeforeSubmitOrderMat(BeforeSubmitOrderMat beforeSubmitOrderMat) {

    }

    @Override
    public void setSubmitOrderMat(SubmitOrderMat submitOrderMat) {

    }

    @Override
    public void setAfterSubmitOrderSuccessMat(AfterSubmitOrderSuccessMat afterSubmitOrderSuccessMat) {

    }

    @Override
    protected void initView() {
        tvDiscountName = (TextView) findViewById(R.id.w2);
        tvDiscountDesc = (TextView) findViewById(R.id.w1);

        // The handler reads mOrderCommodity and does nothing until showData has stored one.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrderCommodity == null) {
                    return;
                }
                Bundle bundle = new Bundle();

                // The commodity id is converted to a string for the event's third argument.
                FillOrderHelper.sendCommonClickEvent("Neworder_SharebuyPromotionSec","",""+mOrderCommodity.getId(),"SettleAccounts_OrderNew");
                // The commodity is passed under the key promotionList to whoever handles
                // action_2007.
                bundle.putSerializable("promotionList", mOrderCommodity);
                post("action_2007", bundle);
            }
        });
    }

    @Override
    public void showData(NewFillOrderFloorTemplate template) {
        // On these early returns mOrderCommodity keeps whatever an earlier call stored.
        if (null == template) {
            hideFloor();
            return;
        }
        Object data = template.mData;
        if (data == null || !(data instanceof NewCurrentOrder)) {
            hideFloor();
            return;
        }

        NewCurrentOrder newCurrentOrder = (NewCurrentOrder) data;

        if (newCurrentOrder.getOrderCommodityArrayList() == null || newCurrentOrder.getOrderCommodityArrayList().isEmpty()) {
            hideFloor();
            return;
        }

        ArrayList<OrderCommodity> orderCommodityArrayList = newCurrentOrder.getOrderCommodityArrayList();

        // The first commodity with a non-null type wins. If none has a type, mOrderCommodity is
        // null.
        mOrderCommodity = null;
        for (OrderCommodity orderCommodity : orderCommodityArrayList) {
            if (orderCommodity.type != null) {
                mOrderCommodity = orderCommodity;
                break;
            }
        }

        refreshViewData(newCurrentOrder);
        // This exposure event is sent on each showData call that reaches this point.
        FillOrderHelper.sendClickEventWithPageId("Neworder_SharebuyPromotionExpo","SettleAccounts_OrderNew");
    }

    /**
     * The title falls back to a string resource when the element name map is null or its discount
     * entry is empty.
     */
    private void refreshViewData(NewCurrentOrder newCurrentOrder) {
        ElementNameMap elementNameMap = newCurrentOrder.elementNameMap;
        String title = elementNameMap != null
                && !TextUtils.isEmpty(elementNameMap.discount) ? elementNameMap.discount : getResources().getString(R.string.dg);
        tvDiscountName.setText(title);

        String discountDesc;
        // A nonzero virtual pay rePrice shows the selected promotion's text. A zero rePrice, or no
        // virtual pay at all, shows the share-buy "not matched" text instead.
        if (isGetDiscount(newCurrentOrder)) {
            discountDesc = getSelectedDiscountDesc(mOrderCommodity);
        } else {
            discountDesc = getNoMatchDiscountDesc(newCurrentOrder);
        }
        tvDiscountDesc.setText(discountDesc);
    }

    /**
     * True only when virtual pay exists and rePrice is nonzero, so a negative rePrice also counts
     * as a discount.
     */
    private boolean isGetDiscount(NewCurrentOrder newCurrentOrder) {
        return newCurrentOrder.getNewCurrentOrderVirtualPay() != null
                && newCurrentOrder.getNewCurrentOrderVirtualPay().rePrice != 0;
    }


    /**
     * Returns "" unless share-buy info exists and its NotMathProDesc is non-empty.
     */
    private String getNoMatchDiscountDesc(NewCurrentOrder newCurrentOrder) {
        String discountDesc = "";
        if (newCurrentOrder.getShareBuyInfo() != null && !TextUtils.isEmpty(newCurrentOrder.getShareBuyInfo().NotMathProDesc)) {
            discountDesc = newCurrentOrder.getShareBuyInfo().NotMathProDesc;
        }
        return discountDesc;
    }

    /**
     * The loop does not stop at the first match, so the last selected promotion wins. With A
     * selected, B not selected and C selected, the result is C's proDesc. A null commodity or a
     * null or empty list gives "".
     */
    private String getSelectedDiscountDesc(OrderCommodity orderCommodity) {
        String discountDesc = "";
        List<OrderCommodity.SelectPromotionList> promotionList = orderCommodity != null ? orderCommodity.getSelectPromotionList() : null;
        if (promotionList != null && !promotionList.isEmpty()) {
            for (OrderCommodity.SelectPromotionList promotion : promotionList) {
                if (promotion.selectStatus) {
                    discountDesc = promotion.proDesc;
                }
            }
        }
        return discountDesc;
    }
}
