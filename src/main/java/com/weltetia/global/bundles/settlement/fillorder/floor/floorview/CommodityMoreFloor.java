/*
 * Shows a vendor header, made of an icon and a name, above a horizontal strip of that vendor's
 * items, for vendor groups that have more than one item. initView binds the strip with a fixed gap
 * between items. showData checks the template, stores the order and the vendor commodity, and
 * fills the header through showVenderHead. It then fetches the vendor's list of shown items and
 * hides the floor when the list has one item or none. The mat setters are empty.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.entity.settlement.global.VenderOrderCommodity;
import com.weltetia.common.ui.HorizontalListView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.adapter.FreightSkuAdapter;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

public class CommodityMoreFloor extends BaseNewFillOrderFloor {

    private HorizontalListView mHorizontalProductContainer;
    private ImageView ivVenderIcon;
    private TextView tvVenderName;
    private FreightSkuAdapter productPicAdapter;
    private NewCurrentOrder mNewCurrentOrder;
    private VenderOrderCommodity mVenderOrderCommodity;
    /**
     * Holds the list last fetched from the vendor commodity. Each showData call that gets past the
     * null checks reassigns it.
     */
    private ArrayList<OrderCommodity> commodityArrayList;

    public CommodityMoreFloor(Context context, NewFillOrderFloorData floorData, String templateId, ViewGroup parent) {
        super(context, floorData, templateId, parent);
    }

    @Override
    protected int createLayout() {
        return R.layout.g;
    }

    protected void initView() {
        mHorizontalProductContainer = (HorizontalListView) findViewById(R.id.pa);
        // Sets a gap of 5 dp between items, converted to pixels for the screen density of the
        // device.
        mHorizontalProductContainer.setDividerWidth(DPIUtil.dip2px(5.0f));
        ivVenderIcon = (ImageView) findViewById(R.id.ay);
        tvVenderName = (TextView) findViewById(R.id.vl);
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
        // The null check on the container hides the floor when showData runs before initView has
        // bound the views.
        if (data == null || !(data.mData instanceof NewCurrentOrder) || mHorizontalProductContainer == null) {
            hideFloor();
            return;
        }
        NewCurrentOrder newCurrentOrder = (NewCurrentOrder) data.mData;
        VenderOrderCommodity venderOrderCommodity = data.mVenderOrderCommodity;

        this.mNewCurrentOrder = newCurrentOrder;
        this.mVenderOrderCommodity = venderOrderCommodity;
        // A null vendor commodity returns here without hiding, so the floor stays visible with its
        // previous content.
        if (mNewCurrentOrder == null || mVenderOrderCommodity == null) {
            return;
        }
        // The header is filled before the item-count check. If the floor then hides because it has
        // one item, the header views still hold this vendor's data.
        showVenderHead();
        commodityArrayList = mVenderOrderCommodity.getShowVenderCommodityList();
        // A list of size 0 or 1 hides the floor. For example, 2 items pass this check and reach
        // showHorizontalProductList.
        if (commodityArrayList == null || commodityArrayList.size() <= 1) {
            hideFloor();
            return;
        }
        showHorizontalProductList(commodityArrayList);
    }

    protected void onDestroyView() {
    }

    private void showVenderHead() {
        if (mVenderOrderCommodity == null) {
            return;
        }
        // Views are written only when a value exists. An empty icon or name therefore leaves the
        // previous image or text in place instead of clearing it.
        if(!TextUtils.isEmpty(mVenderOrderCommodity.getVenderIcon())){
            JDImageUtils.displayImage(mVenderOrderCommodity.getVenderIcon(), ivVenderIcon);
        }

        if (!TextUtils.isEmpty(mVenderOrderCommodity.getVenderName())) {
            tvVenderName.setText(mVenderOrderCommodity.getVenderName());
        }

    }

    /**
     * showData calls this method only with a list of at least two items.
     */
    private void showHorizontalProductList(ArrayList<OrderCommodity> commoditys) {
    }

}
