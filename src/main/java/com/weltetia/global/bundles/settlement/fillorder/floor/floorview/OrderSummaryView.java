package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import app.constants.JumpHelper;
import app.text.TextHelper;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.NewCurrentOrderPriceItem;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.partview.BaseCallbackHolder;
import com.weltetia.global.bundles.settlement.fillorder.partview.PartViewMarker;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.ArrayList;

/**
 * 浮层类-底部view(订单金额，去支付，去核对)
 */
public class OrderSummaryView extends BaseCallbackHolder implements PartViewMarker {

    /**
     * Set by bindView; until then it is null, so setRootVisibility does nothing.
     */
    private View rootView;

    /**
     * 最终支付金额文本框
     *
     * @see #paymentLabelTv
     */
    private TextView finalPriceTv;

    /**
     * 京豆使用/赠送 文本
     */
    private TextView beansTv;

    /**
     * 总金额文本框
     *
     * @see #finalPriceTv
     */
    private TextView priceDetailTv;

    /**
     * 支付类别文本框
     *
     * @see #finalPriceTv
     */
    private TextView paymentLabelTv;

    private NewCurrentOrder currentOrder;

    /**
     * 去支付/去核对
     */
    private Button submitButton;

    /**
     * 恢复提交按钮可点击
     */
    private Runnable enableRunnable = new Runnable() {
        @Override
        public void run() {
            if (submitButton != null) {
                submitButton.setClickable(true);
            }
        }
    };

    /**
     * The runnable makes the submit button clickable again, pairing with
     * setSubmitClickable(false); if it runs before bindView it does nothing because submitButton
     * is still null.
     */
    public Runnable getEnableRunnable() {
        return enableRunnable;
    }

    /**
     * 京豆区域
     */
    private LinearLayout beansLayout;

    /**
     * 分割线
     */
    private View dividerView;

    public OrderSummaryView(Context context) {
        super(context);
    }

    /**
     * Estimates the address height by measuring the text with addressTv's paint, dividing by the
     * screen width minus 20dp on each side, rounding up to whole lines and multiplying by 12.
     * Example: with a 1080px screen where 20dp is 60px, maxWidth is 960; text 900px wide gives
     * ceil(0.94) = 1 line, so 12, and text 2000px wide gives ceil(2.08) = 3 lines, so 36. It
     * returns -1 when addressTv or its paint is null.
     */
    public int calcAddressHeight(String info) {
        int height = -1;
        if (TextUtils.isEmpty(info)) {

            // Null or empty info still counts as one 12-unit line.
            return 12;
        }
        if (addressTv != null) {
            try {
                TextPaint textPaint = addressTv.getPaint();
                if (textPaint != null) {
                    int maxWidth = DPIUtil.getWidth() - DPIUtil.dip2px(20f) * 2;

                    float width = textPaint.measureText(info);
                    // Rounding up counts a partly filled last line as a whole line.
                    float lineCount = (float) Math.ceil(width / maxWidth);
                    float per_lineHeight = 12;
                    height = (int) (lineCount * per_lineHeight);

                    if (Log.D) {
                        Log.d("getBottomAddressLines", " height-->" + height);
                    }
                }
            } catch (Exception e) {
                // If measuring throws, the address is forced onto one line ellipsized in the
                // middle, and the method still returns -1.
                addressTv.setSingleLine();
                addressTv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            }
        }
        return height;
    }

    /**
     * 地址
     */
    private TextView addressTv;

    /**
     * 按钮区域文本
     */
    private TextView buttonTextTv;

    /**
     * bindOrder uses addressTv, beansTv and beansLayout without null checks, so this method must
     * run before any call to bindOrder.
     */
    public void bindView(View rootView) {
        this.rootView = rootView;
        finalPriceTv = (TextView) this.rootView
                .findViewById(R.id.settlement_order_summary_final_price_num);
        FontsUtil.changeTextFont(finalPriceTv, 4099);

        beansTv = (TextView) this.rootView
                .findViewById(R.id.settlement_order_summary_beans_price_num2_id);
        FontsUtil.changeTextFont(beansTv, 4099);

        priceDetailTv = (TextView) this.rootView
                .findViewById(R.id.settlement_order_summary_price_detail_id);

        paymentLabelTv = (TextView) this.rootView
                .findViewById(R.id.settlement_order_summary_payment_method_label_id);

        TextView labelTv = (TextView) this.rootView
                .findViewById(R.id.settlement_order_summary_label_tv);
        RelativeLayout priceLayout = (RelativeLayout) this.rootView
                .findViewById(R.id.settlement_order_summary_price_layout);

        submitButton = (Button) this.rootView
                .findViewById(R.id.settlement_order_summary_submit_button_id);

        // This view is looked up under submitButton, not under rootView; bindOrder hides it when
        // removing the currency sign fails.
        buttonTextTv = (TextView) submitButton
                .findViewById(R.id.settlement_order_summary_button_text_id);
        submitButton.setOnClickListener(new ModifyClickListener(this));

        beansLayout = (LinearLayout) this.rootView.findViewById(R.id.settlement_order_summary_beans_price_layout);

        addressTv = (TextView) this.rootView.findViewById(R.id.settlement_order_summary_currentorder_address);
        dividerView = this.rootView.findViewById(R.id.settlement_order_summary_shadow_divide_id);
        this.rootView.setOnClickListener(new PlaceholderClickListener(this));
    }
    /**
     * Has the same effect as setDividerVisible; it does nothing before bindView.
     */
    public void setDividerVisibility(int visibility) {
        if (this.dividerView != null) {
            this.dividerView.setVisibility(visibility);
        }
    }
    /**
     * 刷新整体信息
     */
    public void bindOrder(NewCurrentOrder order) {
        // order must be non-null because its fields are read right away; it is also kept in
        // currentOrder for the rest of the method.
        this.currentOrder = order;
        //地址区域刷新
        if (!TextUtils.isEmpty(currentOrder.bottomNotify)
                && !"null".equals(currentOrder.bottomNotify) && "1".equals(currentOrder.getBottomAddr())) {
            // The address shows only when bottomNotify is non-empty, is not the literal text
            // "null", and getBottomAddr() returns "1"; otherwise the address view is removed from
            // the layout with GONE.
            String address = JumpHelper.appendPostCode(context,
                    currentOrder.bottomNotify, currentOrder.getNewCurrentOrderAddress());
            addressTv.setText(address);
            addressTv.setVisibility(View.VISIBLE);
        } else {
            addressTv.setVisibility(View.GONE);
        }

        // Only the last price item in the list drives the amount display.
        ArrayList<NewCurrentOrderPriceItem> itemList = order.getPriceItemList();
        // The breaks below jump to the end of this labeled block. They skip the remaining label
        // setup and the setTotalPrice call, but the beans section still runs.
        priceInfo:
        if (itemList != null && !itemList.isEmpty()) {
            NewCurrentOrderPriceItem item = itemList.get(itemList.size() - 1);
            if (item != null) {
                String originPrice = item.value;
                if (TextUtils.isEmpty(originPrice)) {
                    // An empty value is treated as zero with the currency sign, so it takes the
                    // numeric path and shows "0".
                    originPrice = "\u0e3f0";
                }
                boolean isMoneyCount = isMoneyCount(originPrice);
                if (isMoneyCount) {
                    // Caps the amount's width at 200dp.
                    int maxWidth = DPIUtil.dip2px(200f);//确保勿挤压其他view

                    if (finalPriceTv == null) {
                        break priceInfo;
                    }
                    // 去除前置币种
                    String detailPrice = originPrice;
                    try {
                        if (detailPrice.startsWith("\u0e3f")) {
                            detailPrice = originPrice.split("\u0e3f")[1];
                        }
                    } catch (Exception e) {
                        detailPrice = !TextUtils.isEmpty(item.value) ? item.value : "\u0e3f0";
                        buttonTextTv.setVisibility(View.GONE);

                    }
                    // 确保价格展示区域不能挤压其它view
                    try {
                        // The view shrinks to the measured text width when that is at or under the
                        // cap. For example, with the cap at 600px, text 150px wide gives width
                        // 150, and text 700px wide keeps 600. If measuring throws, the cap is
                        // used.
                        int textWidth = (int) finalPriceTv.getPaint().measureText(detailPrice);
                        if (textWidth <= maxWidth) {
                            maxWidth = textWidth;
                        }
                    } catch (Exception e) {

                    }
                    finalPriceTv.setWidth(maxWidth);
                    finalPriceTv.setText(detailPrice);
                    // After the amount is set, the listener receives onSerializable("option_1",
                    // 0).
                    getListener().onSerializable("option_1",0);

                    if (paymentLabelTv == null) {
                        break priceInfo;
                    }
                    // For payment type 1, the label is the item's own label plus ":", and an empty
                    // label gives just ":". Any other type uses the fill_order_pay_label string.
                    if (currentOrder.getSupportPaymentType() == 1) {
                        String label = !TextUtils.isEmpty(item.label) ?
                                TextHelper.appendStrings(new StringBuilder(), item.label, ":") :
                                ":";
                        paymentLabelTv.setText(label);
                    } else {
                        paymentLabelTv.setText(R.string.fill_order_pay_label);
                    }
                    // In numeric mode, the label and amount views are shown and the combined
                    // detail text is hidden.
                    priceDetailTv.setVisibility(View.GONE);
                    paymentLabelTv.setVisibility(View.VISIBLE);
                    finalPriceTv.setVisibility(View.VISIBLE);
                } else {
                    // In non-numeric mode, the prefix is the pay-label string for mixed payment,
                    // or the item label plus ":" otherwise; the raw value, sign included, is
                    // appended to it.
                    boolean isMixedPaymentNew = currentOrder != null ? currentOrder.isMixedPaymentNew() : false;
                    String payment = isMixedPaymentNew ?
                            JdSdk.getInstance().getApplication().getBaseContext().getString(R.string.fill_order_pay_label) :
                            TextHelper.appendStrings(new StringBuilder(), item.label, ":");
                    String fullPaymentMehtod = TextHelper.appendStrings(new StringBuilder(),
                            payment,
                            originPrice);
                    // The views are switched only if all three exist; otherwise they keep their
                    // previous state.
                    if (null != priceDetailTv && null != finalPriceTv && null != paymentLabelTv) {
                        priceDetailTv.setText(fullPaymentMehtod);
                        priceDetailTv.setVisibility(View.VISIBLE);
                        finalPriceTv.setVisibility(View.GONE);
                        paymentLabelTv.setVisibility(View.GONE);
                    }
                }
                if (null != currentOrder) {
                    // This runs on both paths unless a break skipped it, and stores the virtual
                    // pay's CommodityPrice as a string.
                    currentOrder.setTotalPrice(currentOrder.getNewCurrentOrderVirtualPay().CommodityPrice + "");
                }
            }
        }

        // Any nonzero count, negative included, is shown; zero hides the whole beans area.
        long beans = order.expectedBeans;
        if (0 != beans) {
            beansTv.setText(beans + "");
            beansLayout.setVisibility(View.VISIBLE);
        } else {
            beansLayout.setVisibility(View.GONE);
        }
    }


    public void setDividerVisible(int visible) {
        if (dividerView != null) {
            dividerView.setVisibility(visible);
        }
    }




    /**
     * 是否是金额：以\u0e3f开头且其后为数字
     */
    private boolean isMoneyCount(String str) {
        // str must be non-null. codePointAt(1) reads a whole surrogate pair if one starts at index
        // 1.
        if (str.startsWith("\u0e3f") && str.length() >= 2) {
            int char2 = str.codePointAt(1);
            return Character.isDigit(char2);

        }
        return false;
    }


    public void setRootVisibility(int visibility) {
        if (this.rootView != null) {
            this.rootView.setVisibility(visibility);
        }
    }

    /**
     * setClickable only controls whether taps register, while setSubmitEnabled changes the enabled
     * state; both do nothing before bindView.
     */
    public void setSubmitClickable(boolean clickable) {
        if (this.submitButton != null) {
            submitButton.setClickable(clickable);
        }
    }

    public void setSubmitEnabled(boolean enabled) {
        if (this.submitButton != null) {
            submitButton.setEnabled(enabled);
        }
    }
}
