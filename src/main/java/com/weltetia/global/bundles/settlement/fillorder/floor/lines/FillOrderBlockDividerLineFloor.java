/*
 * A floor whose only behaviour is the layout resource id returned by createLayout. Every data,
 * order-mat and lifecycle override is empty, so binding a template or passing submit-stage objects
 * changes nothing. It has the same shape as the other divider floors here and differs only in that
 * layout id.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.lines;

import android.content.Context;
import android.view.ViewGroup;

import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.BaseNewFillOrderFloor;

public class FillOrderBlockDividerLineFloor extends BaseNewFillOrderFloor {

    /**
     * Passes every argument unchanged to the base class; no state of its own is kept.
     */
    public FillOrderBlockDividerLineFloor(Context context, NewFillOrderFloorData newFillOrderFloorData, String viewId, ViewGroup parent) {
        super(context, newFillOrderFloorData, viewId, parent);
    }

    @Override
    protected int createLayout() {
        // The layout id is the only thing that sets this floor apart.
        return R.layout.bc;
    }

    protected void initView() {

    }

    @Override
    public void showData(NewFillOrderFloorTemplate newFillOrderFloorTemplate) {

    }

    @Override
    public void setSubmitOrderMat(SubmitOrderMat mat) {

    }

    @Override
    public void setOrderMat(MatBase matBase) {

    }

    @Override
    public void setAutoSubmitOrderMat(AutoSubmitOrderMat mat) {

    }

    @Override
    public void setAfterSubmitOrderSuccessMat(AfterSubmitOrderSuccessMat mat) {

    }

    @Override
    public void setBeforeSubmitOrderMat(BeforeSubmitOrderMat mat) {

    }

    /**
     * Nothing to release, since this class declares no fields.
     */
    protected void onDestroyView() {

    }
}
