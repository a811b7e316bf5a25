package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.NewCurrentOrderPriceItem;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

import java.util.ArrayList;

/**
 * 总计楼层
 *
 */
public class TotalAmountFloor extends BaseNewFillOrderFloor {
    /**
     * A separate currency-sign view; it is hidden only when removing the sign from the value
     * throws.
     */
    private TextView mMoneySign;
    private TextView mTextViewFinalPriceTv;

    public TotalAmountFloor(Context context, NewFillOrderFloorData mData, String mTag, ViewGroup mBodyLayout) {
        super(context, mData, mTag, mBodyLayout);
    }

    protected void initView() {

        mTextViewFinalPriceTv = (TextView) findViewById(R.id.settlement_fill_order_base_final_price_num);
        mMoneySign = (TextView) findViewById(R.id.id_tv_money_sign);
        FontsUtil.changeTextFont(mTextViewFinalPriceTv, 4099);
    }

    @Override
    public void showData(NewFillOrderFloorTemplate mData) {
        // Hides the floor unless the template's mData is a non-null NewCurrentOrder.
        if (mData == null || ((BaseTemplateEntity) mData).mData == null
                || !(((BaseTemplateEntity) mData).mData instanceof NewCurrentOrder)) {
            hideFloor();
            return;
        }
        refreshViewData((NewCurrentOrder) ((BaseTemplateEntity) mData).mData);
    }

    @Override
    protected int createLayout() {
        return R.layout.fill_order_amount_layout;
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
     * 刷新UI数据
     *
     * @param currentOrder
     */
    public void refreshViewData(NewCurrentOrder currentOrder) {
        // currentOrder must be non-null. A null or empty list, or a null last item, leaves the
        // views as they were.
        ArrayList<NewCurrentOrderPriceItem> itemList = currentOrder.getPriceItemList();
        if (itemList != null && !itemList.isEmpty()) {
            NewCurrentOrderPriceItem item = itemList.get(itemList.size() - 1);
            if (item != null) {
                showSubmitMoneyInfoWithoutAccountPayable(item);
            }
        }
    }

    /**
     * 是否是金额：以\u0e3f开头且其后为数字
     */
    private boolean isMoneyCount(String str) {
        if (str.startsWith("\u0e3f") && str.length() >= 2) {
            int char2 = str.codePointAt(1);
            return Character.isDigit(char2);

        }
        return false;
    }


    /**
     * 显示新的金额信息，无待支付文案
     *
     * @param item 将要显示的item模型
     * @see #isMoneyCount(String)
     */
    private void showSubmitMoneyInfoWithoutAccountPayable(NewCurrentOrderPriceItem item) {
        String originPrice = item.value;
        if (TextUtils.isEmpty(originPrice)) {
            originPrice = "\u0e3f0";
        }
        boolean isMoneyCount = isMoneyCount(originPrice);
        if (isMoneyCount) {
            int maxWidth = DPIUtil.dip2px(200.0f);//确保勿挤压其他view
            if (mTextViewFinalPriceTv == null) {
                // Returns without changing anything if the price view was not found.
                return;
            }
            // 去除前置币种
            String detailPrice = originPrice;
            try {
                if (detailPrice.startsWith("\u0e3f")) {
                    detailPrice = originPrice.split("\u0e3f")[1];
                }
            } catch (Exception e) {
                detailPrice = !TextUtils.isEmpty(item.value) ? item.value : "\u0e3f0";
                mMoneySign.setVisibility(View.GONE);
            }
            // 确保价格展示区域不能挤压其它view
            try {
                int textWidth = (int) mTextViewFinalPriceTv.getPaint().measureText(detailPrice);
                // Uses the measured text width when it is at or under the 200dp cap; otherwise the
                // cap stays, and it also stays if measuring throws.
                if (textWidth <= maxWidth) {
                    maxWidth = textWidth;
                }
            } catch (Exception e) {

            }
            mTextViewFinalPriceTv.setWidth(maxWidth);
            mTextViewFinalPriceTv.setText(detailPrice);
            mTextViewFinalPriceTv.setVisibility(View.VISIBLE);
        } else {
            // Non-numeric values hide only the amount; mMoneySign keeps its current visibility.
            mTextViewFinalPriceTv.setVisibility(View.GONE);
        }
    }

}
