/*
 * Renders the receiver block of the fill-order page from a NewCurrentOrder. showData hands the
 * order to refreshViewData, which shows either a reminder panel, when name, mobile and address are
 * all empty, or the receiver panel with name, masked mobile, tag, default flag and full address.
 * The order is kept in mNewCurrentOrder and read later by the click listener and by the posted
 * address measurement. Clicks and attach or detach events are not acted on here; they become keyed
 * events sent through the base class's post methods.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.settlement.core.OrderUtil;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.NewCurrentOrderAddress;
import com.weltetia.common.entity.settlement.AddressTagInfo;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.track.FillOrderHelper;

import java.util.ArrayList;

import app.constants.JumpHelper;
import app.settlement.text.OrderTextFormatter;

public class AddressFloor extends BaseNewFillOrderFloor {

    /**
     * Order from the last refreshViewData call, possibly null; until it is non-null, clicks are
     * ignored.
     */
    private NewCurrentOrder mNewCurrentOrder;
    private Context mContext;
    private RelativeLayout mLayoutReceiverInfo, mLayoutReceiverReminder, mLayoutReceiverAddressView;
    private TextView mTextViewErrorHint, mTextViewReceiverNameContent, mTextViewReceiverMobileContent, mTextViewReceiverAddressContent;
    private TextView mAddressReminder, mTextviewReceiverAddress;
    private TextView mTextViewCustomerAddressFlag, mTextVieDefultAddressFlag;
    private int maxNameLength = 5;
    /**
     * Set to "yes" or "no" by showReceiverAddress; null before that, which getAddressDefault turns
     * into "".
     */
    private String addressDefault;

    public AddressFloor(Context context, NewFillOrderFloorData floorData, String panelName, ViewGroup parent) {
        super(context, floorData, panelName, parent);
        mContext = context;
    }

    @Override
    protected int createLayout() {
        return R.layout.bb;
    }

    /**
     * Looks up every view field and installs the shared click listener; refreshViewData and the
     * click handler use these fields without null checks.
     */
    protected void initView() {

        mLayoutReceiverInfo = (RelativeLayout) findViewById(R.id.ln);
        mLayoutReceiverReminder = (RelativeLayout) findViewById(R.id.ll);
        mLayoutReceiverAddressView = (RelativeLayout) findViewById(R.id.lm);
        mTextViewReceiverNameContent = (TextView) findViewById(R.id.u9);
        mTextViewReceiverMobileContent = (TextView) findViewById(R.id.u8);
        mTextViewReceiverAddressContent = (TextView) findViewById(R.id.u3);
        mAddressReminder = (TextView) findViewById(R.id.u4);
        mTextVieDefultAddressFlag = (TextView) findViewById(R.id.u7);
        mTextViewCustomerAddressFlag = (TextView) findViewById(R.id.u6);
        mTextviewReceiverAddress = (TextView) findViewById(R.id.u2);
        mTextViewErrorHint = (TextView) findViewById(R.id.f);

        handleClickEvent();
    }

    protected void onDestroyView() {

    }

    @Override
    public void showData(NewFillOrderFloorTemplate template) {
        // Only a NewCurrentOrder payload is rendered; null or any other type leaves the floor as
        // it was.
        Object addressData = template.mData;
        if (addressData != null && addressData instanceof NewCurrentOrder) {
            refreshViewData((NewCurrentOrder) addressData);
        }
    }

    public boolean validateGiftBuy() {
        return false;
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

    /**
     * 计算给定宽度可容纳的空格数
     */
    private double measureTextSpace(int width, float spaceWidth) {

        if (Log.D) {
            Log.d(TAG, "AddressFloor spaceWidth = " + spaceWidth);
        }

        // Gives how many space characters fit in the width, as a fraction, e.g. 60 px over 4 px
        // spaces gives 15.0; a zero or negative input gives 0, so there is no division by zero.
        if (width > 0 && spaceWidth > 0.0f) {
            return (width / spaceWidth);
        }

        return 0d;
    }

    /**
     * Prefixes the address with spaces wide enough to clear each visible flag label, e.g. default
     * flag 60 px and customer flag 40 px with 4 px spaces give (15+1)+(10+2)=28 spaces. A
     * fractional total rounds up in the loop, so 28.5 gives 29.
     */
    private void setAddressOnMeasure() {
        StringBuilder spaceStringBuilder = new StringBuilder();
        double result = 0d;
        if (mTextVieDefultAddressFlag != null && mTextVieDefultAddressFlag.getVisibility() == View.VISIBLE) {
            // The space width is measured at text size 13; both labels are set back to size 10
            // after measuring.
            mTextVieDefultAddressFlag.setTextSize(13);
            float spaceWidth = OrderTextFormatter.measureTextWidth(mTextVieDefultAddressFlag, " ");
            result += ((measureTextSpace(mTextVieDefultAddressFlag.getMeasuredWidth(), spaceWidth)) + 1);
        }

        if (mTextViewCustomerAddressFlag != null && mTextViewCustomerAddressFlag.getVisibility() == View.VISIBLE) {
            mTextViewCustomerAddressFlag.setTextSize(13);
            float spaceWidth = OrderTextFormatter.measureTextWidth(mTextViewCustomerAddressFlag, " ");
            result += ((measureTextSpace(mTextViewCustomerAddressFlag.getMeasuredWidth(), spaceWidth)) + 2);
        }

        mTextVieDefultAddressFlag.setTextSize(10);
        mTextViewCustomerAddressFlag.setTextSize(10);

        if (Log.D) {
            Log.d(TAG, "AddressFloor result = " + result);
        }

        for (int i = 0; i < result; i++) {
            spaceStringBuilder.append(" ");
        }
        // Detail address, a comma, then the full address text from JumpHelper, all after the
        // padding.
        StringBuilder temp = spaceStringBuilder.append(mNewCurrentOrder.getAddressDetail()).append(",")
                .append(JumpHelper.getFullAddressText(mNewCurrentOrder, mContext));
        if (mTextViewReceiverAddressContent != null) {
            mTextViewReceiverAddressContent.setText(temp);
        }
    }

    /**
     * Runs setAddressOnMeasure from a posted Runnable rather than inline; any exception is printed
     * and dropped, leaving the old text.
     */
    private void postAddressOnMeasure() {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    setAddressOnMeasure();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onAttachToWindow() {
        super.onAttachToWindow();
        postAddressOnMeasure();

        if (mFloorData.isAddresFloorAttached) {
            post("option_1002");
        } else {
            mFloorData.isAddresFloorAttached = true;
        }
    }

    @Override
    public void onDetachFromWindow() {
        super.onDetachFromWindow();
        // Each detach posts "option_1001".
        post("option_1001");
    }

    /**
     * Visibility is reset before branching so an earlier empty-state render does not carry over. A
     * null order counts as empty, and so does one whose name, mobile and where are all empty.
     * Empty data posts "option_1002" before the reminder panel is shown.
     */
    public void refreshViewData(NewCurrentOrder newCurrentOrder) {
        mNewCurrentOrder = newCurrentOrder;
        mAddressReminder.setVisibility(View.GONE);
        mTextviewReceiverAddress.setVisibility(View.VISIBLE);
        // 数据为空
        boolean isDataEmpty;
        if (newCurrentOrder != null)
            isDataEmpty = TextUtils.isEmpty(newCurrentOrder.getName())
                    && TextUtils.isEmpty(newCurrentOrder.getMobile())
                    && TextUtils.isEmpty(newCurrentOrder.getWhere());
        else
            isDataEmpty = true;
        if (isDataEmpty) {

            post("option_1002");
            showAddressViewForNoAddressData();

        } else {
            showReceiverView();
        }
    }

    private void handleClickEvent() {
        setClickReceiver(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mNewCurrentOrder == null) return;

                int vid = v.getId();
                // The receiver panel sends a click tracking event carrying the order type, then
                // posts "action_5" to open the address list.
                if (vid == R.id.ln) {
                    FillOrderHelper.sendCommonClickEvent("Neworder_Address", "", OrderUtil.getOrderType(mNewCurrentOrder), "SettleAccounts_OrderNew");

                    startAddressListActvity();

                } else if (vid == R.id.ll) {
                    // The reminder panel opens the address list when saved addresses exist;
                    // otherwise it tracks the click and posts "action_7" with type 11100.
                    if (mNewCurrentOrder.getAddreList().size() != 0) {
                        startAddressListActvity();
                    } else {
                        FillOrderHelper.sendCommonClickEvent("NewOder_AddNewAddr", "", "", "SettleAccounts_OrderNew");
                        gotoNewAddress(11100);
                    }
                }
            }
        });
    }

    /**
     * The type travels in a Bundle under the key "type".
     */
    private void gotoNewAddress(int intType) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", intType);
        post("action_7", bundle);
    }


    /**
     * One listener serves both panels; onClick tells them apart by view id.
     */
    private void setClickReceiver(View.OnClickListener listener) {
        mLayoutReceiverInfo.setOnClickListener(listener);
        mLayoutReceiverReminder.setOnClickListener(listener);
    }

    /**
     * Both of the branches below post "option_3". Saved addresses get the choose prompt; none gets
     * the plain empty text.
     */
    private void showAddressViewForNoAddressData() {
        // 提示
        mLayoutReceiverInfo.setVisibility(View.GONE);
        mLayoutReceiverReminder.setVisibility(View.VISIBLE);

        if (mNewCurrentOrder != null && mNewCurrentOrder.getAddreList().size() != 0) {
            showChooseAddressView();
        } else {
            showAllEmptyView();
        }
    }

    private void showChooseAddressView() {
        mAddressReminder.setVisibility(View.VISIBLE);
        mTextviewReceiverAddress.setVisibility(View.GONE);
        mAddressReminder.setText(R.string.di);
        post("option_3");
    }

    private void showAllEmptyView() {
        mAddressReminder.setVisibility(View.GONE);
        mTextviewReceiverAddress.setVisibility(View.VISIBLE);
        post("option_3");
    }


    private void showReceiverView() {
        mLayoutReceiverReminder.setVisibility(View.GONE);
        mLayoutReceiverInfo.setVisibility(View.VISIBLE);
        showReceiverAddress();
    }

    private void showReceiverAddress() {
        // "option_2" with TRUE is posted before any field is filled.
        post("option_2", Boolean.TRUE);

        String userName = mNewCurrentOrder.getName();
        mTextViewReceiverNameContent.setText(userName);

        // Only the first chosen tag is shown.
        showCustomerTag(getCustomerTagText(mNewCurrentOrder.getNewCurrentOrderAddress()));

        NewCurrentOrder order = mNewCurrentOrder;
        String mobile;
        if (order == null) {
            mobile = "";
        } else {
            //（+国家码）拼接处理后的手机号
            String countryCode = order.getNewCurrentOrderAddress().getCountryCode();
            // Example: countryCode "86" gives "(+86)" followed by the masked number. The third
            // argument is true only for a non-empty code other than "66".
            mobile = (TextUtils.isEmpty(countryCode) ? "" : new StringBuffer().append("(+").append(countryCode).append(")").toString())
                    + OrderTextFormatter.maskEncryptedPhone(order.isCBCSwitchOpen(), order.getNormalMobile(), !TextUtils.isEmpty(countryCode) && !"66".equals(countryCode),
                    order.getPhoneMaskSwitch());
        }

        mTextViewReceiverMobileContent.setText(mobile);
        // Padding runs only when the default flag is visible; with it hidden, the plain full
        // address is set directly, even if the customer tag is shown.
        if (mNewCurrentOrder.getAddressDefault()) {
            addressDefault = "yes";
            mTextVieDefultAddressFlag.setVisibility(View.VISIBLE);
        } else {
            addressDefault = "no";
            mTextVieDefultAddressFlag.setVisibility(View.GONE);
        }

        if (mTextVieDefultAddressFlag.getVisibility() == View.GONE) {
            mTextViewReceiverAddressContent.setText(JumpHelper.getFullAddressText(mNewCurrentOrder, mContext));
        } else {
            postAddressOnMeasure();
        }

        // A readOnly address shows its readOnlyMsg in the error hint; otherwise the hint is
        // hidden.
        if (mNewCurrentOrder.getNewCurrentOrderAddress().readOnly) {
            mTextViewErrorHint.setText(mNewCurrentOrder.getNewCurrentOrderAddress().readOnlyMsg);
            mTextViewErrorHint.setVisibility(View.VISIBLE);
        } else {
            mTextViewErrorHint.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first entry's tagTxt, or null for a null address, a null or empty list, or a
     * null first entry.
     */
    private String getCustomerTagText(NewCurrentOrderAddress orderAddress) {
        if (orderAddress == null) {
            return null;
        }

        ArrayList<AddressTagInfo> AddressTagInfos = orderAddress.ChoseAddressTagList;

        if (AddressTagInfos == null || AddressTagInfos.isEmpty()) {
            return null;
        }

        AddressTagInfo addressTagInfo = AddressTagInfos.get(0);
        if (addressTagInfo != null) {
            return addressTagInfo.tagTxt;
        }
        return null;
    }

    /**
     * Null or empty text hides the customer flag.
     */
    private void showCustomerTag(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTextViewCustomerAddressFlag.setVisibility(View.VISIBLE);
            mTextViewCustomerAddressFlag.setText(text);
        } else {
            mTextViewCustomerAddressFlag.setVisibility(View.GONE);
        }
    }

    /**
     * Posts "action_5" with an empty Bundle; both click paths that open the address list go
     * through here.
     */
    private void startAddressListActvity() {
        post("action_5", new Bundle());
    }
    
    
    public void refreshGiftAddressNotice() {
        
    }
    
    public View getAddressView() {
        return mLayoutReceiverInfo;
    }
    
    /**
     * Returns "" before the receiver panel has been rendered, otherwise "yes" or "no".
     */
    public String getAddressDefault(){
    	return TextUtils.isEmpty(addressDefault) ? "" : addressDefault;
    }

    /**
     * Top of the address container within its parent, or 0 when the view was not found.
     */
    public int getAddressContentViewTop() {
        if (mLayoutReceiverAddressView != null) {
            return mLayoutReceiverAddressView.getTop();
        } else {
            return 0;
        }
    }
}
