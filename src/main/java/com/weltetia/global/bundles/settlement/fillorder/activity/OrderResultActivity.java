/*
 * Shows the success page for a mixed-payment order, which the launching intent passes under
 * "data". onCreate reads the order, fills the tip texts and inflates one row per payment item. It
 * also saves the order id, type and price of the paymentType 4 item in package-visible fields.
 * PayNowClickListener later reads those fields and payHelper to request a payment URL, and both
 * click listeners close the page through finishDelayed. Without an order in the intent, no texts
 * are filled and no click listeners are set.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.settlement.global.SettlementMixedPaymentItem;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.FontsUtil;

import app.payurl.presenter.PayUrlPresenter;

import java.io.Serializable;

/**
 * 下单成功页
 */
public class OrderResultActivity extends BaseActivity {

    private TextView payNowTipsView; //支付提示
    private TextView payNowAmountView; //金额
    private LinearLayout payNowLayout; // 点击区域
    private TextView orderSuccessTipsView; //下单成功提示
    private TextView yourOrderTipsView; //您的订单
    private LinearLayout orderDetailLayout; //点击查看订单列表
    private LinearLayout paymentItemsContainer; //支付项列表

    private NewCurrentOrder order;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.isUseBasePV = false;
        setContentView(R.layout.cx);
        // payHelper is created before anything else, so it is ready once PayNowClickListener is
        // attached.
        payHelper = new PayUrlPresenter();
        Intent intent = getIntent();
        if (intent != null){
            Serializable data = intent.getSerializableExtra("data");
            // Any other extra type leaves order null, which skips the whole population block
            // below.
            if (data != null && (data instanceof NewCurrentOrder)) {
                order = (NewCurrentOrder) data;
            }
        }

        detailsTipsView = findViewById(R.id.x2);
        mixedPaymentTipsView = findViewById(R.id.x1);
        payNowTipsView = findViewById(R.id.wu);
        payNowAmountView = findViewById(R.id.wz);
        payNowLayout = findViewById(R.id.m6);
        orderSuccessTipsView = findViewById(R.id.x0);
        orderDetailLayout = findViewById(R.id.m8);
        paymentItemsContainer = findViewById(R.id.m7);
        yourOrderTipsView = findViewById(R.id.wy);

       if (order != null){
            payNowTipsView.setText(order.getMixedPaymentOrder().payNowTips);
            payNowAmountView.setText(order.getMixedPaymentOrder().payNowAmount);
            orderSuccessTipsView.setText(order.getMixedPaymentOrder().orderSuccTips);
            yourOrderTipsView.setText(order.getMixedPaymentOrder().yourOrderTips);
            detailsTipsView.setText(order.getMixedPaymentOrder().paymentDetailsTips);
            mixedPaymentTipsView.setText(order.getMixedPaymentOrder().mixedPaymentTips);
            // The container is cleared before rows are added, so each item appears exactly once.
            paymentItemsContainer.removeAllViews();
            JDJSONObject jdjsonObject;
            // The JSON object is built, and the page view sent, only when there is at least one
            // payment item.
            if (order.getMixedPaymentOrder().paymentItems != null && order.getMixedPaymentOrder().paymentItems.size() > 0){
                jdjsonObject = new JDJSONObject();
                for (SettlementMixedPaymentItem item : order.getMixedPaymentOrder().paymentItems){
                    View paymentItemView = ImageUtil.inflate(this,R.layout.as,null);
                    TextView resultTipsView = (TextView) paymentItemView.findViewById(R.id.ww);
                    TextView amountView = (TextView) paymentItemView.findViewById(R.id.wv);
                    FontsUtil.changeTextFont(amountView);
                    TextView typeTipsView = (TextView) paymentItemView.findViewById(R.id.wx);

                    resultTipsView.setText(item.paymentResultTips);
                    amountView.setText(item.paymentAmount);
                    typeTipsView.setText(item.paymentTypeTips);

                    // For paymentType 4, the row's order id, type and price are saved for
                    // PayNowClickListener, and relPrice is stored as onlineamt. If several rows
                    // have type 4, the last one wins.
                    if (item.paymentType == 4) { // 在线支付
                        resultTipsView.setTextColor(Color.parseColor("#f2270c"));
                        amountView.setTextColor(Color.parseColor("#f2270c"));
                        orderId = "" + item.orderId;
                        orderType = "" + item.orderType;
                        relPrice = "" + item.relPrice; // 在线支付金额
                        jdjsonObject.put("onlineamt", relPrice);
                    } else {
                        resultTipsView.setTextColor(Color.parseColor("#232326"));
                        amountView.setTextColor(Color.parseColor("#232326"));
                        // Every other type writes codamt, so with several such items only the last
                        // price remains.
                        jdjsonObject.put("codamt", "" + item.relPrice);
                    }
                    paymentItemsContainer.addView(paymentItemView);
                }

                // For example, one type 4 item priced 50 and one other item priced 20 send
                // {"onlineamt":"50","codamt":"20"}.
                JDMtaUtils.sendPagePv(this, this, jdjsonObject.toJSONString(), "MixPayment_OrderNew", "");
            }

            orderDetailLayout.setOnClickListener(new OrderListClickListener(OrderResultActivity.this));
            payNowLayout.setOnClickListener(new PayNowClickListener(OrderResultActivity.this));
        }
    }

    /**
     * Shared by the order-list and pay-now listeners. It posts a FinishRunnable with a delay
     * argument of 1000 instead of finishing at once.
     */
    static void finishDelayed(OrderResultActivity activity) {
        activity.post(new FinishRunnable(activity), 1000);
    }

    /** 混合支付字段 **/
    private TextView detailsTipsView; //支付明细
    private TextView mixedPaymentTipsView; //混合支付提示
    /** 支付信息相关字段 **/
    PayUrlPresenter payHelper;
    /**
     * Stays null unless a paymentType 4 item exists; PayNowClickListener ignores taps while it is
     * empty.
     */
    String orderId;
    String orderType;
    String relPrice;
}
