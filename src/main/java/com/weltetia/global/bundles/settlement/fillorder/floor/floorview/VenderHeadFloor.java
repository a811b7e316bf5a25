/*
 * Shows a store header with an icon and a name taken from the template's VenderOrderCommodity.
 * showData stores the commodity, or hides the floor when it is missing, and showVenderHead fills
 * the views from it. The mat setters are all empty, so the floor ignores the submit-flow hooks.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.common.entity.settlement.global.VenderOrderCommodity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat;

/**
 * 店铺信息
 *
 */
public class VenderHeadFloor extends BaseNewFillOrderFloor {

    private ImageView ivVenderIcon;
    private TextView tvVenderName;
    /**
     * Set by showData and read only by showVenderHead.
     */
    private VenderOrderCommodity mVenderOrderCommodity;

    public VenderHeadFloor(Context context, NewFillOrderFloorData mData, String mTag, ViewGroup mBodyLayout) {
        super(context, mData, mTag, mBodyLayout);
    }

    protected void initView() {
        ivVenderIcon = (ImageView) findViewById(R.id.nfo_vender_icon_iv);
        tvVenderName = (TextView) findViewById(R.id.nfo_vender_name_tv);
    }

    @Override
    public void showData(NewFillOrderFloorTemplate mData) {
        if (mData == null || mData.mVenderOrderCommodity == null) {
            hideFloor();
            return;
        }
        mVenderOrderCommodity = mData.mVenderOrderCommodity;
        showVenderHead();
    }

    @Override
    protected int createLayout() {
        return R.layout.bf_nfo_floor_vender_head_new;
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

    /**
     * Null-checks again, so calling this before showData does nothing.
     */
    private void showVenderHead() {
        if (mVenderOrderCommodity == null) {
            return;
        }
        // The icon loads only for a non-empty value; otherwise ivVenderIcon keeps whatever it
        // showed before.
        if (!TextUtils.isEmpty(mVenderOrderCommodity.getVenderIcon())) {
            JDImageUtils.displayImage(mVenderOrderCommodity.getVenderIcon(), ivVenderIcon);
        }
        // The store name wins only when the vendor name is non-empty, the O2O flag is set and the
        // store name is non-empty. For example, vendor "A", flag true and store "B" shows "B", but
        // with the flag false it shows "A".
        if (!TextUtils.isEmpty(mVenderOrderCommodity.getVenderName()) && (mVenderOrderCommodity.isO2oFlag()) && !TextUtils.isEmpty(mVenderOrderCommodity.getStoreName())) {
            tvVenderName.setText(mVenderOrderCommodity.getStoreName());
        } else if (!TextUtils.isEmpty(mVenderOrderCommodity.getVenderName())) {
            tvVenderName.setText(mVenderOrderCommodity.getVenderName());
        } else {
            // Clears any earlier name so that an empty vendor name does not leave stale text.
            tvVenderName.setText("");
        }
    }
}
