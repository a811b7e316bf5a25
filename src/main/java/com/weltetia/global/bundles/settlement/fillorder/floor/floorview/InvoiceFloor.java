/*
 * Renders the invoice row of the fill-order screen from a NewCurrentOrder and lets the user type
 * and save an invoice email. showData checks that the template carries a NewCurrentOrder;
 * refreshViewData then fills blank invoice fields from the order, picks a tip text from remote
 * config by app language, and calls showInvoiceView to set texts, visibilities and listeners.
 * setEntryMsgLabel runs last, so its label and exception rules override the visibilities
 * showInvoiceView set. The order object is shared state: the listeners read and write its invoice
 * email, and user actions go out by posting event strings.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import app.settlement.text.OrderTextFormatter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.settlement.core.OrderUtil;
import com.jd.lib.settlement.core.ui.JDClearEditText;
import com.weltetia.common.entity.EntryMsgMap;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.settlement.ElementNameMap;
import com.weltetia.common.entity.settlement.global.SkuSpecInfo;
import com.weltetia.common.utils.JDMobileConfigUtils;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivity;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.language.LanguageController;
import com.weltetia.sdk.platform.floor.BaseFloor;
import com.weltetia.sdk.platform.floor.entity.BaseTemplateEntity;

/**
 * 发票
 */
public class InvoiceFloor extends BaseNewFillOrderFloor {

    private TextView mTextViewInvoiceHeadTitleContent, mTextInvoiceContent, mTextInvoicePutContent, mTextViewInvoice, mTextViewInvoiceException,
            mTextViewInvoiceLabel, mInvoiceTip;
    private ImageView mInvoiceDetailArrow;
    private RelativeLayout mLayoutInvoiceInfo;
    /**
     * Order data from the latest refreshViewData call; every view method and listener reads it, so
     * none of them may run before the first refresh.
     */
    private NewCurrentOrder mNewCurrentOrder;
    private TextView mInvoiceDescription;
    private LinearLayout mLLInvoiceInfo;
    private JDClearEditText etInvoiceEmail;
    private Button btnInvoiceEmailSave;
    private RelativeLayout rlInvoiceEmailInput;
    private Context mContext;
    private RelativeLayout invoiceTipLayout;
    private TextView invoiceTipTxt;
    private String invoiceTipString;
    /**
     * Kept so the next refresh can detach this watcher before adding a new one.
     */
    private TextWatcher mEmailWatcher;

    public InvoiceFloor(Context mContext , NewFillOrderFloorData data , String key, ViewGroup mRootView) {
        super(mContext, data,key, mRootView);
        this.mContext = mContext;
    }

    @Override
    protected int createLayout() {
        return R.layout.bn;
    }

    protected void initView() {
        mTextViewInvoice = (TextView) findViewById(R.id.ts);
        mTextViewInvoiceHeadTitleContent = (TextView) findViewById(R.id.tv);
        mTextInvoiceContent = (TextView) findViewById(R.id.ib);
        mTextInvoicePutContent = (TextView) findViewById(R.id.tx);
        mInvoiceDescription = (TextView) findViewById(R.id.tt);
        mInvoiceDetailArrow = (ImageView) findViewById(R.id.j0);
        mLayoutInvoiceInfo = (RelativeLayout) findViewById(R.id.lc);
        mTextViewInvoiceException = (TextView) findViewById(R.id.tu);
        mTextViewInvoiceLabel = (TextView) findViewById(R.id.tw);
        mLLInvoiceInfo = (LinearLayout) findViewById(R.id.id);
        mInvoiceTip = (TextView) findViewById(R.id.ty);
        rlInvoiceEmailInput = (RelativeLayout) findViewById(R.id.qv);
        etInvoiceEmail = (JDClearEditText) findViewById(R.id.dp);
        btnInvoiceEmailSave = (Button) findViewById(R.id.a1);
        invoiceTipLayout = (RelativeLayout) findViewById(R.id.iu);
        invoiceTipTxt = (TextView) findViewById(R.id.it);

    }

    @Override
    public void setBeforeSubmitOrderMat(BeforeSubmitOrderMat beforeSubmitOrderMat) {

    }

    @Override
    public void setAutoSubmitOrderMat(AutoSubmitOrderMat autoSubmitOrderMat) {

    }

    @Override
    public void setSubmitOrderMat(SubmitOrderMat submitOrderMat) {

    }

    @Override
    public void setAfterSubmitOrderSuccessMat(AfterSubmitOrderSuccessMat afterSubmitOrderSuccessMat) {

    }

    @Override
    public void setOrderMat(MatBase matBase) {

    }

    protected void onDestroyView() {
    }

    /**
     * A null map leaves the views as showInvoiceView set them. An exception message wins over the
     * label: it hides both the label and the info block, even when entryLabel is set.
     */
    private void setEntryMsgLabel(EntryMsgMap entryMsgMap) {
        if(entryMsgMap == null) return;

        if (!TextUtils.isEmpty(entryMsgMap.entryLabel)) {
            mTextViewInvoiceLabel.setText(entryMsgMap.entryLabel);
            mTextViewInvoiceLabel.setVisibility(View.VISIBLE);
        } else {
            mTextViewInvoiceLabel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entryMsgMap.exceptionMsg)) {
            mTextViewInvoiceException.setText(entryMsgMap.exceptionMsg);
            mTextViewInvoiceException.setVisibility(View.VISIBLE);
            mLLInvoiceInfo.setVisibility(View.GONE);
            mTextViewInvoiceLabel.setVisibility(View.GONE);
        } else {
            mTextViewInvoiceException.setVisibility(View.GONE);
            mLLInvoiceInfo.setVisibility(View.VISIBLE);
        }

        // Only exceptionType 2 hides the arrow; other types keep the arrow visibility from
        // showInvoiceView.
        if (entryMsgMap.exceptionType == 2) {
            mInvoiceDetailArrow.setVisibility(View.GONE);
        }
    }

    /**
     * 控制 发票 内容 显示
     */
    private void setInvoiceContent() {
        // An incomplete invoice shows a fixed placeholder string in one color. A complete one
        // shows reduceTaxName in another color.
        String content = "";
        boolean isComplete = mNewCurrentOrder.getNewCurrentOrderInvoice().isComplete;
        if (!isComplete) {
            content = getResources().getString(R.string.ib);
            mTextInvoiceContent.setTextColor(getResources().getColor(R.color.p));
        } else {
            mTextInvoiceContent.setTextColor(getResources().getColor(R.color.d));
            content = mNewCurrentOrder.getNewCurrentOrderInvoice().reduceTaxName;
        }
        // The email input appears only when five things hold: the remote config value is exactly
        // "1", the address has a name, mobile and where, the invoice is incomplete, and no invoice
        // email is stored yet. Writing "1".equals(...) keeps a null config value from throwing.
        if ("1".equals(JDMobileConfigUtils.getConfig("settlement", "inputEmailEnable")) &&
                !TextUtils.isEmpty(mNewCurrentOrder.getNewCurrentOrderAddress().name) &&
                !TextUtils.isEmpty(mNewCurrentOrder.getNewCurrentOrderAddress().mobile) &&
                !TextUtils.isEmpty(mNewCurrentOrder.getNewCurrentOrderAddress().where)
                && !isComplete && TextUtils.isEmpty(mNewCurrentOrder.getNewCurrentOrderInvoice().getEmail())) {
            showEmailInput();
        } else {

            hideEmailInput();
        }
        mTextInvoiceContent.setText(content);
        mTextInvoiceContent.setVisibility(View.VISIBLE);
    }

    private void showEmailInput() {
        if(rlInvoiceEmailInput == null) {
            return;
        }
        rlInvoiceEmailInput.setVisibility(View.VISIBLE);
        // The stored user email is decrypted only for display. The invoice itself gets the raw
        // stored value, so the email keeps the same form as in the user info.
        String storeEmail = OrderUtil.decryptIfNeeded(mNewCurrentOrder.isCBCSwitchOpen(), mNewCurrentOrder.getNewCurrentOrderUserInfo().email);
        String isCustomerEmail = "0";
        if (etInvoiceEmail != null && !TextUtils.isEmpty(storeEmail)) {
            // Once this sets an email, the next setInvoiceContent sees a non-empty invoice email
            // and hides the input again.
            mNewCurrentOrder.getNewCurrentOrderInvoice().setEmail(mNewCurrentOrder.getNewCurrentOrderUserInfo().email);
            etInvoiceEmail.setText(storeEmail);
            // Reported in the exposure event: "1" when the field was prefilled from the user's
            // stored email, "0" when it starts empty.
            isCustomerEmail = "1";
            if (btnInvoiceEmailSave != null) {
                btnInvoiceEmailSave.setEnabled(!TextUtils.isEmpty(storeEmail));
            }
        }
        // Logs one exposure event each time the input is shown, with the prefill flag as its
        // parameter.
        JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "Neworder_ReceiptEmailExpo", NewFillOrderActivity.class.getSimpleName(), isCustomerEmail, "SettleAccounts_OrderNew");

    }

    private void hideEmailInput() {
        if(rlInvoiceEmailInput != null) {
            rlInvoiceEmailInput.setVisibility(View.GONE);
        }
    }

    /**
     * 显示发票样式
     */
    private void showInvoiceView() {


        // Tapping the info row posts the event string "action_19"; the floor does not handle the
        // tap any further itself.
        View.OnClickListener infoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post("action_19");
            }
        };
        mLayoutInvoiceInfo.setOnClickListener(infoClickListener);

        if (mNewCurrentOrder.elementNameMap != null) {
            ElementNameMap elementNameMap = mNewCurrentOrder.elementNameMap;
            // Falls back to a built-in string when the order gives no invoice name; with no
            // elementNameMap at all, the title text is left unchanged.
            String nameMap = TextUtils.isEmpty(elementNameMap.invoiceName) ? getResources().getString(R.string.gi) : elementNameMap.invoiceName;
            mTextViewInvoice.setText(nameMap);
        }

        mLayoutInvoiceInfo.setVisibility(View.VISIBLE);
        mLayoutInvoiceInfo.setClickable(true);
        mLLInvoiceInfo.setVisibility(View.VISIBLE);
        mInvoiceDetailArrow.setVisibility(View.VISIBLE);
        // The company name view is hidden by default. It becomes visible only for a complete
        // invoice with a non-empty company name.
        mTextViewInvoiceHeadTitleContent.setVisibility(View.GONE);
        if (mNewCurrentOrder.getNewCurrentOrderInvoice().isComplete) {
            String encryptedCompanyName = mNewCurrentOrder.getCompanyName();
            if (!TextUtils.isEmpty(encryptedCompanyName)) {
                String decryptCompanyName = OrderUtil.decryptIfNeeded(mNewCurrentOrder.isCBCSwitchOpen(), encryptedCompanyName);
                mTextViewInvoiceHeadTitleContent.setVisibility(View.VISIBLE);
                // 公司名称最宽为屏幕宽度的四分之一
                float w = OrderTextFormatter.measureTextWidth(mTextViewInvoiceHeadTitleContent, decryptCompanyName);
                // The name is capped at a quarter of the screen width. For example, on a 1080 px
                // wide screen the cap is 270: a name measuring 300 px gets a fixed width of 270,
                // while one measuring 200 px wraps its content.
                int maxWidth = DPIUtil.getWidth() / 4;
                int invoiceHeadWidth = w > maxWidth ? maxWidth : LinearLayout.LayoutParams.WRAP_CONTENT;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(invoiceHeadWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                mTextViewInvoiceHeadTitleContent.setLayoutParams(layoutParams);
                mTextViewInvoiceHeadTitleContent.setText("(" + decryptCompanyName + ")");

            }
        }
        setInvoiceContent();
        mTextInvoicePutContent.setVisibility(View.GONE);
        mInvoiceDescription.setVisibility(View.GONE);
        // Without skuSpecInfo, the tip view keeps its earlier visibility. The tip shows only when
        // hasGlobalOrXndzq() is true and specInvoiceTip is non-empty.
        if (mNewCurrentOrder.skuSpecInfo != null) {
            if (!mNewCurrentOrder.skuSpecInfo.hasGlobalOrXndzq() || TextUtils.isEmpty(mNewCurrentOrder.skuSpecInfo.specInvoiceTip)) {
                mInvoiceTip.setVisibility(View.GONE);
            } else {
                mInvoiceTip.setVisibility(View.VISIBLE);
                mInvoiceTip.setText(mNewCurrentOrder.skuSpecInfo.specInvoiceTip);
            }
        }

        // Returning false lets the edit text still handle the touch itself (focus, cursor), so
        // this listener only logs the event and resets the text color on ACTION_DOWN.
        etInvoiceEmail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "Neworder_ClickReceiptEmail", NewFillOrderActivity.class.getSimpleName(), "", "SettleAccounts_OrderNew");
                    if (etInvoiceEmail != null) {
                        etInvoiceEmail.setTextColor(Color.BLACK);
                    }
                }
                return false;
            }
        });

        // showInvoiceView runs on every refresh. Without removing the old watcher first, watchers
        // would pile up and each edit would run once per earlier refresh.
        if (mEmailWatcher != null) {
            etInvoiceEmail.removeTextChangedListener(mEmailWatcher);
        }
        mEmailWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit enables the save button only for non-empty text, clears any red error
                // color, and records the current text under "inputEmail" in getJSONObject(). A
                // null Editable records an empty string.
                String inputEmail = "";
                if (s != null) {
                    if (btnInvoiceEmailSave != null) {
                        btnInvoiceEmailSave.setEnabled(!TextUtils.isEmpty(s.toString()));
                    }
                    if (etInvoiceEmail != null) {
                        etInvoiceEmail.setTextColor(Color.BLACK);
                    }
                    inputEmail = s.toString();
                }
                getJSONObject().put("inputEmail", inputEmail);
            }
        };
        etInvoiceEmail.addTextChangedListener(mEmailWatcher);

        btnInvoiceEmailSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "Neworder_ClickSaveReceiptEmail", NewFillOrderActivity.class.getSimpleName(), "", "SettleAccounts_OrderNew");
                // The check runs on the untrimmed text, and trimming happens only after the email
                // passes. A failed check shows a toast, turns the text red and leaves the stored
                // email unchanged.
                String email = "";
                if (etInvoiceEmail != null) {
                    email = etInvoiceEmail.getText().toString();
                }
                if (!OrderUtil.isValidEmail(email)) {
                    ToastUtils.showToast(getContext().getResources().getString(R.string.gd));
                    if (etInvoiceEmail != null) {
                        etInvoiceEmail.setTextColor(Color.RED);
                    }
                    return;
                }
                email = email.trim();
                // The email is stored through encryptIfNeeded with the order's switch flag, the
                // reverse of the decryptIfNeeded used when prefilling. The event string
                // "modify_3005" is posted only after the email is stored.
                mNewCurrentOrder.getNewCurrentOrderInvoice().setEmail(OrderUtil.encryptIfNeeded(mNewCurrentOrder.isCBCSwitchOpen(), email));

                post("modify_3005");
            }
        });
    }

    @Override
    public void showData(NewFillOrderFloorTemplate template) {
        BaseTemplateEntity baseTemplateEntity = template;
        Object o = baseTemplateEntity.mData;
        // Any other data type hides the whole floor, and the entry message is then not applied.
        if (o instanceof NewCurrentOrder) {
            refreshViewData((NewCurrentOrder) o);
            setEntryMsgLabel(template.entryMsgMap);
        } else {
            hideFloor();
        }
    }

    public void refreshViewData(NewCurrentOrder newOrderData) {
        mNewCurrentOrder = newOrderData;
        // Each blank invoice field gets a default from the order: the company name from the
        // address name, the company address from bottomNotify, and the post code from the address
        // post code. Each default passes through encryptIfNeeded with the order's switch flag.
        // Fields that already hold a value are left unchanged.
        if (TextUtils.isEmpty(newOrderData.getNewCurrentOrderInvoice().getCompanyName())) {
            newOrderData.getNewCurrentOrderInvoice().setCompanyName(OrderUtil.encryptIfNeeded(newOrderData.isCBCSwitchOpen(), newOrderData.getNewCurrentOrderAddress().getName()));
        }
        if (TextUtils.isEmpty(newOrderData.getNewCurrentOrderInvoice().companyAddress)) {
            newOrderData.getNewCurrentOrderInvoice().companyAddress = OrderUtil.encryptIfNeeded(newOrderData.isCBCSwitchOpen(), newOrderData.bottomNotify);
        }
        if (TextUtils.isEmpty(newOrderData.getNewCurrentOrderInvoice().postCode)) {
            newOrderData.getNewCurrentOrderInvoice().postCode = OrderUtil.encryptIfNeeded(newOrderData.isCBCSwitchOpen(), newOrderData.getNewCurrentOrderAddress().postCode);
        }
        // Only th_TH, en_US and zh_CN pick a config key, each with an empty default. Any other
        // language code matches no case, so invoiceTipString keeps the value left by an earlier
        // call, or null on the first call.
        switch (LanguageController.getAppLanguageCode()){
            case "th_TH":
                invoiceTipString = JDMobileConfigUtils.getConfig("settlement", "invoiceTipString_th_TH", "");
                break;
            case "en_US":
                invoiceTipString = JDMobileConfigUtils.getConfig("settlement", "invoiceTipString", "");
                break;
            case "zh_CN":
                invoiceTipString = JDMobileConfigUtils.getConfig("settlement", "invoiceTipString_zh_CN", "");
                break;
        }
        // An empty or null tip hides the tip layout entirely.
        if (!TextUtils.isEmpty(invoiceTipString)) {
            invoiceTipTxt.setText(invoiceTipString);
            invoiceTipLayout.setVisibility(View.VISIBLE);
        } else {
            invoiceTipLayout.setVisibility(View.GONE);

        }

        // Runs after the invoice defaults are filled, because showInvoiceView reads the invoice
        // company data and completion state from the updated order.
        showInvoiceView();
    }

}
