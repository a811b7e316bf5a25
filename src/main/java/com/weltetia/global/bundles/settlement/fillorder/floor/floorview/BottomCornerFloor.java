/*
 * A floor that only inflates its layout. It looks up no views, ignores the template passed to
 * showData, and each of the five submit-stage setters does nothing, so what it shows comes
 * entirely from its layout resource.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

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

public class BottomCornerFloor extends BaseNewFillOrderFloor {
    public BottomCornerFloor(Context context, NewFillOrderFloorData data, String panelId, ViewGroup parent) {
        super(context, data, panelId, parent);
    }

    @Override
    protected int createLayout() {
        // Layout inflated through onCreatedView in the base class.
        return R.layout.bd;
    }

    protected void initView() {

    }

    protected void onDestroyView() {

    }

    @Override
    public void showData(NewFillOrderFloorTemplate s) {

    }

    @Override
    public void setOrderMat(MatBase mat) {

    }

    @Override
    public void setAutoSubmitOrderMat(AutoSubmitOrderMat mat) {

    }

    @Override
    public void setSubmitOrderMat(SubmitOrderMat mat) {

    }

    @Override
    public void setBeforeSubmitOrderMat(BeforeSubmitOrderMat mat) {

    }

    @Override
    public void setAfterSubmitOrderSuccessMat(AfterSubmitOrderSuccessMat mat) {

    }
}
