/*
 * Renders one gift item attached to an order: a name line, a quantity or price text, and an
 * out-of-stock label that replaces the quantity when the gift has no stock. initView binds the
 * three text views, and showData fills them from the template's gift commodity. showData needs
 * both a gift commodity and a NewCurrentOrder in the template. When either is missing it returns
 * without hiding anything. The mat setters are empty.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import app.text.TextHelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat;

public class CommodityGiftFloor extends BaseNewFillOrderFloor {

    private TextView nameGiftView;
    private TextView numGiftView;
    private TextView noStockGiftView;
    private OrderCommodity mGiftCommodity;
    private NewCurrentOrder mNewCurrentOrder;

    public CommodityGiftFloor(Context context, NewFillOrderFloorData floorData, String templateId, ViewGroup parent) {
        super(context, floorData, templateId, parent);
    }

    @Override
    protected int createLayout() {
        return R.layout.f;
    }

    protected void initView() {
        nameGiftView = (TextView) findViewById(R.id.av);
        numGiftView = (TextView) findViewById(R.id.ax);
        noStockGiftView = (TextView) findViewById(R.id.aw);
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
    public void setBeforeSubmitOrderMat(BeforeSubmitOrderMat mat) {
    }

    @Override
    public void setAfterSubmitOrderSuccessMat(AfterSubmitOrderSuccessMat mat) {
    }

    @Override
    public void showData(NewFillOrderFloorTemplate data) {
        // This path calls no hideFloor, so a template without a gift leaves the views showing
        // whatever they held before.
        if (data == null || data.orderCommodityForFloor == null || !(data.mData instanceof NewCurrentOrder)) {
            return;
        }
        NewCurrentOrder newCurrentOrder = (NewCurrentOrder) data.mData;
        OrderCommodity giftCommodity = data.orderCommodityForFloor;
        mNewCurrentOrder = newCurrentOrder;
        mGiftCommodity = giftCommodity;
        if (mGiftCommodity != null) {
            // With a tag, the name reads as the tag in 【】 brackets, three spaces, then the name.
            // For example, tag X and name Y give "【X】   Y". Without a tag, a string resource is
            // put directly before the name.
            if (!TextUtils.isEmpty(mGiftCommodity.titleTag)) {
                nameGiftView.setText(TextHelper.startBuilder("【").append(mGiftCommodity.titleTag).append("】   ").append((Object) mGiftCommodity.getName()).toString());
            } else {
                nameGiftView.setText(mContext.getString(R.string.ci) + mGiftCommodity.getName());
            }
            // priceAndNum takes precedence. getNum is used only when priceAndNum is null or empty.
            if (!TextUtils.isEmpty(mGiftCommodity.priceAndNum)) {
                numGiftView.setText(mGiftCommodity.priceAndNum);
            } else {
                numGiftView.setText(mGiftCommodity.getNum());
            }
            // Each branch sets both visibilities, so exactly one of the quantity view and the
            // no-stock view is visible after this block. Setting both also undoes the state left
            // by an earlier call on the same floor.
            if (mGiftCommodity.isNoStock()) {
                numGiftView.setVisibility(View.GONE);
                noStockGiftView.setVisibility(View.VISIBLE);
                noStockGiftView.setText(mContext.getString(R.string.ag));
            } else {
                numGiftView.setVisibility(View.VISIBLE);
                noStockGiftView.setVisibility(View.GONE);
            }
        }
    }

    protected void onDestroyView() {
    }

}
