/*
 * Shows a bundled commodity's price and either an editable quantity or a fixed quantity line, from
 * the template's orderCommodityForFloor. The floor listens to its SkuNumEditView, and each
 * quantity change posts "modify_3004" with pack gift summaries built from the stored commodity and
 * the new number.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.SkuNumEditView;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat;

import java.util.ArrayList;

import app.constants.JumpHelper;

public class BundleEditFloor extends BaseNewFillOrderFloor implements SkuNumEditView.ProductNumListener {

    /**
     * Set by showData and read by changeProductNum; a null template keeps the previous value.
     */
    private OrderCommodity mOrderCommodity;

    private Context mContext;


    /**
     * UI
     */
    private TextView tvBundlePrice, tvWeightAndNum;
    private SkuNumEditView svSkuNumEditView;

    public BundleEditFloor(Context context, NewFillOrderFloorData data, String panelId, ViewGroup parent) {
        super(context, data, panelId, parent);
        mContext = context;
    }

    @Override
    protected int createLayout() {
        return R.layout.d;
    }

    protected void initView() {
        tvBundlePrice = (TextView) findViewById(R.id.vf);
        svSkuNumEditView = (SkuNumEditView) findViewById(R.id.tj);
        tvWeightAndNum = (TextView) findViewById(R.id.vh);
    }

    protected void onDestroyView() {

    }

    @Override
    public void showData(NewFillOrderFloorTemplate template) {
        // A null template or commodity hides the floor and skips all rendering.
        if (template != null && template.orderCommodityForFloor != null) {
            mOrderCommodity = template.orderCommodityForFloor;
        } else {
            hideFloor();
            return;
        }

        String price = mOrderCommodity.jdPrice;
        if (!TextUtils.isEmpty(price)) {
            tvBundlePrice.setText(price.replace("\u0e3f", ""));
        }

        // A stockRemainNum of -2 selects the read-only quantity line; any other value shows the
        // editor.
        if (mOrderCommodity.stockRemainNum == -2) {
            hideProductEditNumView();
            showWeightAndNumView();
        } else {
            showProductEditNumView();
            hideWeightAndNumView();
        }
    }

    private void showProductEditNumView() {
        if (svSkuNumEditView != null) {
            svSkuNumEditView.setVisibility(View.VISIBLE);
            // Rebinds the commodity and registers this floor as listener on every show.
            svSkuNumEditView.bindCommodity(mOrderCommodity);
            svSkuNumEditView.setNumChangeListener(this);
        }
    }

    private void hideProductEditNumView() {
        if (svSkuNumEditView != null) {
            svSkuNumEditView.setVisibility(View.GONE);
        }
    }

    private void showWeightAndNumView() {
        if (tvWeightAndNum != null) {
            tvWeightAndNum.setVisibility(View.VISIBLE);
            // String resource followed by the quantity, e.g. num 3 gives the label then "3".
            tvWeightAndNum.setText(mContext.getResources().getString(R.string.iu) + String.valueOf(mOrderCommodity.getNum()));
        }
    }

    private void hideWeightAndNumView() {
        if (tvWeightAndNum != null) {
            tvWeightAndNum.setVisibility(View.GONE);
        }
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

    @Override
    public void changeProductNum(int num) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("packList", (ArrayList) JumpHelper.buildPackGiftSummaries(mOrderCommodity, num, -1L));
        post("modify_3004", bundle);
    }
}
