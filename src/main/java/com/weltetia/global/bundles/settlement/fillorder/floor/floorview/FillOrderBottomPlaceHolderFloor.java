/*
 * Acts as a blank bottom spacer whose only work is done in showData. When the template holds a
 * NewCurrentOrder, it stores the order and sets the root view's height to 60 dp converted to
 * pixels. initView and the submit-order hooks are empty, so the floor has no child views or click
 * handling of its own.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.content.Context;
import android.view.ViewGroup;

import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * @Description: 这个类是填写订单页的底部占位控件
 */

public class FillOrderBottomPlaceHolderFloor extends BaseNewFillOrderFloor {
    private NewCurrentOrder mNewCurrentOrder;
    public int bottomAddressHeight = 12;

    public FillOrderBottomPlaceHolderFloor(Context context, NewFillOrderFloorData data, String cId, ViewGroup parentView) {
        super(context, data, cId, parentView);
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

    }

    @Override
    public void showData(NewFillOrderFloorTemplate template) {
        // A null template throws here. Data of any other type returns early and leaves the height
        // as inflated.
        Object data = template.mData;
        if (data == null || !(data instanceof NewCurrentOrder)) {
            return;
        }
        mNewCurrentOrder = (NewCurrentOrder) data;
        // The height is fixed and does not depend on the order's contents; only the dp-to-pixel
        // conversion varies by screen.
        int height = DPIUtil.dip2px(60);
        mRootView.getLayoutParams().height = height;
    }

    @Override
    protected int createLayout() {
        // Layout resource id that the base floor uses for this spacer.
        return R.layout.be;
    }

    @Override
    protected void onDestroyView() {

    }
}
