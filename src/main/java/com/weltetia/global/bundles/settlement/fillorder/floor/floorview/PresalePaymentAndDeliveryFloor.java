/*
 * Renders the presale part of the fill-order page: the chosen payment and shipping names, and one
 * selectable row per presale payment plan held by a NewCurrentOrder. showData stores the order and
 * calls refreshViewData, which resets visibility and then calls initPresaleView to fill the texts
 * and rebuild the rows. Each row comes from buildCustomView, which turns a plan's two step lists
 * into display text through handlePresellPayment. The fields selectedPayWay and selectedView are
 * shared by all rows' checked-change listeners, so checking one row unchecks the last one, and a
 * switch to a plan with a different step type is written back to the order and posted.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import app.text.TextHelper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.JdShipment;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.NewCurrentOrderPayment;
import com.weltetia.common.entity.OtherShipment;
import com.weltetia.common.entity.PresellPaymentInfo;
import com.weltetia.common.entity.PresellStepItem;
import com.weltetia.common.entity.SelfPickShipment;
import com.weltetia.common.entity.SopJdAndOtherShipment;
import com.weltetia.common.entity.SopJdShipment;
import com.weltetia.common.entity.SopOtherShipment;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat;

import java.util.ArrayList;

public class PresalePaymentAndDeliveryFloor extends BaseNewFillOrderFloor {

    /**
     * Clickable container for the whole floor; presaleParentClick attaches its listener.
     */
    private View parentView;
    private ImageView arrowImg;
    private LinearLayout payLayout;
    private TextView shipView;
    private TextView paymentView;
    private TextView deliveryServiceView;

    /**
     * Order last passed to showData; initPresaleView and the radio listeners read and update it,
     * and initPresaleView returns early while it is null.
     */
    private NewCurrentOrder mNewCurrentOrder;
        /**
         * Plan of the row checked most recently. It is null after each rebuild until the first
         * check, and that null state is what stops the first check from posting a change.
         */
        private PresellPaymentInfo selectedPayWay;
        /**
         * Radio button of the current selection, unchecked by the listener when another row is
         * checked.
         */
        private RadioButton selectedView;
        /**
         * Put before the earnest description so it does not touch the step-1 text beside it.
         */
        private final String SPACE = " ";

    public PresalePaymentAndDeliveryFloor(Context context, NewFillOrderFloorData floorData, String tag, ViewGroup container) {
        super(context, floorData, tag, container);
    }

    /**
     * Nothing to release here, since every view is owned by the floor's layout.
     */
    protected void onDestroyView() {

    }

    @Override
    protected int createLayout() {
        return R.layout.cu;
    }

    /**
     * Must run before showData, because refreshViewData and initPresaleView use these views
     * without null checks.
     */
    protected void initView() {
        parentView = findViewById(R.id.p5);
        payLayout = (LinearLayout) findViewById(R.id.p6);
        shipView = (TextView) findViewById(R.id.p_);
        paymentView = (TextView) findViewById(R.id.p9);
        arrowImg = (ImageView) findViewById(R.id.p8);
        // The lookup is limited to parentView's subtree, so the delivery-service text must sit
        // inside the clickable container.
        deliveryServiceView = parentView.findViewById(R.id.p0);
    }

    /**
     * Call this after showData. refreshViewData hides the arrow and the delivery-service text
     * again, so a later showData undoes the visibility set here, though the listener stays
     * attached.
     */
    public void presaleParentClick(View.OnClickListener listener) {
        parentView.setOnClickListener(listener);
        arrowImg.setVisibility(View.VISIBLE);
        deliveryServiceView.setVisibility(View.VISIBLE);
    }


    @Override
    public void showData(NewFillOrderFloorTemplate data) {
        // A null template or a payload of another type hides the floor and leaves the previous
        // order in place.
        if (data == null || !(data.mData instanceof NewCurrentOrder)) {
            hideFloor();
            return;
        }
        mNewCurrentOrder = (NewCurrentOrder) data.mData;
        refreshViewData();
    }

    /**
     * Puts all views back in the non-clickthrough state on every refresh: arrow and delivery
     * service hidden, payment and shipping shown. initPresaleView then fills the content.
     */
    private void refreshViewData() {
        parentView.setClickable(true);
        arrowImg.setVisibility(View.GONE);
        paymentView.setVisibility(View.VISIBLE);
        shipView.setVisibility(View.VISIBLE);
        deliveryServiceView.setVisibility(View.GONE);
        initPresaleView();
    }

    /**
     * Inflates one plan row. The step-1 text goes in textView12 and the step-2 text in textView22,
     * with their labels in textView11 and textView21. The result depends on getPresaleStepPay: "2"
     * shows the order's earnest description, and "1" folds the step-2 label into the step-1 text.
     * Returns null if inflation fails, and the caller then skips the row.
     */
    private View buildCustomView(PresellPaymentInfo presellPaymentInfo, boolean showTitle, boolean showRatio) {
        View itemView = ImageUtil.inflate(mContext, R.layout.dj,
                null);
        if (itemView == null) {
            return null;
        }

        // A null step list gives a PresellStepText whose label and text are both null.
        // TextUtils.isEmpty treats null as empty, so the matching views are hidden.
        PresellStepText presellStepText1 = handlePresellPayment(presellPaymentInfo.getStep1List());
        PresellStepText presellStepText2 = handlePresellPayment(presellPaymentInfo.getStep2List());
        String step1Text = presellStepText1.text;
        String step2Text = presellStepText2.text;

        TextView textView11 = itemView.findViewById(R.id.om);
        TextView textView12 = itemView.findViewById(R.id.ok);

        TextView textView21 = itemView.findViewById(R.id.oo);
        TextView textView22 = itemView.findViewById(R.id.on);
        TextView textView23 = itemView.findViewById(R.id.op);
        TextView step1YajinPromotion = itemView.findViewById(R.id.ol);

        RadioButton ratioBtn = itemView.findViewById(R.id.oq);
        // The radio is shown only when the caller has more than one plan, so a single plan has no
        // selector.
        if (showRatio) {
            ratioBtn.setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.ot).setVisibility(View.VISIBLE);
        } else {
            ratioBtn.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(step1Text)) {
            // Step type "2": the step-1 text is shown as is, with the order's earnest description
            // after it when there is one.
            if (TextUtils.equals("2", presellPaymentInfo.getPresaleStepPay())) {
                String yajinDescription = mNewCurrentOrder.getEarnestDescription();
                if (TextUtils.isEmpty(yajinDescription)) {
                    step1YajinPromotion.setVisibility(View.GONE);
                } else {
                    step1YajinPromotion.setText(SPACE + yajinDescription);
                    step1YajinPromotion.setVisibility(View.VISIBLE);
                }
                textView12.setText(step1Text);
            } else if (TextUtils.equals("1", presellPaymentInfo.getPresaleStepPay())) {
                String s = step1Text + "\n";
                SpannableStringBuilder textStringBuilder = new SpannableStringBuilder(s);
                // Needs mContext to be a BaseActivity, or the cast throws. initPresaleView catches
                // that exception, which stops the row-building loop.
                BaseActivity mBaseActivity = (BaseActivity) mContext;
                String subItem = presellStepText2.label;
                SpannableStringBuilder subItemSpannableStringBuilder;
                if (TextUtils.isEmpty(subItem)) {
                    subItemSpannableStringBuilder = new SpannableStringBuilder("");
                } else {
                    subItemSpannableStringBuilder = new SpannableStringBuilder(subItem);
                    int length = subItemSpannableStringBuilder.length();
                    if (mBaseActivity == null || length < 0) {
                        subItemSpannableStringBuilder = new SpannableStringBuilder(subItem);
                    } else {
                        // If the dimension or colour lookup fails, the label falls back to
                        // unstyled text and no exception leaves this method.
                        try {
                            int itemSize = mBaseActivity.getResources().getDimensionPixelSize(R.dimen.cl);
                            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(itemSize);
                            int itemColor = mBaseActivity.getResources().getColor(com.weltetia.common.R.color.c_848689);
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(itemColor);

                            // Both spans cover the whole label, and EXCLUSIVE_EXCLUSIVE keeps them
                            // from spreading onto text added later.
                            subItemSpannableStringBuilder.setSpan(colorSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            subItemSpannableStringBuilder.setSpan(sizeSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                            subItemSpannableStringBuilder = new SpannableStringBuilder(subItem);
                        }
                    }
                }
                textStringBuilder.append(subItemSpannableStringBuilder);

                presellStepText2.label = "";
                textView12.setText(textStringBuilder);
            }
            textView12.setVisibility(View.VISIBLE);
        } else {
            textView12.setVisibility(View.GONE);
            textView12.setText("");
            // INVISIBLE rather than GONE keeps the promotion's space in the row when there is no
            // step-1 text.
            step1YajinPromotion.setVisibility(View.INVISIBLE);
        }


        if (!TextUtils.isEmpty(step2Text)) {
            textView22.setVisibility(View.VISIBLE);
            textView22.setText(step2Text);

            // The last-price tip belongs to the whole order, not to this plan, so each row with
            // step-2 text shows the same tip.
            if (!TextUtils.isEmpty(mNewCurrentOrder.getLastPriceTip())) {
                textView23.setVisibility(View.VISIBLE);
                textView23.setText(mNewCurrentOrder.getLastPriceTip());
            } else {
                textView23.setVisibility(View.GONE);
            }

        } else {
            textView22.setVisibility(View.GONE);
            textView22.setText("");
            textView23.setVisibility(View.GONE);
        }

        optionsTextViewText(textView11, presellStepText1.label);
        optionsTextViewText(textView21, presellStepText2.label);

        optionsTextViewVisible(textView11, TextUtils.isEmpty(presellStepText1.label) ? View.GONE : View.VISIBLE);
        optionsTextViewVisible(textView21, TextUtils.isEmpty(presellStepText2.label) ? View.GONE : View.VISIBLE);
        return itemView;
    }

    /**
     * Skipped when the view or the context is null, so a missing view id does not throw.
     */
    private void optionsTextViewText(TextView view, String text) {
        if (view != null && mContext != null) {
            view.setText(text);
        }
    }

    private void optionsTextViewVisible(TextView view, int visible) {
        if (view != null && mContext != null) {
            view.setVisibility(visible);
        }
    }

    /**
     * A colour of 0 is treated as "no colour" and leaves the view's current text colour unchanged.
     */
    protected void optionsTextViewColor(TextView view, int color) {
        if (color == 0 || view == null) {
            return;
        }
        view.setTextColor(color);
    }

    /**
     * Builds one step's display text from its items. An item with a label but an empty value
     * becomes the step label, and if there are several the last one wins. Items with an empty
     * label and null items are skipped. Every other item is appended to the text.
     */
    private PresellStepText handlePresellPayment(ArrayList<PresellStepItem> stepPayItemList) {

        PresellStepText stepText1 = new PresellStepText();
        String label = "";
        // A null list returns both fields as null rather than empty strings.
        if (stepPayItemList == null) {
            return stepText1;
        }
        StringBuffer contentStringBuff = new StringBuffer();
        for (int i = 0; i < stepPayItemList.size(); i++) {
            PresellStepItem item = stepPayItemList.get(i);

            if (item == null) {
                continue;
            }
            String itemLable = item.label;
            if (TextUtils.isEmpty(itemLable)) {
                continue;
            }

            itemLable = "" + itemLable;
            String itemValue = item.value;
            if (TextUtils.isEmpty(itemValue)) {
                label = itemLable;
                continue;
            }
            String itemValueChange;

            // With a valueChange, " " plus that value is shown. Otherwise the R.string.ie text is
            // put before the raw value.
            if (!TextUtils.isEmpty(item.valueChange)) {
                itemValueChange = TextHelper.startBuilder(" ").append(item.valueChange).toString();
            } else {
                itemValue = mContext.getString(R.string.ie) + itemValue;
                itemValueChange = itemValue;
            }
            String operator = item.operator;
            // How an item is joined depends on its operator. Null gives "label value". "+" starts
            // a new line with " + label value". Any other operator is placed right before the
            // value with no space, as in "label -value".
            if (operator == null) {
                contentStringBuff.append(itemLable);
                contentStringBuff.append(" ");
                contentStringBuff.append(itemValueChange);
            } else if (TextUtils.equals(operator, "+")) {
                contentStringBuff.append("\n");
                contentStringBuff.append(" ");
                contentStringBuff.append(operator);
                contentStringBuff.append(" ");
                contentStringBuff.append(itemLable);
                contentStringBuff.append(" ");
                contentStringBuff.append(itemValueChange);
            } else {
                contentStringBuff.append(itemLable);
                contentStringBuff.append(" ");
                contentStringBuff.append(operator);
                contentStringBuff.append(itemValueChange);
            }
        }

        stepText1.label = label;
        stepText1.text = contentStringBuff.toString();

        return stepText1;
    }


    /**
     * Fills the payment and shipping names, then rebuilds the plan rows. Everything runs in one
     * try block, so an exception, such as a null pay-ship map from getNewCurrentOrderPayShipMap,
     * stops at that point and leaves the floor partly filled.
     */
    private void initPresaleView() {
        if (mNewCurrentOrder == null) {
            return;
        }

        try {
            if (Log.D) {
                Log.d(TAG, " -->> mNewCurrentOrder : " + mNewCurrentOrder);
                Log.d(TAG, " -->> getSopOtherShipment() : " + mNewCurrentOrder.getSopOtherShipment());
            }

            JdShipment jdShipment = mNewCurrentOrder.getJdShipment();
            SelfPickShipment selfPickShipment = mNewCurrentOrder.getSelfPickShipment();
            OtherShipment otherShipment = mNewCurrentOrder.getOtherShipment();
            SopOtherShipment sopOtherShipment = mNewCurrentOrder.getSopOtherShipment();
            SopJdAndOtherShipment sopJdAndOtherShipment = mNewCurrentOrder.getNewCurrentOrderPayShipMap().getSopJdAndOtherShipment();
            SopJdShipment sopJdShipment = mNewCurrentOrder.getNewCurrentOrderPayShipMap().getSopJdShipment();

            NewCurrentOrderPayment payment = mNewCurrentOrder.getNewCurrentOrderPayShipMap().getPayment();
            // Without a payment entry, paymentView keeps the text it had before.
            if (payment != null) {
                optionsTextViewText(paymentView, payment.getPaymentName());
            }

            // 先处理厂商配送
            if (sopOtherShipment != null && !TextUtils.isEmpty(sopOtherShipment.getName())) {
                shipView.setText(sopOtherShipment.getName());
            }

            // In the combined entry the JD flag is checked first; the other-shipment name is used
            // only when the JD branch does not apply.
            if (sopJdAndOtherShipment != null) {
                if (sopJdAndOtherShipment.isSopJdShipment && !TextUtils.isEmpty(sopJdAndOtherShipment.sopJdShipmentName)) {
                    shipView.setText(sopJdAndOtherShipment.sopJdShipmentName);
                } else if (sopJdAndOtherShipment.isSopOtherShipment && !TextUtils.isEmpty(sopJdAndOtherShipment.sopOtherShipmentName)) {
                    shipView.setText(sopJdAndOtherShipment.sopOtherShipmentName);
                }
            }

            // The SOP JD shipment needs to be both available and selected, not just named.
            if (sopJdShipment != null && sopJdShipment.available && sopJdShipment.selected && !TextUtils.isEmpty(sopJdShipment.getName())) {
                shipView.setText(sopJdShipment.getName());
            }

            // 其它配送方式
            if (jdShipment != null && !TextUtils.isEmpty(jdShipment.getName())) {
                shipView.setText(jdShipment.getName());
            }


            if (selfPickShipment != null && !TextUtils.isEmpty(selfPickShipment.getName())) {
                shipView.setText(selfPickShipment.getName());
            }

            if (otherShipment != null && !TextUtils.isEmpty(otherShipment.getName())) {
                shipView.setText(otherShipment.getName());
            }
            String deliveryService = mNewCurrentOrder.getDeliveryService();

            // An empty service leaves the old text in place. The view stays hidden unless
            // presaleParentClick shows it.
            if (!TextUtils.isEmpty(deliveryService)) {
                deliveryServiceView.setText(deliveryService);
            }

            // Old rows are removed and the selection state is cleared before rebuilding. Stale
            // listeners would otherwise uncheck a detached button or compare against the old plan.
            payLayout.removeAllViews();
            selectedView = null;
            selectedPayWay = null;
            ArrayList<PresellPaymentInfo> presellPaymentList = mNewCurrentOrder.getPresellPaymentList();

            int length = 0;
            if (presellPaymentList != null) {
                length = presellPaymentList.size();
            }
            if (Log.D) {
                Log.d("TEST", " -->> length : " + length);
            }

            boolean isPresaleStepPayDefined = false;


            // Finds out whether the order's pay step type matches any plan. If none matches, the
            // first row is checked by default further down.
            for (int j = 0; j < length; j++) {
                PresellPaymentInfo presellPaymentInfo = presellPaymentList.get(j);
                if (TextUtils.equals(mNewCurrentOrder.getPayStepType(), presellPaymentInfo.getPresaleStepPay())) {
                    isPresaleStepPayDefined = true;
                    break;
                }
            }
            for (int i = 0; i < length; i++) {

                PresellPaymentInfo presellPaymentInfo = presellPaymentList.get(i);
                if (Log.D) {
                    Log.d("TEST", " -->> presellPaymentInfo : " + presellPaymentInfo + " , i : " + i);
                }

                // showTitle is passed to buildCustomView, but that method does not read it.
                boolean showTitle = i == 0;
                LinearLayout itemLayout = new LinearLayout(mContext);
                itemLayout.setOrientation(LinearLayout.HORIZONTAL);
                // Each row is wrapped in its own horizontal LinearLayout before being added to
                // payLayout.
                itemLayout.setWeightSum(1.0f);

                View radioBtnView = buildCustomView(presellPaymentInfo, showTitle, length > 1);

                if (radioBtnView != null) {
                    itemLayout.addView(radioBtnView);
                    final TextView radioBtnTextView = radioBtnView.findViewById(R.id.ok);
                    final TextView step1YajinPromotion = radioBtnView.findViewById(R.id.ol);
                    final RadioButton radioBtn = radioBtnView.findViewById(R.id.oq);
                    radioBtnView.setTag(presellPaymentInfo);
                    radioBtnView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping anywhere on the row forwards to the radio. It does so only
                            // while the radio is unchecked, so tapping the selected row fires
                            // nothing.
                            if (radioBtn != null && !radioBtn.isChecked()) {
                                radioBtn.performClick();
                            }
                        }
                    });

                    radioBtn.setTag(presellPaymentInfo);
                    // The listener is attached before the setChecked calls below, so the first
                    // check also runs it and records selectedPayWay and selectedView.
                    // selectedPayWay is still null at that point, so nothing is posted.
                    radioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                PresellPaymentInfo presellPayment = (PresellPaymentInfo) buttonView.getTag();

                                if (selectedView != null) {
                                    selectedView.setChecked(false);
                                }

                                String logInfo = " -->>  presellPayment ";

                                String eventInfo = presellPayment.getName();
                                if (!TextUtils.isEmpty(eventInfo)) {
                                    logInfo = (TextUtils.isEmpty(logInfo) ? "" : logInfo) + eventInfo;

                                    if (!TextUtils.isEmpty(logInfo) && Log.D) {
                                        Log.d(TAG, logInfo);
                                    }
                                }

                                // The order is written back and "modify_19" is posted only when
                                // the user moves between plans with different step types. The
                                // newly checked row's texts are then coloured.
                                if (selectedPayWay != null) {
                                    if (!TextUtils.equals(selectedPayWay.getPresaleStepPay(), presellPayment.getPresaleStepPay())) {
                                        mNewCurrentOrder.setPresaleStepPay(presellPayment.getPresaleStepPay());
                                        mNewCurrentOrder.setPayStepType(presellPayment.getPresaleStepPay());
                                        post("modify_19");
                                        // 需要刷新布局
                                        optionsTextViewColor(radioBtnTextView, mContext.getResources().getColor(com.weltetia.common.R.color.c_F15353));
                                        optionsTextViewColor(step1YajinPromotion, mContext.getResources().getColor(com.weltetia.common.R.color.c_F15353));
                                    }
                                }


                                selectedPayWay = presellPayment;
                            }

                            if (buttonView instanceof RadioButton) {
                                selectedView = (RadioButton) buttonView;
                            }
                        }
                    });


                    // No plan matched the order's step type, so the first plan becomes both the
                    // checked row and the order's presale step pay.
                    if (!isPresaleStepPayDefined && i == 0) {
                        radioBtn.setChecked(true);
                        mNewCurrentOrder.setPresaleStepPay(presellPaymentInfo.getPresaleStepPay());
                    }

                    // The row whose step type equals the order's pay step type is checked and
                    // coloured. Its step type is also copied into the order's presale step pay.
                    if (TextUtils.equals(mNewCurrentOrder.getPayStepType(), presellPaymentInfo.getPresaleStepPay())) {
                        radioBtn.setChecked(true);
                        mNewCurrentOrder.setPresaleStepPay(presellPaymentInfo.getPresaleStepPay());
                        optionsTextViewColor(radioBtnTextView, mContext.getResources().getColor(com.weltetia.common.R.color.c_F15353));
                        optionsTextViewColor(step1YajinPromotion, mContext.getResources().getColor(com.weltetia.common.R.color.c_F15353));
                    }

                    // A row is added only when inflation succeeded; rows that return null are
                    // dropped.
                    payLayout.addView(itemLayout);
                }
            }
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Output of handlePresellPayment. buildCustomView may clear the label after reading it.
     */
    static class PresellStepText {
        public String label;
        public String text;
    }


    /**
     * This floor ignores all submit-order hooks; each of these setters does nothing.
     */
    @Override
    public void setSubmitOrderMat(SubmitOrderMat submitOrderMat) {}

    @Override
    public void setBeforeSubmitOrderMat(BeforeSubmitOrderMat beforeSubmitOrderMat) {}

    @Override
    public void setAfterSubmitOrderSuccessMat(AfterSubmitOrderSuccessMat afterSubmitOrderSuccessMat) {}

    @Override
    public void setAutoSubmitOrderMat(AutoSubmitOrderMat autoSubmitOrderMat) {}

    @Override
    public void setOrderMat(MatBase matBase) {}
}
