/*
 * Shows a store promotion message taken from the template's orderCommodityForFloor. The floor is
 * hidden when the template, the commodity or its venderPromotionMsg is missing. The mat setters
 * are all empty.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat;

/**
 * 店铺活动入口楼层
 *
 */
public class VenderPromotionFloor extends BaseNewFillOrderFloor {
    /**
     * Assigned only when the message is non-empty; after a hide it keeps any earlier value.
     */
    private OrderCommodity mOrderCommodity;
    private TextView tvPromotionContent;
    public VenderPromotionFloor(Context context, NewFillOrderFloorData mData, String mTag, ViewGroup mBodyLayout) {
        super(context, mData, mTag, mBodyLayout);
    }

    protected void initView() {
        tvPromotionContent = (TextView)findViewById(R.id.vp_desc_tv);
    }

    @Override
    public void showData(NewFillOrderFloorTemplate mData) {
        if(mData==null || mData.orderCommodityForFloor==null){
            hideFloor();
            return;
        }
        // A null or empty message goes to hideFloor, and the text view is left unchanged.
        if (!TextUtils.isEmpty(mData.orderCommodityForFloor.venderPromotionMsg)) {
            mOrderCommodity = mData.orderCommodityForFloor;
            tvPromotionContent.setText(mOrderCommodity.venderPromotionMsg);
        }else{
            hideFloor();
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.fill_order_layout_vender_promotion;
    }

    protected void onDestroyView() {

    }

    @Override
    public void setSubmitOrderMat(SubmitOrderMat mat) {

    }

    @Override
    public void setOrderMat(MatBase mat) {

    }

    @Override
    public void setBeforeSubmitOrderMat(BeforeSubmitOrderMat mat) {

    }

    @Override
    public void setAutoSubmitOrderMat(AutoSubmitOrderMat mat) {

    }

    @Override
    public void setAfterSubmitOrderSuccessMat(AfterSubmitOrderSuccessMat mat) {

    }
}
