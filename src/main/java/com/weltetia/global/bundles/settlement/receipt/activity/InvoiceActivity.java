package com.weltetia.global.bundles.settlement.receipt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import app.productdetail.view.CouponLayerView;
import app.settlement.popup.BottomTipView;
import app.settlement.text.OrderTextFormatter;
import app.settlement.text.TextInputUtils;
import app.invoice.suggest.EmailSuffixAdapter;
import com.jd.lib.settlement.core.OrderUtil;
import com.jd.lib.settlement.core.activity.SettlementMvpBaseActivity;
import com.jd.lib.settlement.core.card.SettlementCardPresenter;
import com.jd.lib.settlement.core.invoice.presenter.InvoicePresenter;
import com.jd.lib.settlement.core.invoice.view.InvoiceView;
import com.jd.lib.settlement.core.listener.InputChangeListener;
import com.jd.lib.settlement.core.order.KeyboardObserver;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.entity.InvoiceInfoNew;
import com.weltetia.common.entity.InvoiceInfoParams;
import com.weltetia.common.entity.InvoiceType;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.NewCurrentOrderInvoice;
import com.weltetia.common.entity.OfficeTypeInfo;
import com.weltetia.common.entity.UserInfo;
import com.weltetia.common.entity.cart.SubmitOrderProductInfo;
import com.weltetia.common.ui.JDCheckDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.ui.JDDrawableRadioButton;
import com.weltetia.common.ui.JDListDialog;
import com.weltetia.common.ui.ListDialogEntity;
import com.weltetia.common.utils.JDMobileConfigUtils;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.receipt.view.InvoiceBlockView;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InvoiceActivity extends SettlementMvpBaseActivity<InvoicePresenter, BaseNavigator> implements InvoiceView, View.OnClickListener {
    ArrayList<OfficeTypeInfo> officeTypeInfos;
    private TextView titleText;
    private ScrollView contentScrollView;
    private JDDrawableRadioButton reduceTaxRadio;
    private JDDrawableRadioButton notReduceTaxRadio;
    private InvoiceType normalInvoiceType;
    NewCurrentOrder currentOrder;
    SubmitOrderProductInfo selectedCartResponseInfo;
    InvoiceInfoParams invoiceInfoParams;
    boolean canReduceTax;
    View tipView;
    TextView footerText;
    private Button helpButton;

    RadioGroup invoiceTypeGroup;

    /**
     * 是否可抵扣（抵扣文字）控件
     */
    private TextView reduceTaxTitleText;

    /**
     * 字段标题：发票抬头
     */
    InvoiceBlockView companyNameBlock;

    private RelativeLayout taxNoLayout;
    private RelativeLayout selectTypeLayout;

    /**
     * 字段标题：分票类型
     */
    TextView officeTypeText;

    private ArrayList<String> officeTypeNames;

    /**
     * 字段标题：发票代码
     */
    InvoiceBlockView invoiceCodeBlock;

    InvoiceBlockView addressBlock;
    InvoiceBlockView postCodeBlock;
    InvoiceBlockView emailBlock;
    private View emailSuggestLayout;
    private Button confirmButton;
    private InvoiceBlockView branchCodeBlock;

    private List<String> invoiceEmailSuffixList;
    private EmailSuffixAdapter<String> emailSuffixAdapter;
    private boolean needShowIncompleteTip;
    private TextView incompleteTipText;

    /**
     * 字段分票类型，默认为总店，即 id=1
     */
    int officeType = 1;

    View noteLayout;
    TextView noteText;
    private int screenHeight;
    BottomTipView titleBarController;

    String specialCharRegex = JDMobileConfigUtils.getConfig("regex", "special_char",
            "[^\\u0000-\\uFFFF]|[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]|[\\ue000-\\uf8ff]|[\\ud83e\\udd00-\\ud83e\\uddff]");
    Pattern specialCharPattern = Pattern.compile(specialCharRegex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    InputFilter specialCharFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = specialCharPattern.matcher(source);
            if (matcher.find()) {
                ToastUtils.showToast(getThisActivity().getResources().getString(R.string.go));
                return "";
            }

            return null;
        }
    };
    Runnable showLoadingTask = new Runnable() {
        @Override
        public void run() {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    };
    View loadingView;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            InvoiceActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int nowHeight = r.height();
            if (screenHeight == 0) {
                screenHeight = nowHeight;
            } else if (screenHeight == nowHeight) {
                // keyboard closed while the email suffix list is showing
                if (emailBlock.getIndex() == 2) {
                    emailBlock.setIndex(0);
                    emailSuggestLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    public InvoiceActivity() {
    }

    @Override
    protected int createLayout() {
        return R.layout.de;
    }

    @Override
    protected SettlementCardPresenter createActivityNavigator() {
        return new CouponLayerView(this, this);
    }

    public class EmailSuffixSelectListener implements InvoiceBlockView.Marker{
        public void onEmailSuffixSelected(String suffix) {
            if (!TextUtils.isEmpty(suffix) && emailBlock != null) {
                emailBlock.getText();
                String emailName = emailBlock.getText() == null ? "" : emailBlock.getText().toString();
                if (!TextUtils.isEmpty(emailName) && emailName.contains("@")
                        && emailName.length() > 1) {
                    String[] array = emailName.split("@");
                    if (array != null && array.length > 0) {
                        emailName = array[0];
                    } else {
                        emailName = "";
                    }
                } else {
                    emailName = "";
                }

                emailName += suffix;
                emailBlock.setTextOrHint(emailName, "");
                emailBlock.setSelection(emailName.length());

                View view = InvoiceActivity.this.getCurrentFocus();
                InputMethodManager imm = (InputMethodManager) InvoiceActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }

    protected BaseNavigator createNavigator() {
        return null;
    }

    protected BasePresenter createPresenter() {
        return new InvoicePresenter(getThisActivity());
    }

    public boolean isRetain() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            currentOrder = (NewCurrentOrder) getIntent()
                    .getSerializableExtra("ExtraNewCurrentOrder");
            selectedCartResponseInfo = getIntent()
                    .getParcelableExtra("selectedCartResponseInfo");
            UserInfo userInfo = getIntent().getParcelableExtra("modifiedUserInfo");
            invoiceInfoParams = (InvoiceInfoParams) getIntent().getSerializableExtra("invoiceInfoParams");
            needShowIncompleteTip = getIntent().getBooleanExtra("needShowInvoiceIncompleteTip", false);
        }

        initView();
        initData();
    }

    private void initView() {
        titleText = findViewById(com.weltetia.common.R.id.titleText);
        setTitleBack((ImageView) findViewById(com.weltetia.common.R.id.title_back));
        helpButton = findViewById(com.weltetia.common.R.id.titleRightButton);
        helpButton.setText(getString(R.string.gw));
        invoiceTypeGroup = findViewById(R.id.in);
        reduceTaxTitleText = findViewById(R.id.iz);
        companyNameBlock = findViewById(R.id.hn);
        taxNoLayout = findViewById(R.id.qu);
        selectTypeLayout = findViewById(R.id.qt);
        officeTypeText = findViewById(R.id.wb);
        branchCodeBlock = findViewById(R.id.hl);
        invoiceCodeBlock = findViewById(R.id.hp);
        addressBlock = findViewById(R.id.hk);
        postCodeBlock = findViewById(R.id.ho);
        emailBlock = findViewById(R.id.hm);
        emailSuggestLayout = findViewById(R.id.a00);

        companyNameBlock.setTag(R.id.hn);
        branchCodeBlock.setTag(R.id.hl);
        invoiceCodeBlock.setTag(R.id.hp);
        addressBlock.setTag(R.id.hk);
        postCodeBlock.setTag(R.id.ho);
        emailBlock.setTag(R.id.hm);

        tipView = findViewById(R.id.nf);
        footerText = findViewById(R.id.fn);
        reduceTaxRadio = findViewById(R.id.is);

        notReduceTaxRadio = findViewById(R.id.ih);
        loadingView = findViewById(R.id.i_);
        confirmButton = findViewById(R.id.a0);
        contentScrollView = findViewById(R.id.io);
        contentScrollView.setVisibility(View.GONE);
        incompleteTipText = findViewById(R.id.we);
        if (needShowIncompleteTip) {
            incompleteTipText.setVisibility(View.VISIBLE);
        } else {
            incompleteTipText.setVisibility(View.GONE);
        }

        noteLayout = findViewById(R.id.ir);
        noteText = findViewById(R.id.iq);

        helpButton.setOnClickListener(this);
        reduceTaxRadio.setOnClickListener(this);
        notReduceTaxRadio.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        selectTypeLayout.setOnClickListener(this);

        BlockTextWatcher companyNameTextWatcher = new BlockTextWatcher(companyNameBlock.getTag());
        BlockTextWatcher invoiceCodeTextWatcher = new BlockTextWatcher(invoiceCodeBlock.getTag());
        BlockTextWatcher addressTextWatcher = new BlockTextWatcher(addressBlock.getTag());
        BlockTextWatcher branchCodeTextWatcher = new BlockTextWatcher(branchCodeBlock.getTag());
        BlockTextWatcher postCodeTextWatcher = new BlockTextWatcher(postCodeBlock.getTag());
        BlockTextWatcher emailTextWatcher = new BlockTextWatcher(emailBlock.getTag());
        companyNameBlock.addTextWatcher(companyNameTextWatcher);
        addressBlock.addTextWatcher(addressTextWatcher);
        invoiceCodeBlock.addTextWatcher(invoiceCodeTextWatcher);
        branchCodeBlock.addTextWatcher(branchCodeTextWatcher);
        postCodeBlock.addTextWatcher(postCodeTextWatcher);
        emailBlock.addTextWatcher(emailTextWatcher);

        companyNameBlock.setInputCallback(new BlockFocusListener(companyNameBlock.getTag()));
        addressBlock.setInputCallback(new BlockFocusListener(addressBlock.getTag()));
        invoiceCodeBlock.setInputCallback(new BlockFocusListener(invoiceCodeBlock.getTag()));

        invoiceTypeGroup.setOnCheckedChangeListener(new InvoiceTypeChangeListener(this));

        this.setProgressListener(new InvoiceProgressListener(this));

        if (currentOrder.skuSpecInfo != null) {
            if (currentOrder.skuSpecInfo.allGlobalOrXndzq()) {
                reduceTaxRadio.setEnabled(false);
            }
        }

        post(new InvoiceViewRefreshTask(this));

        companyNameBlock.appendFilters(new InputFilter[]{specialCharFilter});
        addressBlock.appendFilters(new InputFilter[]{specialCharFilter});
        emailBlock.appendFilters(new InputFilter[]{specialCharFilter});
    }

    /**
     * The tax-deductible choice shows the tax blocks (office type, branch code, tax code) and makes
     * the confirm button check them; the other choice hides them.
     */
    static void setBlocksVisible(InvoiceActivity activity, boolean visible) {
        activity.canReduceTax = visible;
        int visibility = visible ? View.VISIBLE : View.GONE;
        activity.taxNoLayout.setVisibility(visibility);
        activity.selectTypeLayout.setVisibility(visibility);
        activity.branchCodeBlock.setVisibility(visibility);
        activity.invoiceCodeBlock.setVisibility(visibility);
    }

    final void initBranchField(NewCurrentOrderInvoice currentInvoice) {
        branchCodeBlock.clearError();
        if (this.officeType == 1) {
            setBranchField("00000", false);
        } else if (this.officeType == 2) {
            setBranchField(currentInvoice != null ? currentInvoice.branchId : "", true);
        } else if (this.officeType == 3) {
            setBranchField("  ", false);
        }
    }

    /**
     * 设置分店号
     * @param code 分店号
     * @param editable 是否可编辑
     */
    private void setBranchField(String code, boolean editable) {
        branchCodeBlock.setTextOrHint(code, "");
        if (editable) {
            if (officeType == 2 && TextUtils.isEmpty(code)) {
                branchCodeBlock.getEditText().setText("");
            }
            branchCodeBlock.resetContainerColor();
        } else {
            branchCodeBlock.highlightContainer();
        }

        branchCodeBlock.getEditText().setEnabled(editable);
    }

    /** The keyboard opening and closing reach the listener. */
    void setProgressListener(KeyboardObserver.KeyboardListener listener) {
        new KeyboardObserver(this, listener);
    }

    void showLoading() {
        showProgress();
    }

    private void initData() {
        this.showLoading();
        ((InvoicePresenter) getPresenter()).applyInvoice(this.selectedCartResponseInfo, this.invoiceInfoParams, this.currentOrder);
        this.titleBarController = new BottomTipView(this);
        this.setUseBasePV(true);
        this.setPageId("NeworderInvoiceInformation");
        this.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onDestroy() {
        super.onDestroy();
        if (this.showLoadingTask != null) {
            this.getHandler().removeCallbacks(this.showLoadingTask);
        }

        this.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
    }

    public void showProgress() {
    }

    public void hideProgress() {
    }

    @Override
    public void showReceipt(InvoiceInfoNew receipt) {
        if (receipt != null) {
            this.normalInvoiceType = receipt.getNormalInvoice();
            this.officeTypeInfos = receipt.getOfficeTypeInfos();

            this.officeTypeNames = new ArrayList<>();
            if (this.officeTypeInfos != null) {
                Iterator infoIterator = this.officeTypeInfos.iterator();

                while(infoIterator.hasNext()) {
                    OfficeTypeInfo info = (OfficeTypeInfo)infoIterator.next();
                    this.officeTypeNames.add(info.officeTypeName);
                }
            }

            this.invoiceEmailSuffixList = receipt.getInvoiceEmailSuffixList();
            if (this.invoiceEmailSuffixList != null && !this.invoiceEmailSuffixList.isEmpty()) {
                if (this.emailSuffixAdapter == null) {
                    this.emailSuffixAdapter = new EmailSuffixAdapter<>(this.getThisActivity(), invoiceEmailSuffixList);
                    this.emailBlock.setAdapter(emailSuffixAdapter);
                    this.emailSuffixAdapter.setListener(new EmailSuffixSelectListener());
                }
                this.emailSuffixAdapter.notifyDataSetChanged();
            }

            if (TextUtils.equals("1", receipt.invoiceCodeHelpMsgSwitch)) {
                this.helpButton.setVisibility(View.GONE);
            } else {
                this.helpButton.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(receipt.invoiceModuleName)) {
                titleText.setText(receipt.invoiceModuleName);
            }

            this.post(new InvoiceNoticeTask(this, receipt));
            InvoiceType reciept = this.normalInvoiceType;
            contentScrollView.setVisibility(View.VISIBLE);
            contentScrollView.setOnTouchListener(new InvoiceTouchBlocker(this));


            if (reciept != null) {
                this.reduceTaxTitleText.setText(reciept.reduceTaxTittleElementName);
                this.reduceTaxRadio.setText(reciept.reduceTaxElementName);
                this.notReduceTaxRadio.setText(reciept.notReduceTaxElementName);
            }


            if (this.normalInvoiceType != null) {
                if (!TextUtils.isEmpty(this.normalInvoiceType.getCompanyName())) {
                    this.companyNameBlock.setTextOrHint(this.normalInvoiceType.getCompanyName(), "");
                }

                if (companyNameBlock.getEditText() != null) {
                    companyNameBlock.getEditText().requestFocus();
                }

                Editable editable = companyNameBlock.getText();
                if (editable != null) {
                    companyNameBlock.setSelection(editable.length());
                }
            }

            NewCurrentOrderInvoice currentInvoice = this.currentOrder.getNewCurrentOrderInvoice();
            if (currentInvoice == null || TextUtils.isEmpty(currentInvoice.officeType)) {
                if (this.officeTypeText != null) {
                    OfficeTypeInfo typeInfo = new OfficeTypeInfo();
                    if (this.officeTypeInfos != null && !this.officeTypeInfos.isEmpty()) {
                        Iterator defaultIterator = this.officeTypeInfos.iterator();

                        while(defaultIterator.hasNext()) {
                            OfficeTypeInfo info = (OfficeTypeInfo)defaultIterator.next();
                            if (info.isDefault) {
                                typeInfo = info;
                            }
                        }
                    }

                    if (typeInfo != null && !TextUtils.isEmpty(typeInfo.officeTypeName)) {
                        this.officeTypeText.setText(typeInfo.officeTypeName);
                        this.officeType = typeInfo.id;
                    }
                }
                this.initBranchField((NewCurrentOrderInvoice) null);
            }

            String currentType = "" + officeType;
            String officeTypeName = "Head Office";
            if (this.officeTypeInfos != null && this.officeTypeInfos.size() != 0 && !TextUtils.isEmpty(currentType)) {
                int type = Integer.valueOf(currentType);
                Iterator<OfficeTypeInfo> iterator = this.officeTypeInfos.iterator();
                while (iterator.hasNext()) {
                    OfficeTypeInfo info = iterator.next();
                    if (info.id == type) {
                        officeTypeName = info.officeTypeName;
                        break;
                    }
                }
            }

            officeTypeText.setText(officeTypeName);
        }

    }

    @Override
    public void showReceiptError() {
        this.titleBarController.showBelow(R.id.pw);
        this.titleBarController.setActionClickListener(new InvoiceSubmitListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ih) {
            onClickEventWithPageId("THA_CheckTaxBox_NonTaxDeductible", "NeworderInvoiceInformation");
        } else if (id == R.id.is) {
            onClickEventWithPageId("THA_CheckTaxBox_TaxDeductible", "NeworderInvoiceInformation");
        } else if (id == R.id.a0) {
            onClickEventWithPageId("THA_CheckTaxBox_Confirm", "NeworderInvoiceInformation");

            String name;
            String code;
            String branchCode;
            String address;
            String postCode;
            String email;
            if (this.companyNameBlock.getText() == null) {
                name = "";
            } else {
                name = this.companyNameBlock.getText().toString();
            }

            if (this.officeTypeText.getText() != null) {
                this.officeTypeText.getText().toString();
            }

            if (this.branchCodeBlock.getText() == null) {
                branchCode = "";
            } else {
                branchCode = this.branchCodeBlock.getText().toString();
            }

            if (this.invoiceCodeBlock.getText() == null) {
                code = "";
            } else {
                code = this.invoiceCodeBlock.getText().toString();
            }

            if (this.addressBlock.getText() == null) {
                address = "";
            } else {
                address = this.addressBlock.getText().toString();
            }

            if (this.postCodeBlock.getText() == null) {
                postCode = "";
            } else {
                postCode = this.postCodeBlock.getText().toString();
            }

            if (this.emailBlock.getText() == null) {
                email = "";
            } else {
                email = this.emailBlock.getText().toString();
            }

            NewCurrentOrderInvoice currentInvoice = this.currentOrder.getNewCurrentOrderInvoice();
            currentInvoice.isCanReduceTax = this.canReduceTax;
            boolean isCBCSwitchOpen = this.currentOrder.isCBCSwitchOpen();
            currentInvoice.CompanyName = OrderUtil.encryptIfNeeded(isCBCSwitchOpen, name);
            boolean validate = false;
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.replace("/n", "").trim())) {
                boolean taxInfoValid = true;
                if (this.canReduceTax) {
                    // independent stores have no branch number to check
                    boolean branchCheck = this.officeType == 3 || branchCode.length() == 5;
                    if (!branchCheck) {
                        this.branchCodeBlock.markError();
                        ToastUtils.showToast(this.getThisActivity().getResources().getString(R.string.ia));
                        taxInfoValid = false;
                    } else if (code.length() != 13) {
                        this.invoiceCodeBlock.markError();
                        ToastUtils.showToast(this.getThisActivity().getResources().getString(R.string.gn));
                        taxInfoValid = false;
                    } else {
                        currentInvoice.invoiceCode = code;
                        currentInvoice.officeType = "" + this.officeType;
                        currentInvoice.branchId = branchCode.trim();
                    }
                } else {
                    currentInvoice.invoiceCode = "";
                    currentInvoice.officeType = "";
                    currentInvoice.branchId = "";
                }

                if (taxInfoValid) {
                    if (TextUtils.isEmpty(address) || TextUtils.isEmpty(address.replace("/n", "").trim())) {
                        this.addressBlock.markError();
                        ToastUtils.showToast(this.getThisActivity().getResources().getString(R.string.gl));
                    } else if (postCode.length() != 5) {
                        this.postCodeBlock.markError();
                        ToastUtils.showToast(this.getThisActivity().getResources().getString(R.string.gz));
                    } else if (!OrderUtil.isValidEmail(email)) {
                        this.emailBlock.markError();
                        ToastUtils.showToast(this.getThisActivity().getResources().getString(R.string.gd));
                    } else {
                        currentInvoice.companyAddress = OrderUtil.encryptIfNeeded(isCBCSwitchOpen, address);
                        currentInvoice.postCode = OrderUtil.encryptIfNeeded(isCBCSwitchOpen, postCode);
                        currentInvoice.email = OrderUtil.encryptIfNeeded(isCBCSwitchOpen, email.trim());
                        validate = true;
                    }
                }
            } else {
                this.companyNameBlock.markError();
                ToastUtils.showToast(this.getThisActivity().getResources().getString(R.string.gm));
            }

            if (validate) {
                Intent intent = new Intent();
                intent.putExtra("ExtraNewCurrentOrder", this.currentOrder);
                this.setResult(4, intent);
                this.finish();
            }
        } else if (id == com.weltetia.common.R.id.titleRightButton) {
            onClickEventWithPageId("THA_CheckTaxBox_TaxInfo", "NeworderInvoiceInformation");
            ((InvoicePresenter)this.getPresenter()).refreshInvoice();
        } else if (id == R.id.qt) {
            String title = this.getThisActivity().getResources().getString(R.string.g1);
            String confirm = this.getThisActivity().getResources().getString(1242038610);
            String cancel = this.getThisActivity().getResources().getString(R.string.dz);
            if (this.officeTypeNames != null && this.officeTypeNames.size() != 0) {
                JDCheckDialog dialog =
                        JDDialogFactory.getInstance().createJdDialogWithStyle4(this.getThisActivity(),
                                title, this.officeTypeNames, confirm, cancel);
                dialog.setDefaultSelectItem(OrderTextFormatter.mapOfficeTypeNames(this.officeTypeInfos, officeType));
                dialog.setOnRightButtonClickListener(new OfficeTypePickListener(this, dialog));
                dialog.show();
            }
        }

    }

    @Override
    public void showRuleData(List<ListDialogEntity> entities) {
        if (!entities.isEmpty()) {
            String typeTitle = this.getResources().getString(R.string.af);
            String button1 = this.getResources().getString(R.string.ik);
            JDListDialog bankCodeListDialog = JDDialogFactory.getInstance().createJdDialogWithStyle8(this, typeTitle, entities, button1);
            bankCodeListDialog.setCanceledOnTouchOutside(true);
            bankCodeListDialog.show();
        }

    }

    @Override
    public void showCodeRules(List<ListDialogEntity> entities) {
        if (!entities.isEmpty()) {
            String invoiceCodeTitle = this.getResources().getString(R.string.ad);
            String button1 = this.getResources().getString(R.string.ik);
            JDListDialog bankCodeListDialog = JDDialogFactory.getInstance().createJdDialogWithStyle8(this, invoiceCodeTitle, entities, button1);
            bankCodeListDialog.setCanceledOnTouchOutside(true);
            bankCodeListDialog.show();
        }

    }

    @Override
    public void showRuleCheck(boolean validate, String invoiceCode) {
        if (!validate) {
            if (!TextUtils.isEmpty(invoiceCode)) {
                int type = TextInputUtils.NONE;
                if (!TextUtils.isEmpty(invoiceCode)) {
                    ToastUtils.showToastInCenter(invoiceCode);
                }

                JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "Neworder_Invoice_TaxpayerIDErrorToastExpo", "InvoiceActivity", "NeworderInvoiceInformation");
            }
        } else {

            Intent intent = new Intent();
            intent.putExtra("ExtraNewCurrentOrder", this.currentOrder);
            this.setResult(4, intent);
            this.finish();
        }

    }

    public class BlockFocusListener implements InputChangeListener {
        private Object tag;

        public BlockFocusListener(Object tag) {
            this.tag = tag;
        }

        public void onBlockFocusChange(View v, boolean hasFocus) {
            if (this.tag == companyNameBlock.getTag()) {
                if (canReduceTax) {
                    onClickEventWithPageId("THA_CheckTaxBox_name", "NeworderInvoiceInformation");
                } else {
                    onClickEventWithPageId("THA_CheckTaxBox_InvoiceTitle", "NeworderInvoiceInformation");
                }
            } else if (this.tag == addressBlock.getTag()) {
                onClickEventWithPageId("THA_CheckTaxBox_Addr", "NeworderInvoiceInformation");
            } else if (this.tag == invoiceCodeBlock.getTag()) {
                onClickEventWithPageId("THA_CheckTaxBox_TaxNo", "NeworderInvoiceInformation");
            }
        }
    }

    public class BlockTextWatcher implements TextWatcher {
        private Object tag;

        public BlockTextWatcher(Object tag) {
            this.tag = tag;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (this.tag == companyNameBlock.getTag() && companyNameBlock.isError()) {
                    companyNameBlock.clearError();
                } else if (this.tag == invoiceCodeBlock.getTag() && invoiceCodeBlock.isError()) {
                    invoiceCodeBlock.clearError();
                } else if (this.tag == addressBlock.getTag() && addressBlock.isError()) {
                    addressBlock.clearError();
                } else if (this.tag == branchCodeBlock.getTag() && branchCodeBlock.isError()) {
                    branchCodeBlock.clearError();
                } else if (this.tag == postCodeBlock.getTag() && postCodeBlock.isError()) {
                    postCodeBlock.clearError();
                } else if (this.tag == emailBlock.getTag()) {
                    if (emailBlock.isError()) {
                        emailBlock.clearError();
                    } else if (s.toString().contains("@")) {
                        if (emailSuggestLayout.getVisibility() == View.GONE) {
                            emailSuggestLayout.setVisibility(View.VISIBLE);
                        }

                        contentScrollView.post(new Runnable() {
                            public void run() {
                                if (emailBlock != null) {
                                    if (emailBlock.getIndex() == 0) {
                                        contentScrollView.scrollTo(0, emailBlock.getTop());
                                        emailBlock.setIndex(2);
                                    }

                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void afterTextChanged(Editable s) {
        }
    }
}
