/*
 * Shows and edits a phone number with a selectable country-code prefix, and copies the number, the
 * code and a domestic/foreign flag into the floor's JSON object. initView finds the views and
 * attaches the listeners, which every later method relies on. showData takes the order, turns the
 * country list into "name code" labels, sets the current code and flag from the order address,
 * then fills the region label and the number field. Later edits write the number into the JSON on
 * each change, and the region dialog rewrites the flag and, when the code changes, clears the
 * number and stores the new code.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import app.settlement.text.OrderTextFormatter;
import app.settlement.text.TextInputUtils;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.settlement.core.ui.JDClearEditText;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.settlement.global.CountryCodeInfo;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.listener.TextCallback;
import com.weltetia.global.bundles.settlement.fillorder.dialog.CheckItemDialog;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate;
import com.weltetia.global.bundles.settlement.fillorder.dialog.FillOrderDialogs;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.track.FillOrderHelper;
import com.weltetia.jdsdk.utils.JdStringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PresaleFinalPhoneFloor extends BaseNewFillOrderFloor {
    public static final String ACTION_NAME = "PresaleFinalPhoneFloor";
    /** data **/
    private NewCurrentOrder mNewCurrentOrder;
    /** view **/
    public View parentView;
    public JDClearEditText mobileEdit;
    public RelativeLayout mMobileRegionLayout;
    public TextView mMobileRegion;
    private String mReceivePhone;
    private ArrayList<String> mobileRegionList;
    /**
     * Stays false until refreshCurrentOrderData or a dialog choice sets it; it is passed to
     * limitInput and getDisplayPhone, so it changes how input is limited and how the stored number
     * is shown.
     */
    private boolean isForeignOverSea = false;

    /**
     * Holds the bare code without the country name; it is matched against label endings with a
     * leading space, so "66" matches "Name 66".
     */
    private String currentCountryCode = "66";// 当前选中的地址区号，eg:66
    private ArrayList<CountryCodeInfo> mCountryCodeInfo;

    /**
     * Set on the first touch release and never reset here; once true, focusing the field with a
     * number that fails checkPhone wipes it.
     */
    private boolean isPersonOpt = false; // 是否进行个人操作
    /**
     * Passed to the region dialog as its item callback; it sends a click event carrying
     * getSecondWord of the clicked label.
     */
    public TextCallback phoneRegionOnclickListener = (value) -> {
        FillOrderHelper.sendCommonClickEvent("Neworder_Region",
                OrderTextFormatter.getSecondWord(value),
                "",
                "SettleAccounts_OrderNew");
    };

    public PresaleFinalPhoneFloor(Context context, NewFillOrderFloorData newFillOrderFloorData, String s, ViewGroup parentLayout) {
        super(context, newFillOrderFloorData, s, parentLayout);
    }

    @Override
    public void onEvent(String event, Object obj) {

    }

    @Override
    public boolean isValid() {
        // Always true, so this floor never reports itself invalid, whatever the number field
        // holds.
        return true;
    }

    private void initListener() {
        // mobileEdit监听方法
        mobileEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Checks run only when focus is gained; the trimmed text must be non-empty and
                // pass checkPhone for the clear icon to show.
                if (hasFocus && mobileEdit.getText() != null) {

                    String mobile = mobileEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(mobile)) {
                        if (!JdStringUtils.checkPhone(mobile)) {

                            // Before the user has touched the field, an invalid prefilled number
                            // is kept and only its clear icon is hidden.
                            if (isPersonOpt) {
                                mobileEdit.setText("");
                            }
                            mobileEdit.updateClearIcon(false);
                        } else {
                            mobileEdit.updateClearIcon(true);
                        }
                    } else {
                        mobileEdit.updateClearIcon(false);
                    }
                }
                // Runs on both gaining and losing focus, so the cursor always ends up after the
                // last character.
                mobileEdit.setSelection(mobileEdit.getText().length());
            }
        });
        //检测mobileEdit文本变化监听方法
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // Every change, including setText calls from showPayPhoneView and the dialog,
                    // writes the raw text under "presale.Phone"; clearing the field stores an
                    // empty string.
                    getJSONObject().put("presale.Phone", s.toString());
                    if (s.toString().length() >= 1) {
                        // 带 X 的清除键
                        mobileEdit.updateClearIcon(true);
                        // The current foreign flag is passed on, so input limits follow whichever
                        // region is selected at the time of typing.
                        TextInputUtils.limitInput(mContext, mobileEdit, s, 2, isForeignOverSea);
                    } else {
                        mobileEdit.updateClearIcon(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //告诉系统，用户进行过个人操作
        mobileEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mobileEdit == null || mobileEdit.getText() == null)
                    return false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // On release the parent and the field are made focusable and the parent
                        // asks for focus; returning false lets the edit text still handle the
                        // touch itself.
                        parentView.setFocusable(true);
                        parentView.setFocusableInTouchMode(true);
                        mobileEdit.setFocusable(true);
                        mobileEdit.setFocusableInTouchMode(true);
                        parentView.findFocus();
                        parentView.requestFocus();
                        isPersonOpt = true;

                        break;
                }
                return false;
            }
        });

        // The click event is sent even when there are no labels and so no dialog opens.
        mMobileRegionLayout.setOnClickListener((v) -> {
            FillOrderHelper.sendClickEventWithPageId("Neworder_PhoneRegion", "SettleAccounts_OrderNew");
            showPhoneDialog();
        });
    }

    /**
     * 在floor中展示收货人电话
     */
    private void showPayPhoneView() {
        // Without an order nothing is filled in, but the clear icon is still hidden below.
        if (mNewCurrentOrder != null) {
            String cc = currentCountryCode;
            String region = "";
            ArrayList<String> mobileRegions = mobileRegionList;
            if (!TextUtils.isEmpty(cc)) {
                if (mobileRegions != null && mobileRegions.size() != 0) {
                    // The match is on the code at the end of the label, and the loop keeps the last
                    // matching label, not the first. If nothing matches, the region text is left as it was.
                    for (String mobileRegion : mobileRegions) {
                        if (!TextUtils.isEmpty(mobileRegion)) {
                            if (mobileRegion.endsWith(" " + cc)) {
                                region = mobileRegion;
                            }
                        }
                    }
                }
            }

            // 地址区域码显示
            if (!TextUtils.isEmpty(region)) {
                mMobileRegion.setText(region);
            }
            // The displayed number depends on the flag set by refreshCurrentOrderData just before.
            String mobile = OrderTextFormatter.getDisplayPhone(mNewCurrentOrder, isForeignOverSea);
            // 手机号显示
            mobileEdit.setText(mobile);
            mobileEdit.setFocusable(true);

        }

        // setText above fires the watcher, which shows the icon for a non-empty number; this line
        // runs afterwards and hides it again.
        mobileEdit.updateClearIcon(false);
    }

    /**
     * 展示手机区号选择框
     */
    private void showPhoneDialog() {
        // The dialog opens only when at least one label was built by refreshCountryCodeList.
        if (mobileRegionList != null && mobileRegionList.size() != 0) {
            String phoneDialogTitle = getResources().getString(R.string.is);
            String selectedValue = getResources().getString(R.string.id);
            String negative = getResources().getString(R.string.dz);
            CheckItemDialog dialog = (CheckItemDialog) FillOrderDialogs.createStyle4Dialog(mContext,
                    phoneDialogTitle,
                    mobileRegionList,
                    selectedValue,
                    negative,
                    phoneRegionOnclickListener);
            // Items matching the current code through filterContaining are preselected when the
            // dialog opens.
            HashMap<Integer, Object> opCountryTrimList = OrderTextFormatter.filterContaining(mobileRegionList, currentCountryCode);
            dialog.setDefaultSelectItem(opCountryTrimList);
            dialog.setOnRightButtonClickListener((v) -> {
                try {
                    Object selectedObj = dialog.getSingleResult();
                    if (selectedObj != null) {
                        boolean foreignOverSea;
                        // Only a label whose code is "66" counts as domestic. For example,
                        // "Name 66" gives false and "Name 86" gives true. The flag and its JSON
                        // copy change even when the code below does not.
                        foreignOverSea = !selectedObj.toString().endsWith(" 66");
                        isForeignOverSea = foreignOverSea;
                        getJSONObject().put("isForeignOverSea", isForeignOverSea);
                        mMobileRegion.setText(selectedObj.toString());
                        // The old code is read before any change so the new label can be compared
                        // against it.
                        String temp = currentCountryCode;
                        String newCountryCode = selectedObj.toString();
                        // 区号发生变化时清空手机号
                        if (!(TextUtils.isEmpty(temp)
                                || TextUtils.isEmpty(newCountryCode)
                                || newCountryCode.endsWith(" " + temp))) {
                            // Clearing also fires the watcher, so "presale.Phone" becomes an empty
                            // string.
                            mobileEdit.setText("");
                            currentCountryCode = OrderTextFormatter.getSecondWord(selectedObj.toString());
                            dialog.setDefaultSelectItem(OrderTextFormatter.filterContaining(mobileRegionList, currentCountryCode));
                            getJSONObject().put("currentCountryCode", currentCountryCode);
                        }
                    }
                } catch (Exception e) {
                }
                // The dialog closes whether or not the selection handling threw.
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.ct;
    }

    @Override
    public String getActionName() {
        return ACTION_NAME;
    }

    @Override
    protected void initView() {
        parentView = findViewById(R.id.p4);
        mobileEdit = parentView.findViewById(R.id.o8);
        mMobileRegionLayout = parentView.findViewById(R.id.h1);
        mMobileRegion = parentView.findViewById(R.id.gz);
        initListener();
    }

    @Override
    public void setOrderMat(MatBase matBase) {

    }

    @Override
    public void setAutoSubmitOrderMat(AutoSubmitOrderMat matBase) {

    }

    @Override
    public void setBeforeSubmitOrderMat(BeforeSubmitOrderMat matBase) {

    }

    @Override
    public void setAfterSubmitOrderSuccessMat(AfterSubmitOrderSuccessMat matBase) {

    }

    @Override
    public void setSubmitOrderMat(SubmitOrderMat matBase) {

    }

    @Override
    protected void onDestroyView() {
        // After this, showPhoneDialog does not open until refreshCountryCodeList supplies labels
        // again.
        if (mobileRegionList != null) {
            mobileRegionList.clear();
        }
    }

    /**
     * 刷新手机区域码数据
     *
     * @param countryCodeList id,countryCode,countryName
     */
    public void refreshCountryCodeList(ArrayList<CountryCodeInfo> countryCodeList) {
        mCountryCodeInfo = countryCodeList;
        // A new list always replaces the old one, so a null or empty input leaves an empty label
        // list.
        ArrayList<String> list = new ArrayList<>();
        if (countryCodeList != null && countryCodeList.size() != 0) {
            for (CountryCodeInfo countryCodeMobileInfo : countryCodeList) {
                StringBuffer stringBuffer = new StringBuffer();
                // Entries missing a name or a code are skipped; name "Name" with code "86" gives
                // the label "Name 86".
                if (!TextUtils.isEmpty(countryCodeMobileInfo.countryName) && !TextUtils.isEmpty(countryCodeMobileInfo.countryCode)) {
                    stringBuffer.append(countryCodeMobileInfo.countryName).append(" ").append(countryCodeMobileInfo.countryCode);
                    list.add(stringBuffer.toString());
                }
            }
        }

        mobileRegionList = list;
    }

    /**
     * 根据订单信息确定手机区号
     */
    public void refreshCurrentOrderData() {
        // Needs showData to have set the order first. A null address code keeps the previous
        // value, which starts as "66".
        String countryCode = mNewCurrentOrder.getNewCurrentOrderAddress().countryCode;
        currentCountryCode = countryCode == null ? currentCountryCode : countryCode;
        // An empty code or exactly "66" gives false; any other code, such as "86", gives true.
        isForeignOverSea = TextUtils.isEmpty(currentCountryCode) ? false : !"66".equals(currentCountryCode);
        getJSONObject().put("isForeignOverSea", isForeignOverSea);
        getJSONObject().put("currentCountryCode", currentCountryCode);
    }

    @Override
    public void showData(NewFillOrderFloorTemplate newFillOrderFloorTemplate) {
        // A missing template or data that is not a NewCurrentOrder hides the floor and leaves the
        // earlier state as it was.
        if (newFillOrderFloorTemplate == null || !(newFillOrderFloorTemplate.mData instanceof NewCurrentOrder)) {
            hideFloor();
            return;
        }

        mNewCurrentOrder = (NewCurrentOrder) newFillOrderFloorTemplate.mData;

        // 处理手机区号
        ArrayList<CountryCodeInfo> countryCodeList = newFillOrderFloorTemplate.countryCodeInfo;
        // A null or empty list keeps the labels from any earlier call.
        if (countryCodeList != null && !countryCodeList.isEmpty()) {
            refreshCountryCodeList(countryCodeList);
        }

        // The code and flag must be set before showPayPhoneView, which uses them to pick the label
        // and format the number.
        refreshCurrentOrderData();
        showPayPhoneView();
    }
}
