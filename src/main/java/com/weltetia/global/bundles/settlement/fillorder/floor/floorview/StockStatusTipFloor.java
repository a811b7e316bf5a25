/*
 * Shows a single tip line for an order item, with an icon. showData asks
 * JumpHelper.getPriceInfoType for a type, picks the matching text and icon, and plays an icon pop
 * and a light sweep. It then sends a tracking event whose parameter getParamMta builds from the
 * same type and commodity. showData stores type and mOrderCommodity before getParamMta reads them,
 * so that order matters. All the mat setters are empty, so the floor ignores the submit-flow
 * hooks.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import app.constants.JumpHelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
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
import com.weltetia.global.bundles.settlement.fillorder.track.FillOrderHelper;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 库存状态楼层 /促销Label楼层
 *
 */
public class StockStatusTipFloor extends BaseNewFillOrderFloor {

    private TextView tvTipContent;
    private ImageView ivIcon;
    private View ivLight;

    private OrderCommodity mOrderCommodity;
    /**
     * Type 3 selects the lowest-price text, 2 the comment text and 1 the stock text; any other
     * value gives an empty tip.
     */
    private int type;

    public StockStatusTipFloor(Context context, NewFillOrderFloorData mData, String mTag, ViewGroup mBodyLayout) {
        super(context, mData, mTag, mBodyLayout);
    }
    /**
     * Builds "type_itemId_detail". For example, type 1, id "1001" and stockRemainNum 5 give
     * "1_1001_5". A null or empty id becomes "", and an unknown type returns "". Types 3 and 2
     * read lowestPriceStrVO and commentMap directly.
     */
    private String getParamMta(){
        String itemId = TextUtils.isEmpty(mOrderCommodity.getId()) ? "" : mOrderCommodity.getId();
        String param = "";
        switch (type) {
            case 3:    //降价
                param ="3_"+itemId + "_" + mOrderCommodity.lowestPriceStrVO.lowestTimeStr;
                break;

            case 2:
                param ="2_"+itemId + "_" + mOrderCommodity.commentMap.getScore5();

                break;
            case 1:
                param ="1_"+itemId + "_" + mOrderCommodity.stockRemainNum;
                break;


            default:
                break;
        }
        return param;
    }

    /**
     * 获取商品评论占比文案
     */
    private String getProductCommentTip(OrderCommodity mOrderCommodity) {
        // Returns null when there is no comment map; TextView shows null as empty text.
        if (mOrderCommodity.getCommentMap() != null) {
            return mOrderCommodity.getCommentMap().getCommentInfoMsg();
        }
        return null;
    }

    /**
     * 获取库存状态文案
     *
     * @param mOrderCommodity
     * @return 库存状态文案
     */
    private String getStockStatusTip(OrderCommodity mOrderCommodity) {
        // Returns null when there is no stock info map, which leaves the tip text empty.
        if (mOrderCommodity.stockInfoMap != null) {
            return mOrderCommodity.stockInfoMap.leftStrokInfoMsg;
        }
        return null;
    }

    protected void initView() {
        tvTipContent = (TextView) findViewById(R.id.settlement_item_product_stocktip);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        ivLight = findViewById(R.id.iv_light);
    }

    @Override
    public void showData(NewFillOrderFloorTemplate mData) {
        // Missing data hides the floor and skips the animation and the tracking event.
        if (mData == null || mData.mOrderCommodity == null) {
            hideFloor();
            return;
        }
        mOrderCommodity = mData.mOrderCommodity;
        type = JumpHelper.getPriceInfoType(mOrderCommodity);

        String stockTip ;
        // The hot icon is the default, so stock tips and unknown types share it.
        int iconRes = R.drawable.fill_order_icon_hot;
        switch (type) {
            case 3:    //降价
                stockTip = mOrderCommodity.lowestPriceStrVO.lowestPriceStr;
                iconRes = R.drawable.fill_order_icon_drop;
                break;

            case 2:
                stockTip = getProductCommentTip(mOrderCommodity);
                iconRes = R.drawable.fill_order_icon_star;
                break;
            case 1:
                stockTip = getStockStatusTip(mOrderCommodity);
                break;

            default:
                stockTip ="";
                break;
        }
        tvTipContent.setText(stockTip);
        ivIcon.setImageResource(iconRes);
        // The animation replays every time showData runs.
        showAnimate();

        FillOrderHelper.sendCommonClickEvent("Neworder_AtmosphereExp",getParamMta(),"","SettleAccounts_OrderNew");

    }

    @Override
    protected int createLayout() {
        return R.layout.fill_order_layout_stock_status_tip;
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
     * The icon scales from 0 up to 1.2 and back to 1 while it rotates from 45 to -10 to 0 degrees.
     * All three animations run together for 360ms.
     */
    private void showAnimate() {


        if (ivIcon != null) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(ivIcon, View.SCALE_X, 0.0f, 1.2f, 1);
            ObjectAnimator scaleYAniamtor = ObjectAnimator.ofFloat(ivIcon, View.SCALE_Y, 0.0f, 1.2f, 1);
            ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(ivIcon,View.ROTATION,45f,-10f,0f);

            scaleXAnimator.setDuration(360);
            scaleYAniamtor.setDuration(360);
            rotateAnimator.setDuration(360);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleXAnimator, scaleYAniamtor,rotateAnimator);

            animatorSet.start();

        }

        if (ivLight != null) {
            // The light view slides from 0 to the full screen width over 1 second, slowing down as
            // it goes.
            ObjectAnimator translationX = ObjectAnimator.ofFloat(ivLight, View.TRANSLATION_X, 0, DPIUtil.getWidth(getContext()));
            translationX.setDuration(1000);
            translationX.setInterpolator(new DecelerateInterpolator());
            translationX.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // At the end the light is set to INVISIBLE rather than GONE, so it keeps its
                    // space in the layout.
                    if (ivLight != null) {
                        ivLight.setVisibility(View.INVISIBLE);
                    }
                }
            });
            // Made visible right before starting, because the previous run left it invisible.
            ivLight.setVisibility(View.VISIBLE);
            translationX.start();
        }

    }

}
