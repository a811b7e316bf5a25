/*
 * Shows a limit tip for one vendor's group of items on the fill-order page. showData checks that
 * the template carries a NewCurrentOrder and a vendor commodity that has count info. It stores the
 * order and the vendor commodity, then refreshData decides whether the tip is visible. Any missing
 * piece hides the whole floor. The mat setters do nothing, so the floor changes only through
 * showData.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.settlement.global.CountInfoMap;
import com.weltetia.common.entity.settlement.global.VenderOrderCommodity;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat;

public class CalculationFloor extends BaseNewFillOrderFloor {

    private TextView tvTips;
    private TextView tvTotalItems;
    private TextView tvTotalPrice;
    private TextView tvTotalDiscount;
    private NewCurrentOrder mNewCurrentOrder;
    private VenderOrderCommodity mVenderOrderCommodity;
    private View vLine;

    public CalculationFloor(Context context, NewFillOrderFloorData floorData, String templateId, ViewGroup parent) {
        super(context, floorData, templateId, parent);
    }

    @Override
    protected int createLayout() {
        return R.layout.bg;
    }

    protected void initView() {
        // tvTips is the only view that initView binds. refreshData writes only this view.
        tvTips = (TextView) findViewById(R.id.z3);
    }

    @Override
    public void setOrderMat(MatBase mat) {
    }

    @Override
    public void setSubmitOrderMat(SubmitOrderMat mat) {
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
        // instanceof is false for a null mData, so one test rejects both missing and wrongly typed
        // order data. Because these checks fail before the fields are assigned, the stored order
        // and vendor commodity keep their earlier values.
        if (data == null || !(data.mData instanceof NewCurrentOrder) || data.mVenderOrderCommodity == null) {
            hideFloor();
            return;
        }
        NewCurrentOrder newCurrentOrder = (NewCurrentOrder) data.mData;
        VenderOrderCommodity venderOrderCommodity = data.mVenderOrderCommodity;
        this.mNewCurrentOrder = newCurrentOrder;
        this.mVenderOrderCommodity = venderOrderCommodity;

        // The fields are already assigned at this point. A null countInfoMap therefore hides the
        // floor but leaves the fields pointing at this template's data.
        CountInfoMap countInfoMap = venderOrderCommodity.countInfoMap;
        if (countInfoMap == null) {
            hideFloor();
            return;
        }
        refreshData(countInfoMap, venderOrderCommodity);
    }

    protected void onDestroyView() {
    }

    /**
     * The tip appears only when both the O2O flag and limitFlag are true. For example, an O2O
     * vendor with limitFlag false gets GONE, so the tip takes no layout space and its old text
     * stays hidden.
     */
    private void refreshData(CountInfoMap countInfoMap, VenderOrderCommodity venderOrderCommodity) {
        if (venderOrderCommodity.isO2oFlag() && venderOrderCommodity.limitFlag) {
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(venderOrderCommodity.limitDesc);
        } else {
            tvTips.setVisibility(View.GONE);
        }
    }
}
