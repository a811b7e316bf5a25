/*
 * Renders the coupon row of the fill-order page from a NewCurrentOrder and turns taps on it into a
 * tracked action. The base floor calls initView to find the views and attach the click listener.
 * showData then hands the template's order to refreshViewData, which stores it in mNewCurrentOrder
 * for the listener to read later. The row shows a title, an optional coupon tag, and either the
 * discount amount or a text chosen by whether any coupons are available.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.settlement.core.OrderUtil;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.settlement.CouponCardInfo;
import com.weltetia.common.entity.settlement.ElementNameMap;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivity;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.track.FillOrderHelper;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.FontsUtil;

public class CouponFloor extends BaseNewFillOrderFloor {
    public static final String TAG = "CouponPartView";
    private View couponLayout;
    private TextView textViewCouponCount;
    private TextView textViewCouponName;
    private TextView textViewCouponUsed;
    private ImageView imgCouponArrow;
    private ElementNameMap elementNameMap;
    private int canUseCouponsCount = 0;
    private boolean isCouponsExce = false;
    private View bottomCornerView;

    private NewCurrentOrder mNewCurrentOrder;

    public CouponFloor(Context context, NewFillOrderFloorData data, String cId, ViewGroup parentView) {
        super(context, data, cId, parentView);
    }

    /**
     * Each tap sends a click event built from the stored order and then posts action_2002 through
     * the base floor. Before the first refresh the stored order is null, so the event data is
     * "NULL".
     */
    private void handleClickEvent() {
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FillOrderHelper.sendCommonClickEvent("Neworder_Coupons", getCouponMatData(mNewCurrentOrder), OrderUtil.getOrderType(mNewCurrentOrder), "SettleAccounts_OrderNew");

                if (isCouponsExce) {
                    if (Log.D) {
                        Log.d("NewFilOrderMtaUtil", "onClickEvent clickId-->> Neworder_CouponsInfo");
                        Log.d("NewFilOrderMtaUtil", "onClickEvent value-->> " + "SettleAccounts_OrderNew");
                    }
                    JDMtaUtils.onClick(JdSdk.getInstance().getApplication().getBaseContext(), "Neworder_CouponsInfo",
                            NewFillOrderActivity.class.getName(), "SettleAccounts_OrderNew");
                }

                post("action_2002");
            }
        });
    }

    /**
     * Returns the order's coupon tag text, or the literal string "NULL" when the order is null or
     * the tag is empty. For example, a tag "Best" gives "Best" and an empty tag gives "NULL".
     */
    public String getCouponMatData(NewCurrentOrder newCurrentOrder) {
        String matData = "NULL";
        if (newCurrentOrder != null) {
            String couponSign = newCurrentOrder.getCouponInfos().couponSign;
            matData = TextUtils.isEmpty(couponSign) ? matData : couponSign;
        }
        return matData;
    }

    @Override
    public void initView() {
        textViewCouponName = (TextView) findViewById(R.id.gs);//优惠券
        textViewCouponCount = (TextView) findViewById(R.id.gm);
        textViewCouponUsed = (TextView) findViewById(R.id.gt);
        imgCouponArrow = (ImageView) findViewById(R.id.go);
        couponLayout = findViewById(R.id.gl);//整个优惠券的布局
        bottomCornerView = findViewById(R.id.zk); // 底部圆角矩形
        // Must run after couponLayout is found, because the listener is attached to that view.
        handleClickEvent();
    }

    /**
     * The order must be non-null, because its element name map is read before the try block.
     * Everything after that is guarded, so an exception stops the remaining steps, leaves the
     * views partly updated and is only logged in debug builds.
     */
    public void refreshViewData(NewCurrentOrder order) {
        this.mNewCurrentOrder = order;
        elementNameMap = order.elementNameMap;
        try {
            String title = elementNameMap != null ? elementNameMap.couponName : "";
            if (TextUtils.isEmpty(title)) {
                title = getResources().getString(R.string.e6);
            }

            textViewCouponName.setText(title);
            // Resets the amount color on every refresh because the discount branch below changes
            // it. Without this, a later refresh with no discount would keep that color.
            textViewCouponUsed.setTextColor(getResources().getColor(com.weltetia.common.R.color.c_262629));

            CouponCardInfo couponCardInfo = mNewCurrentOrder.getCouponInfos();
            canUseCouponsCount = couponCardInfo.availableNum;

            // A non-empty tag is shown with a stroke of width 2 and is reported as an exposure
            // event on every refresh. An empty tag clears the text and hides the view.
            if (!TextUtils.isEmpty(couponCardInfo.couponSign)) {
                FillOrderHelper.sendCommonClickEvent("Neworder_BestCouponTagExpo", couponCardInfo.couponSign, "", "SettleAccounts_OrderNew");
                textViewCouponCount.setText(couponCardInfo.couponSign);
                textViewCouponCount.setVisibility(View.VISIBLE);
                ((GradientDrawable) textViewCouponCount.getBackground()).setStroke(2, Color.parseColor("#FFF20502"));
            } else {
                textViewCouponCount.setText("");
                textViewCouponCount.setVisibility(View.GONE);
            }

            // 优先取订单优惠金额，没有时取虚拟支付中的优惠券抵扣金额
            int allCouponMoney = (int) this.mNewCurrentOrder.getDiscountAmount();
            // The cast to int drops the fraction, so 12.9 becomes 12 and 0.5 becomes 0. In the
            // zero case the virtual pay coupon discount is used instead, when virtual pay is
            // present.
            if (allCouponMoney <= 0 && this.mNewCurrentOrder.getNewCurrentOrderVirtualPay() != null) {
                allCouponMoney = (int) this.mNewCurrentOrder.getNewCurrentOrderVirtualPay().couponDiscount;
            }

            textViewCouponUsed.setVisibility(View.VISIBLE);
            imgCouponArrow.setVisibility(View.VISIBLE);
            // A positive amount switches the font and shows a minus sign, a fixed currency symbol
            // and the amount, so 12 ends in "12". It uses the same color value as the tag stroke.
            // Otherwise the text is one of two strings, depending on whether availableNum is above
            // zero.
            if (allCouponMoney > 0) {
                FontsUtil.changeTextFont(textViewCouponUsed, 4099);
                textViewCouponUsed.setText("-" + "\u0E3F" + allCouponMoney);
                textViewCouponUsed.setTextColor(0xFFF20502);
            } else {
                textViewCouponUsed.setText(couponCardInfo.availableNum > 0 ? getResources().getString(R.string.e8) : getResources().getString(R.string.e7));
            }

            couponLayout.setClickable(true);
        } catch (Exception e) {
            if (Log.D) {
                Log.d(TAG, new StringBuilder().append("showCouponView.Exception-->").append(e.getMessage()).toString());
            }
        }
    }

    @Override
    public void showData(NewFillOrderFloorTemplate template) {
        Object data = template.mData;
        // Only a NewCurrentOrder in the template updates the row. Any other data leaves the floor
        // unchanged, and a null template throws.
        if (data != null && data instanceof NewCurrentOrder) {
            NewCurrentOrder order = (NewCurrentOrder) data;

            bottomCornerView.setVisibility(template.isShowGreyBottomCornerView ? View.VISIBLE : View.GONE);

            refreshViewData(order);
        }
    }

    @Override
    public void onDestroyView() {
    }

    /**
     * These submit-order hooks do nothing, so this floor adds nothing to those steps.
     */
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
    protected int createLayout() {
        // Layout resource id that the base floor uses for this row.
        return R.layout.bi;
    }
}
