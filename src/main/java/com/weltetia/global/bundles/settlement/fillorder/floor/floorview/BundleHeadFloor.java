/*
 * Shows the name of one commodity as the header of a bundle-purchase floor on the fill-order page.
 * initView looks up the title view, and showData later writes the commodity name from the floor
 * template into it. tvBundleTitle is set only in initView, so initView must run before showData.
 * When the template or its commodity is missing, the floor hides instead of keeping old text. The
 * mat setters are empty, so order submission does not affect this floor.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.content.Context;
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
 * 组合购头部楼层
 */
public class BundleHeadFloor extends BaseNewFillOrderFloor {

    private TextView tvBundleTitle;
    /**
     * Holds the commodity last shown. A call that hides the floor leaves it unchanged.
     */
    private OrderCommodity mOrderCommodity;

    public BundleHeadFloor(Context context, NewFillOrderFloorData floorData, String templateId, ViewGroup parent) {
        super(context, floorData, templateId, parent);
    }

    protected void initView() {
        tvBundleTitle = (TextView) findViewById(R.id.v4);
    }

    @Override
    public void setOrderMat(MatBase mat) {

    }

    @Override
    public void setSubmitOrderMat(SubmitOrderMat submitOrderMat) {

    }

    @Override
    public void setAutoSubmitOrderMat(AutoSubmitOrderMat autoSubmitOrderMat) {

    }

    @Override
    public void setBeforeSubmitOrderMat(BeforeSubmitOrderMat beforeSubmitOrderMat) {

    }

    @Override
    public void setAfterSubmitOrderSuccessMat(AfterSubmitOrderSuccessMat afterSubmitOrderSuccessMat) {

    }

    @Override
    public void showData(NewFillOrderFloorTemplate data) {
        // Both the template and its commodity must be present. A missing one hides the floor
        // rather than clearing the title.
        if (data != null && data.orderCommodityForFloor != null) {
            mOrderCommodity = data.orderCommodityForFloor;
            tvBundleTitle.setText(mOrderCommodity.getName());
        } else {
            hideFloor();
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.bf;
    }

    protected void onDestroyView() {

    }
}
