/*
 * Backs the settlement page where the buyer edits an order's invoice: the invoice type, the title
 * and tax code, the invoice content, how the invoice is delivered, and who receives it. onCreate
 * reads the order, the selected products and the invoice parameters from the intent, binds the
 * views, and asks the presenter for invoice data. The presenter answers through showReceipt or
 * showReceiptError, and showReceipt posts runnables that fill the form. The type and delivery
 * radio listeners write straight into the order's invoice object. updateInvoiceInfo and
 * saveInvoiceInfo copy the form into currentOrder and build a ReceiptRequest, and showRuleCheck or
 * finishWithResult return the order to the caller and finish. Many fields are aliases for the same
 * views, so a change through one name shows through all of them.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.constants.JumpHelper;
import app.order.address.AddressPickerDialog;
import app.invoice.callback.AddressCallback;
import app.productdetail.view.CouponLayerView;
import app.settlement.popup.BottomTipView;
import com.jd.lib.settlement.core.OrderUtil;
import com.jd.lib.settlement.core.activity.SettlementMvpBaseActivity;
import com.jd.lib.settlement.core.card.SettlementCardPresenter;
import com.jd.lib.settlement.core.data.request.ReceiptRequest;
import com.jd.lib.settlement.core.invoice.presenter.InvoicePresenter;
import com.jd.lib.settlement.core.invoice.view.InvoiceView;
import com.jd.lib.settlement.core.ui.JDResizeRelativeLayout;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.GiftInvoiceConsigneeMap;
import com.weltetia.common.entity.InvoiceBaseInfo;
import com.weltetia.common.entity.InvoiceContent;
import com.weltetia.common.entity.InvoiceInfoNew;
import com.weltetia.common.entity.InvoiceInfoParams;
import com.weltetia.common.entity.InvoicePutTypeMap;
import com.weltetia.common.entity.InvoiceType;
import com.weltetia.common.entity.JDAddress;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.NewCurrentOrderInvoice;
import com.weltetia.common.entity.VatInvoiceType;
import com.weltetia.common.entity.cart.SubmitOrderProductInfo;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.ui.JDDrawableRadioButton;
import com.weltetia.common.ui.JDListDialog;
import com.weltetia.common.ui.ListDialogEntity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.picker.AddressPickListener;
import com.weltetia.global.bundles.settlement.receipt.view.RadioButtonRowContainer;
import com.weltetia.global.bundles.settlement.receipt.view.ReceiptListView;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.JdStringUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单确认-订单-发票信息页面
 */
public class ReceiptInfoEditNewActivity extends SettlementMvpBaseActivity<InvoicePresenter, BaseNavigator> implements
		InvoiceView, View.OnClickListener {

	public static final int DEFAULT_INDEX = 0;

	String logTag = ReceiptInfoEditNewActivity.class.getSimpleName();

	ReceiptInfoEditNewActivity self;

	// 订单信息
	NewCurrentOrder currentOrder;

	// 发票信息数据
	InvoiceInfoNew invoiceInfo;

	// 发票类型列表数据
	Map<String, Object> invoiceTypeMap;

	// 常用发票信息
	private Map<Integer, Object> usualInvoiceMap;

	// 商品选中信息
	public SubmitOrderProductInfo selectedCartProduct;

	/**
	 * Read from the "invoiceInfoParams" intent extra. It supplies the gift-order and solid-card
	 * flags in onCreate and is passed back to the presenter on every applyInvoice call, including
	 * the retry from bindRetryClick.
	 */
	public InvoiceInfoParams invoiceParams;

	/**
	 * Notice messages taken from the presenter's result in showReceipt; the notice bar runnable
	 * posted there receives the whole result.
	 */
	private ArrayList<InvoiceBaseInfo> noticeMessages;

	// 普通发票
	InvoiceType normalInvoice;
	// 电子发票
	InvoiceType electroInvoice;
	// 常用发票列表数据
	List<Object> invoiceItems;

	/**
	 * Root of the page. A click on it runs the keyboard-hiding listener that onCreate installs
	 * once an order is present.
	 */
	private RelativeLayout rootLayout;
	LinearLayout focusLayout;
	RelativeLayout rowLayoutA;
	LinearLayout rowLayoutB;
	LinearLayout rowLayoutC;
	LinearLayout sectionLayoutA;
	LinearLayout sectionLayoutB;

	RelativeLayout titleRowLayout;
	LinearLayout typeRowLayout;

	RadioButton contentRadioA;
	RadioButton contentRadioB;

	// 普通发票抬头与税号
	EditText normalCompanyInput;
	EditText normalCodeInput;
	private ImageView normalCodeHelpIcon;
	private ImageView normalCompanyClearIcon;

	// 电子发票抬头与税号
	EditText electroCompanyInput;
	EditText electroCodeInput;
	private ImageView electroCodeHelpIcon;
	private ImageView electroCompanyClearIcon;

	EditText electroEmailInput;
	EditText electroPhoneInput;

	// 发票类型
	JDDrawableRadioButton invoiceTypeRadioA;
	JDDrawableRadioButton invoiceTypeRadioB;
	JDDrawableRadioButton invoiceTypeRadioC;

	// 发票投放方式
	LinearLayout invoicePutLayout;
	JDDrawableRadioButton invoicePutRadioA;
	JDDrawableRadioButton invoicePutRadioB;
	JDDrawableRadioButton invoicePutRadioC;
	private TextView descriptionText;

	// 收票人
	EditText consigneeNameInput;
	EditText consigneePhoneInput;
	TextView consigneeAddressText;
	EditText consigneeAddressInput;

	EditText consigneeExtraInput;
	EditText giftPhoneInput;
	TextView giftSelectorText;
	EditText giftRemarkInput;

	View extraViewB;
	View extraView;
	RadioButtonRowContainer bookRowContainer;
	RadioButtonRowContainer commonRowContainer;

	RadioButton radioOption1;
	RadioButton radioOption2;
	TextView firstOptionLabel;
	TextView secondOptionLabel;
	TextView thirdOptionLabel;
	TextView fourthOptionLabel;

	TextView infoText1;
	TextView infoText2;
	TextView infoText3;
	TextView infoText4;
	TextView infoText5;
	TextView infoText6;

	ImageView electroHelpIcon;
	LinearLayout invoiceSectionLayout;
	View sendSeparateLayout;
	RadioButton pickRadioA;
	RadioButton pickRadioB;

	LinearLayout vatAddressLayout;
	EditText vatConsigneeNameInput;
	EditText vatConsigneePhoneInput;
	TextView vatRegionText;
	EditText vatConsigneeAddressInput;

	private RelativeLayout consigneeRowA;
	private RelativeLayout consigneeRowB;
	private TextView vatLabelA;
	private TextView vatLabelB;
	private TextView cantUseText;

	// 顶部标题
	private TextView titleView;

	/**
	 * Dropdown for the usual-invoice list. It starts GONE, scrolls inside the page's ScrollView,
	 * and is shown at a quarter of the screen height by resizeReceiptList.
	 */
	ReceiptListView receiptListView;

	RelativeLayout receiptTitleLayout;

	ScrollView scrollView;

	protected Button submitButton;

	// 发票类型
	int invoiceTypeId = 1;
	/**
	 * Name of the checked invoice type, set by the type listener and by bindInvoiceTypeButton.
	 * saveInvoiceInfo writes it next to invoiceTypeId, which starts at 1 and follows the checked
	 * type button.
	 */
	String invoiceTypeName;
	String putTypeName;
	String selectedTitleText;

	// 抬头信息
	String companyName;
	/**
	 * Title for the electronic invoice. updateInvoiceInfo copies it from typeThreeTitle, and the
	 * type 3 branch of saveInvoiceInfo passes it to updateInvoiceTitle.
	 */
	String generalTitle;
	String normalInvoiceCode;
	String electroInvoiceCode;
	/**
	 * Set to "0" or "1" by InvoiceTitleCheckedListener, depending on which of the two known title
	 * strings was checked.
	 */
	String normalTitleFlag;
	String electroTitleFlag;

	// 发票内容
	private int bookContentType = 4;
	/**
	 * Starts at 1 (book content starts at 4). onCreate overwrites both from the order when it has
	 * them, and saveInvoiceInfo replaces them with the row containers' selected codes, but only
	 * for the SKU kinds the result reports.
	 */
	private int commonContentType = 1;

	// 是否需要图书发票内容
	private boolean needBookReceipt;
	// 是否需要普通发票内容
	private boolean needGeneralReceipt;

	// 是否有图书
	boolean hasBookSku = false;
	// 是否有普通商品
	boolean hasCommonSku = false;
	// 是否有常用发票
	boolean hasUsualInvoice = false;

	// 发票投放方式列表
	List<InvoicePutTypeMap> invoicePutTypes;
	/**
	 * Filled from the VAT invoice's delivery list each time the VAT type button changes state. Its
	 * size decides which delivery buttons are shown.
	 */
	List<InvoicePutTypeMap> vatPutTypes;

	/**
	 * Rebuilt from currentOrder at the end of saveInvoiceInfo. An early return in the phone check
	 * leaves the previous request in place.
	 */
	ReceiptRequest receiptRequest;

	// 校验不通过
	boolean phoneInvalid;
	boolean emailInvalid;
	/**
	 * Cleared when a non-empty email field is touched. While it is true, saveInvoiceInfo accepts
	 * an email even if checkEmailWithSuffix rejects it.
	 */
	boolean emailSuffixValid;

	// 是否单独寄送
	boolean sendSeparate;
	/**
	 * Boxed and null until applyPutType records a delivery choice. The type 1 branch of
	 * saveInvoiceInfo builds the gift consignee map only when this equals 2.
	 */
	private Integer invoicePutType;

	// 是否有固化卡
	boolean isSolidCard;
	/**
	 * Its drawable is switched between et and eu by buildInvoiceContentMap, according to the
	 * content's selectContent value.
	 */
	ImageView solidCardIcon;
	private LinearLayout solidCardLayout;
	// 固化卡选中状态
	boolean selectedContentNegative;

	/**
	 * Written by postRowLayout, and only when the selected row index is below 1.
	 */
	int lastSelectedIndex;

	/**
	 * Last VAT region picked through addressListenerA. openAddressDialog reopens the picker on it,
	 * and builds a new address only while it is null.
	 */
	private AddressGlobal vatAddress;
	AddressGlobal giftAddress;
	AddressGlobal invoiceConsigneeAddress;

	// 地址选择类型
	int addressTypeA = 1;
	/**
	 * Result codes the three pick listeners pass to onAddressSelected to choose which address
	 * callback receives the region text. Type A is 1, B is 2 and C is 3; they only need to differ.
	 */
	int addressTypeB = 2;
	int addressTypeC = 3;

	/**
	 * Created in onCreate. bindRetryClick shows it below view pw, and its action hides it and
	 * requests the invoice again.
	 */
	private BottomTipView bottomTipView;

	String normalTitleFlagUnused;

	/**
	 * Filled by validateRecipient and validateGiftFields from the inputs, so they hold the last
	 * validated text. saveInvoiceInfo reads the vat* and gift* values when it builds a consignee
	 * map.
	 */
	protected String consigneeName;
	protected String consigneePhone;
	protected String vatConsigneeName;
	protected String vatConsigneePhone;
	protected String vatRegion;
	protected String vatConsigneeAddress;
	protected String consigneeAddress;
	protected String giftConsigneeName;
	protected String giftConsigneePhone;
	protected String giftConsigneeAddress;

	/** 省份地址 */
	private String provinceName;
	/** 城市地址 */
	private String cityName;
	/** 区县地址 */
	private String areaName;
	/** 乡镇地址 */
	private String townName;
	/** 省份地址ID */
	private int provinceId;
	/** 城市地址ID */
	private int cityId;
	/** 区县地址ID */
	private int areaId;
	/** 乡镇地址ID */
	private int townId;

	// 是否是礼品订单
	protected boolean isGiftBuy;

	// 地址文案回调
	protected AddressCallback addressCallbackA;
	/**
	 * The three callbacks are created in onCreate, and only when an order was passed.
	 * onAddressSelected checks each one for null before using it.
	 */
	protected AddressCallback addressCallbackB;
	protected AddressCallback addressCallbackC;

	// 当前选择的地址
	protected AddressGlobal selectedAddress = new AddressGlobal();

	// 辅助类用以下名字访问页面上的同一批视图，在 onCreate 中赋值
	EditText titleInput, textInput, unitInput, companyInput, phoneEdit, emailEdit;
	/**
	 * Alias names for views that already have fields, assigned in one block at the end of view
	 * lookup in onCreate. Both names refer to the same view object, so setting text or visibility
	 * through either is the same change.
	 */
	EditText typeOneTitleEdit, typeOneExtraEdit, typeThreeTitleEdit, typeThreeExtraEdit;
	EditText giftNameEdit, giftPhoneEdit, giftAddressEdit, contactNameEdit, contactPhoneEdit, contactDetailEdit;
	EditText separateNameEdit, separatePhoneEdit, separateAddressEdit;
	TextView addressInput, addressInputView, consigneeAreaInput, giftRegionText, separateRegionText;
	TextView regCompanyNameInput, regCodeInput, regAddrInput, regPhoneInput, regBankInput, regBankAccountInput;
	TextView titleText1, titleText2, firstTitleText, secondTitleText;
	RadioButton titleRadio1, titleRadio2, firstTitleButton, secondTitleButton, typeOneTitleCheck, typeThreeTitleCheck;
	/**
	 * sendTogetherCheck and deliverTypeOneCheck are both pickRadioA, and sendSeparateCheck and
	 * deliverTypeTwoCheck are both pickRadioB.
	 */
	RadioButton sendTogetherCheck, sendSeparateCheck, deliverTypeOneCheck, deliverTypeTwoCheck;
	JDDrawableRadioButton invoiceTypeOneButton, invoiceTypeTwoButton, invoiceTypeThreeButton;
	JDDrawableRadioButton putTypeOneButton, putTypeTwoButton, putTypeThreeButton;
	RadioButtonRowContainer contentSelector, expandableLayout;
	ReceiptListView dropdownList;
	ImageView expandIcon;
	/**
	 * Several of these share a view. typeOneLayout and retryButton are both titleRowLayout,
	 * putTypeLayout and taxHintView are both invoicePutLayout, and maskView is
	 * invoiceSectionLayout.
	 */
	View typeOneLayout, putTypeLayout, maskView, helperView, taxHintView, noticeView, retryButton, extraTipView;
	View deliverHintView, contentLayout, supportContentLayout, titleSelectLayout, primaryLayout, secondaryLayout;
	View vatLayout, vatTypeLayout, loadingLayout, emptyLayout, separateConsigneeLayout, deliverTypeTwoLayout;

	// 提交时填写的抬头、税号与收票人，由 updateInvoiceInfo 交给 saveInvoiceInfo
	String typeOneTitle, typeOneExtra, typeThreeTitle, typeThreeExtra, contactName, contactPhone, contactDetail;
	// 当前选中的发票类型（随类型按钮更新），及点击埋点的参数
	int selectedInvoiceType, eventInvoiceType;
	/**
	 * Tracking values; eventInvoiceType is set together with selectedInvoiceType in the type
	 * listener.
	 */
	String eventTitleType, eventContentType, typeOneContentName, typeThreeContentName;
	int selectedContentIndex, selectedIndex;
	boolean keyboardOpen, editFlag, expanded, tipEnabled, tipAllowed;
	/** 普通发票状态下显示 retryButton（普通发票抬头行） */
	boolean showRetry = true;
	/**
	 * Java runs field initializers in the order they are written. logTag is declared above this
	 * field, so pageId receives the class's simple name; declared above logTag, it would be null.
	 */
	String pageId = logTag;
	static final int minKeyboardHeight = 200;

	/**
	 * 行选中回调
	 */
	private RadioButtonRowContainer.OnSelectListener rowSelectListener = new RadioButtonRowContainer.OnSelectListener() {
		// Installed on both content row containers only for solid-card orders. It reacts only when
		// the event source is 1.
		@Override
		public void onSelected(int source, boolean isChecked, RadioButton v, int index) {
			if (source == 1) {
				// Scroll target in pixels: 120 dp for the header plus one row height per index.
				// With density 3, 150 px rows and index 2, that is 360 + 300 = 660.
				final int top = (int) (DPIUtil.getDensity() * (120)) + v.getHeight() * index;
				// Focus is posted before the scroll, so both run after the current layout pass, in
				// that order.
				ReceiptInfoEditNewActivity.this.post(new FocusViewRunnable(ReceiptInfoEditNewActivity.this, v));
				ReceiptInfoEditNewActivity.postRowLayout(ReceiptInfoEditNewActivity.this, index, top);
			}
		}
	};

	/**
	 * Receives picks from openConsigneeSelector. It updates selectedAddress and the region text
	 * through onAddressSelected, then keeps the address whatever the success flag is.
	 */
	private AddressPickListener addressListenerB = new AddressPickListener() {
		@Override
		public void onAddressPicked(boolean success, AddressGlobal address) {
			onAddressSelected(ReceiptInfoEditNewActivity.this, success, addressTypeB, address);
			giftAddress = address;
		}
	};

	/**
	 * Receives picks from openAddressDialog. The stored vatAddress becomes the starting point of
	 * the next VAT region pick.
	 */
	private AddressPickListener addressListenerA = new AddressPickListener() {
		@Override
		public void onAddressPicked(boolean success, AddressGlobal address) {
			onAddressSelected(ReceiptInfoEditNewActivity.this, success, addressTypeA, address);
			vatAddress = address;
		}
	};

	/**
	 * Receives picks from openConsigneeAddressDialog. The result is routed through
	 * addressCallbackC.
	 */
	private AddressPickListener addressListenerC = new AddressPickListener() {
		@Override
		public void onAddressPicked(boolean success, AddressGlobal address) {
			onAddressSelected(ReceiptInfoEditNewActivity.this, success, addressTypeC, address);
			invoiceConsigneeAddress = address;
		}
	};

	// 触摸输入框时清空内容
	View.OnTouchListener clearTouchListener = new View.OnTouchListener() {
		// Decides by view id whether a touched field is emptied. It returns false, so the touch
		// still reaches the view for cursor and keyboard handling.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int viewId = v.getId();
			// The name field (dn) is emptied only when it holds text that checkUsername rejects. A
			// valid name stays in place.
			if (viewId == R.id.dn) {
				EditText editText = (EditText) v;
				if (!TextUtils.isEmpty(editText.getText().toString())
						&& !JdStringUtils.checkUsername(editText.getText().toString())) {
					editText.setText("");
				}
			} else if (viewId == R.id.im || viewId == R.id.ho || viewId == R.id.q9) {
				if (v instanceof EditText) {
					EditText editText = (EditText) v;
					if (!TextUtils.isEmpty(editText.getText().toString())) {
						editText.setText("");
					}
				}
			} else if (viewId == R.id.q5) {
				// 电子发票 邮箱
				EditText editText = (EditText) v;
				if (!TextUtils.isEmpty(editText.getText().toString())) {
					editText.setText("");
					// A retyped email must pass the suffix check again, because the override flag
					// is reset together with the text.
					emailSuffixValid = false;
				}
			}
			return false;
		}
	};

	/**
	 * The same listener instance under a second name, so both names behave the same.
	 */
	View.OnTouchListener editTouchListener = clearTouchListener;

	/**
	 * Starts false, so the first type check after binding or after a delivery change sends no
	 * category click event. The type listener sets it true, and the delivery listener resets it.
	 */
	boolean typeSelectedOnce = false;

	/**
	 * When the electronic phone (q9) or email (q5) field gains focus, a focus request for that
	 * same field is posted so that it runs after the current focus change ends.
	 */
	View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				int viewId = v.getId();
				if (viewId == R.id.q9) {
					requestFocusSafely(electroPhoneInput);
				} else if (viewId == R.id.q5) {
					requestFocusSafely(electroEmailInput);
				}
			}
		}
	};

	@Override
	protected int createLayout() {
		// Content layout dl; every findViewById in onCreate looks up views inside it.
		return R.layout.dl;
	}

	@Override
	protected BaseNavigator createNavigator() {
		// No navigator is created; this page moves on only by finishing with a result.
		return null;
	}

	@Override
	protected SettlementCardPresenter createCardPresenter() {
		// The card presenter the base activity asks for is a CouponLayerView bound to this
		// activity.
		return new CouponLayerView(this, this);
	}

	protected BasePresenter createPresenter() {
		// The InvoicePresenter built here answers the applyInvoice and refreshInvoice calls and
		// calls back the InvoiceView methods.
		return new InvoicePresenter(getThisActivity());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		self = this;
		// Extras are read before any view setup, because isSolidCard decides below whether the row
		// listeners and the solid-card toggle are installed.
		if (getIntent() != null) {
			currentOrder = (NewCurrentOrder) getIntent().getSerializableExtra("ExtraNewCurrentOrder");
			selectedCartProduct = (SubmitOrderProductInfo) getIntent().getParcelableExtra("selectedCartResponseInfo");
			invoiceParams = (InvoiceInfoParams) getIntent().getSerializableExtra("invoiceInfoParams");
			if (invoiceParams != null) {
				isGiftBuy = invoiceParams.giftbuy;
				isSolidCard = invoiceParams.solidCard;
			}
		}
		bottomTipView = new BottomTipView(getThisActivity());

		this.rootLayout = findViewById(R.id.ig);

		// The right title button is shown with text gw. Its clicks reach onClick, which asks the
		// presenter to refresh the invoice.
		Button titleRightButton = findViewById(com.weltetia.common.R.id.titleRightButton);
		titleRightButton.setVisibility(View.VISIBLE);
		titleRightButton.setText(this.getString(R.string.gw));
		titleRightButton.setOnClickListener(this);

		initTitleBar();

		this.electroCodeInput = findViewById(R.id.b0);
		this.normalCodeInput = findViewById(R.id.az);

		this.normalCodeHelpIcon = findViewById(R.id.ql);
		this.electroCodeHelpIcon = findViewById(R.id.qm);

		this.electroCompanyInput = findViewById(R.id.b3);
		this.radioOption1 = findViewById(R.id.a2);
		this.radioOption2 = findViewById(R.id.a4);
		this.firstOptionLabel = findViewById(R.id.a3);
		this.secondOptionLabel = findViewById(R.id.a5);
		this.thirdOptionLabel = findViewById(R.id.a_);
		this.fourthOptionLabel = findViewById(R.id.ab);

		this.scrollView = findViewById(R.id.g4);
		// A layout-change listener on the scroll view, added before the page is filled.
		scrollView.addOnLayoutChangeListener(new ReceiptKeyboardLayoutListener(this));

		this.infoText1 = findViewById(R.id.b2);
		this.infoText2 = findViewById(R.id.tk);
		this.infoText3 = findViewById(R.id.qg);
		this.infoText4 = findViewById(R.id.qh);
		this.infoText5 = findViewById(R.id.s);
		this.infoText6 = findViewById(R.id.o);

		this.focusLayout = findViewById(R.id.zv);
		this.rowLayoutA = findViewById(R.id.zy);
		this.rowLayoutB = findViewById(R.id.ic);
		this.rowLayoutC = findViewById(R.id.bb);

		// 收票人姓名
		this.consigneeNameInput = findViewById(R.id.dn);

		// 收票人手机号
		this.consigneePhoneInput = findViewById(R.id.ho);

		this.consigneeAddressText = findViewById(R.id.vm);
		// Tapping the consignee region text opens its handler; the region text comes back through
		// the address callbacks.
		consigneeAddressText.setOnClickListener(new ReceiptClickListener(this));

		this.consigneeAddressInput = findViewById(R.id.dm);

		this.consigneeExtraInput = findViewById(R.id.il);
		this.giftPhoneInput = findViewById(R.id.im);
		giftPhoneInput.setOnTouchListener(clearTouchListener);
		this.giftSelectorText = findViewById(R.id.ii);
		giftSelectorText.setOnClickListener(new ReceiptInvoiceTypeClickListener(this));
		this.giftRemarkInput = findViewById(R.id.ij);

		// 清空抬头
		this.normalCompanyClearIcon = findViewById(R.id.c4);
		// The two clear icons empty the normal and the electronic company fields. Their visibility
		// follows the text watchers added further down.
		normalCompanyClearIcon.setOnClickListener(new ReceiptClearTitleClickListener(this));
		electroCompanyClearIcon = findViewById(R.id.c5);
		electroCompanyClearIcon.setOnClickListener(new ReceiptClearUnitClickListener(this));

		this.receiptTitleLayout = findViewById(R.id.iw);
		// Hidden until the order's content types show that a title is needed. onCreate and
		// updateTitleVisibility decide this.
		receiptTitleLayout.setVisibility(View.GONE);

		this.sectionLayoutA = findViewById(R.id.i8);
		this.sectionLayoutB = findViewById(R.id.wk);

		// 图书发票内容
		this.bookRowContainer = findViewById(R.id.w);
		// 普通发票内容
		this.commonRowContainer = findViewById(R.id.hb);
		this.extraView = findViewById(R.id.i_);

		// 显示提交按钮
		this.submitButton = findViewById(R.id.a0);
		this.submitButton.setVisibility(View.VISIBLE);

		normalCompanyInput = findViewById(R.id.b1);
		// Each watcher is given its own clear icon, so each company field controls only its own
		// icon.
		normalCompanyInput.addTextChangedListener(new ReceiptClearButtonTextWatcher(this, this.normalCompanyClearIcon));
		electroCompanyInput.addTextChangedListener(new ReceiptClearButtonTextWatcher(this, this.electroCompanyClearIcon));

		this.receiptListView = findViewById(R.id.ia);
		// The dropdown is given the same ScrollView (g4) that the page scrolls in.
		this.receiptListView.setScrollParent((ScrollView) findViewById(R.id.g4));
		this.receiptListView.setVisibility(View.GONE);
		this.receiptListView.setOnItemClickListener(new ReceiptDropdownItemClickListener(this));

		LinearLayout inflatedLayout = (LinearLayout) LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.dn, null);

		// 行选中
		if (isSolidCard) {
			// Row selection scrolling is wired only for solid-card orders; other orders leave both
			// containers without a select listener.
			this.commonRowContainer.setOnSelectListener(this.rowSelectListener);
			this.bookRowContainer.setOnSelectListener(this.rowSelectListener);
		}
		this.titleView = findViewById(com.weltetia.common.R.id.titleText);
		this.titleView.setText(R.string.gk);
		this.setTitleBack((ImageView) findViewById(com.weltetia.common.R.id.title_back));

		invoiceTypeRadioA = findViewById(R.id.a6);
		// sizeRadioButton needs RadioGroup layout params, so each of these buttons must sit
		// directly inside a RadioGroup.
		sizeRadioButton(this.invoiceTypeRadioA);
		invoiceTypeRadioB = findViewById(R.id.a7);
		sizeRadioButton(this.invoiceTypeRadioB);
		invoiceTypeRadioC = findViewById(R.id.a8);
		sizeRadioButton(this.invoiceTypeRadioC);

		this.titleRowLayout = findViewById(R.id.q7);
		this.typeRowLayout = findViewById(R.id.j1);

		this.contentRadioA = findViewById(R.id.a9);
		this.contentRadioB = findViewById(R.id.aa);

		this.electroEmailInput = findViewById(R.id.q5);
		this.electroPhoneInput = findViewById(R.id.q9);
		// The phone and email fields share one focus listener, which tells them apart by view id.
		this.electroPhoneInput.setOnFocusChangeListener(this.focusChangeListener);
		this.electroEmailInput.setOnFocusChangeListener(this.focusChangeListener);
		// The watcher is keyed by view id, and onTextChanged passes the phone text to
		// formatPhoneInput.
		electroPhoneInput.addTextChangedListener(new ReceiptTextWatcher(R.id.q9));

		this.electroHelpIcon = findViewById(R.id.i9);
		this.invoicePutLayout = findViewById(R.id.mn);
		invoicePutRadioA = findViewById(R.id.ac);
		sizeRadioButton(invoicePutRadioA);
		invoicePutRadioB = findViewById(R.id.ad);
		sizeRadioButton(invoicePutRadioB);
		invoicePutRadioC = findViewById(R.id.ae);
		sizeRadioButton(invoicePutRadioC);
		this.descriptionText = findViewById(R.id.mo);
		JDResizeRelativeLayout resizeLayout = findViewById(R.id.i7);
		this.invoiceSectionLayout = findViewById(R.id.j3);
		this.extraViewB = findViewById(R.id.hc);
		this.sendSeparateLayout = findViewById(R.id.ik);
		this.pickRadioA = findViewById(R.id.pq);
		this.pickRadioB = findViewById(R.id.pp);
		this.vatAddressLayout = findViewById(R.id.sh);
		this.vatConsigneeNameInput = findViewById(R.id.dw);
		this.vatConsigneePhoneInput = findViewById(R.id.dx);
		this.vatRegionText = findViewById(R.id.yj);
		this.vatConsigneeAddressInput = findViewById(R.id.dv);
		RelativeLayout contentExtra = findViewById(R.id.ip);
		this.consigneeRowA = findViewById(R.id.pv);
		this.consigneeRowB = findViewById(R.id.pu);
		this.vatLabelA = findViewById(R.id.ps);
		this.vatLabelB = findViewById(R.id.pr);
		// On screens narrower than 720 px the two VAT labels are set to px2sp(20).
		if (DPIUtil.getWidth() < 720) {
			vatLabelA.setTextSize(DPIUtil.px2sp(this, 20));
			vatLabelB.setTextSize(DPIUtil.px2sp(this, 20));
		}
		// Watchers are keyed by the id of the view they watch; only the phone ids have a branch in
		// onTextChanged.
		vatConsigneeNameInput.addTextChangedListener(new ReceiptTextWatcher(R.id.dw));
		vatConsigneePhoneInput.addTextChangedListener(new ReceiptTextWatcher(R.id.dx));
		vatRegionText.addTextChangedListener(new ReceiptTextWatcher(R.id.yj));
		vatConsigneeAddressInput.addTextChangedListener(new ReceiptTextWatcher(R.id.dv));
		this.cantUseText = findViewById(R.id.j4);
		this.solidCardIcon = findViewById(R.id.mu);
		this.solidCardLayout = findViewById(R.id.mv);

		// Chained assignments give each view its alias names. They must stay after every
		// findViewById above, or the aliases would hold null.
		titleInput = typeOneTitleEdit = normalCompanyInput;
		textInput = typeOneExtraEdit = normalCodeInput;
		unitInput = typeThreeTitleEdit = electroCompanyInput;
		companyInput = typeThreeExtraEdit = electroCodeInput;
		// A View-typed alias holds the electronic phone EditText.
		secondaryLayout = phoneEdit = electroPhoneInput;
		emailEdit = electroEmailInput;
		giftNameEdit = contactNameEdit = consigneeExtraInput;
		giftPhoneEdit = contactPhoneEdit = giftPhoneInput;
		giftAddressEdit = contactDetailEdit = giftRemarkInput;
		addressInput = giftRegionText = giftSelectorText;
		consigneeAreaInput = consigneeAddressText;
		separateNameEdit = vatConsigneeNameInput;
		separatePhoneEdit = vatConsigneePhoneInput;
		separateAddressEdit = vatConsigneeAddressInput;
		addressInputView = separateRegionText = vatRegionText;
		regCompanyNameInput = infoText1;
		regCodeInput = infoText2;
		regAddrInput = infoText3;
		regPhoneInput = infoText4;
		regBankInput = infoText5;
		regBankAccountInput = infoText6;
		titleRadio1 = radioOption1;
		titleRadio2 = typeOneTitleCheck = radioOption2;
		titleText1 = firstOptionLabel;
		titleText2 = secondOptionLabel;
		firstTitleButton = contentRadioA;
		secondTitleButton = typeThreeTitleCheck = contentRadioB;
		firstTitleText = thirdOptionLabel;
		secondTitleText = fourthOptionLabel;
		sendTogetherCheck = deliverTypeOneCheck = pickRadioA;
		sendSeparateCheck = deliverTypeTwoCheck = pickRadioB;
		invoiceTypeOneButton = invoiceTypeRadioA;
		invoiceTypeTwoButton = invoiceTypeRadioB;
		invoiceTypeThreeButton = invoiceTypeRadioC;
		putTypeOneButton = invoicePutRadioA;
		putTypeTwoButton = invoicePutRadioB;
		putTypeThreeButton = invoicePutRadioC;
		contentLayout = contentSelector = bookRowContainer;
		supportContentLayout = expandableLayout = commonRowContainer;
		dropdownList = receiptListView;
		expandIcon = solidCardIcon;
		putTypeLayout = taxHintView = invoicePutLayout;
		typeOneLayout = retryButton = titleRowLayout;
		titleSelectLayout = receiptTitleLayout;
		loadingLayout = sectionLayoutA;
		primaryLayout = rowLayoutC;
		maskView = invoiceSectionLayout;
		helperView = sectionLayoutB;
		noticeView = descriptionText;
		extraTipView = electroHelpIcon;
		deliverHintView = extraViewB;
		vatLayout = focusLayout;
		vatTypeLayout = rowLayoutA;
		emptyLayout = rowLayoutB;
		separateConsigneeLayout = deliverTypeTwoLayout = vatAddressLayout;

		// The solid-card row is shown with drawable et and a click toggle only for solid-card
		// orders; for other orders it is GONE.
		if (isSolidCard) {
			solidCardIcon.setImageDrawable(getResources().getDrawable(R.drawable.et));
			solidCardLayout.setOnClickListener(new ReceiptToggleExpandClickListener(this));
			solidCardLayout.setVisibility(View.VISIBLE);
		} else {
			solidCardLayout.setVisibility(View.GONE);
		}

		// Without an order only a log line is written. The presenter is not called and no submit,
		// keyboard or address handlers are installed.
		if (currentOrder != null) {
			if (Log.D) {
				Log.e(logTag, "mNewCurrentOrder -->> " + currentOrder);
			}
			// The content type ids are boxed; null values keep the defaults of 1 and 4.
			if (currentOrder.getIdInvoiceContentsType() != null) {
				commonContentType = currentOrder.getIdInvoiceContentsType();
			}
			if (currentOrder.getIdInvoiceContentTypeBook() != null) {
				bookContentType = currentOrder.getIdInvoiceContentTypeBook();
			}
			needBookReceipt = false;
			needGeneralReceipt = false;
			if (!TextUtils.isEmpty(currentOrder.getInvoiceContentTypeBookName())) {
				// Book content is needed when the order has a book content name and its id is
				// neither -1 nor -2. For example, id 4 gives true and id -2 gives false.
				needBookReceipt = currentOrder.getIdInvoiceContentTypeBook().intValue() != -1 && currentOrder.getIdInvoiceContentTypeBook().intValue() != -2;
			}
			if (!TextUtils.isEmpty(currentOrder.getInvoiceContentsTypeName())) {
				// For general content only -1 means not needed, so an id of -2 with a name still
				// counts as needed.
				needGeneralReceipt = currentOrder.getIdInvoiceContentsType().intValue() != -1;
			}
			if (Log.D) {
				Log.d(logTag, "initTitleLayoutVisibility: needBookReceipt -->> " + needBookReceipt);
			}
			if (Log.D) {
				Log.d(logTag, "initTitleLayoutVisibility: needGeneralReceipt -->> " + needGeneralReceipt);
			}
			// With neither content needed, the title row stays hidden.
			if (!needBookReceipt && !needGeneralReceipt) {
				receiptTitleLayout.setVisibility(View.GONE);
			} else {
				receiptTitleLayout.setVisibility(View.VISIBLE);
			}
			// 请求发票信息
			getPresenter().applyInvoice(selectedCartProduct, invoiceParams, currentOrder);

			// These handlers, and the address callbacks below, are set up only after the invoice
			// request has been started.
			rootLayout.setOnClickListener(new HideKeyboardClickListener(this));
			scrollView.setOnTouchListener(new SwipeHideKeyboardTouchListener(this));
			submitButton.setOnClickListener(new SubmitInvoiceClickListener(this));
			if (electroPhoneInput != null) {
				electroPhoneInput.setOnTouchListener(clearTouchListener);
			}
			if (electroEmailInput != null) {
				electroEmailInput.setOnTouchListener(clearTouchListener);
			}
			addressCallbackC = new ReceiptAddressInputCallback(this);
			addressCallbackA = new ReceiptConsigneeAreaCallback(this);
			consigneeRowA.setOnClickListener(new InvoiceTypeOneClickListener(this));
			consigneeRowB.setOnClickListener(new InvoiceTypeTwoClickListener(this));
			vatRegionText.setOnClickListener(new ActionClickListener(this));
			addressCallbackB = new ReceiptSelectionCallback(this);

			// Page-view tracking runs under the page id NeworderInvoiceInformation.
			setUseBasePV(true);
			setPageId("NeworderInvoiceInformation");
			return;
		}
		if (Log.D) {
			Log.e(logTag, "mNewCurrentOrder -->> null");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		// Only the right title button is handled; other clicks that reach this listener are
		// ignored.
		if (view.getId() == com.weltetia.common.R.id.titleRightButton) {
			getPresenter().refreshInvoice();
		}
	}

	/**
	 * Progress display is left empty for this page, as is showProgress below.
	 */
	@Override
	public void hideProgress() {

	}

	@Override
	public boolean isRetain() {
		// Returns false for isRetain.
		return false;
	}

	@Override
	public void showProgress() {

	}

	/**
	 * True only when all three hold: the type map has exactly one key, "1"; the normal invoice's
	 * supported content is non-empty and contains "-1"; and book support content is absent or
	 * empty. For example, types {"1"}, normal support {"-1","1"} and no book content give true.
	 */
	private boolean isOnlyNormalReceiptAllowed() {
		boolean onlyNormalType = invoiceTypeMap != null && invoiceTypeMap.size() == 1
				&& invoiceTypeMap.containsKey("1");
		boolean normalSupportOnly = normalInvoice != null
				&& normalInvoice.getNormalInvoiceContent() != null
				&& normalInvoice.getNormalInvoiceContent().getSupportContent() != null
				&& normalInvoice.getNormalInvoiceContent().getSupportContent().size() > 0
				&& normalInvoice.getNormalInvoiceContent().getSupportContent().containsKey("-1");
		boolean bookSupportMissing = normalInvoice == null || normalInvoice.getBookInvoiceContent() == null
				|| normalInvoice.getBookInvoiceContent().getSupportContent() == null
				|| normalInvoice.getBookInvoiceContent().getSupportContent().size() <= 0;

		return onlyNormalType && normalSupportOnly && bookSupportMissing;
	}

	/**
	 * A null view is ignored. The request is posted, so focus moves after the current event and
	 * any toast it shows.
	 */
	private void requestFocusSafely(final View view) {
		if (view == null) {
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				view.requestFocus();
			}
		});
	}

	/**
	 * Replaces the order's gift consignee map. The region ids and names are copied from
	 * selectedAddress, so that address must already hold the right region, from a pick or an
	 * apply* method.
	 */
	private void buildConsigneeMap(String name, String phone, boolean sendSeparate, String address) {
		GiftInvoiceConsigneeMap consigneeMap = new GiftInvoiceConsigneeMap();
		consigneeMap.consigneeName = name;
		consigneeMap.consigneePhone = phone;
		consigneeMap.sendSeparate = sendSeparate;
		consigneeMap.consigneeAddress = address;
		consigneeMap.consigneeCountyId = getOrCreateAddress().getIdArea();
		consigneeMap.consigneeCounty = getOrCreateAddress().getAreaName();
		consigneeMap.consigneeProvince = getOrCreateAddress().getProvinceName();
		consigneeMap.consigneeProvinceId = getOrCreateAddress().getIdProvince();
		consigneeMap.consigneeCityId = getOrCreateAddress().getIdCity();
		consigneeMap.consigneeCity = getOrCreateAddress().getCityName();
		consigneeMap.consigneeTown = getOrCreateAddress().getTownName();
		consigneeMap.consigneeTownId = getOrCreateAddress().getIdTown();
		currentOrder.setGiftInvoiceConsigneeMap(consigneeMap);
	}

	/**
	 * 提交：把表单里的抬头、税号与收票人交给 saveInvoiceInfo
	 */
	static void updateInvoiceInfo(ReceiptInfoEditNewActivity activity) {
		// Only the title, code, name and detail strings are copied here. The gift phone is read
		// from its input inside saveInvoiceInfo.
		activity.companyName = activity.typeOneTitle;
		activity.normalInvoiceCode = activity.typeOneExtra;
		activity.generalTitle = activity.typeThreeTitle;
		activity.electroInvoiceCode = activity.typeThreeExtra;
		activity.giftConsigneeName = activity.contactName;
		activity.giftConsigneeAddress = activity.contactDetail;
		saveInvoiceInfo(activity);
	}

	/**
	 * 保存发票信息
	 */
	static void saveInvoiceInfo(final ReceiptInfoEditNewActivity activity) {
		// Needs currentOrder and its invoice object to be non-null. The type id and name are
		// written before the per-type branch, which may return early.
		activity.currentOrder.getNewCurrentOrderInvoice().IdInvoiceType = activity.invoiceTypeId;
		activity.currentOrder.getNewCurrentOrderInvoice().InvoiceTypeName = activity.invoiceTypeName;
		// Content codes and texts are taken from the row containers only for the SKU kinds the
		// presenter reported. For other kinds the order keeps its previous content.
		if (activity.hasBookSku) {
			activity.bookContentType = activity.bookRowContainer.getSelectedCode();
			activity.currentOrder.getNewCurrentOrderInvoice().IdInvoiceContentTypeBook = activity.bookContentType;
			activity.currentOrder.getNewCurrentOrderInvoice().InvoiceContentsTypeBook = activity.bookRowContainer.getSelectedText();
		}
		if (activity.hasCommonSku) {
			activity.commonContentType = activity.commonRowContainer.getSelectedCode();
			activity.currentOrder.getNewCurrentOrderInvoice().IdInvoiceContentsType = activity.commonContentType;
			activity.currentOrder.getNewCurrentOrderInvoice().InvoiceContentsType = activity.commonRowContainer.getSelectedText();
		}
		if (Log.D) {
			Log.d(activity.logTag, "updateInvoinceInfo: sCompanyName -->> " + activity.companyName);
		}
		final int selectedInvoiceTypeValue = activity.invoiceTypeId;
		// The branch follows invoiceTypeId, which the type listeners set: 1 is the normal invoice,
		// 3 the electronic invoice and 2 the VAT invoice, as the type listener's own comments
		// label them. Other values change nothing beyond the type and contents.
		switch (selectedInvoiceTypeValue) {
			case 1:
				activity.updateInvoiceTitle(activity.companyName);
				NewCurrentOrderInvoice normalOrderInvoice = activity.currentOrder.getNewCurrentOrderInvoice();
				// The server's code is used only when the form value is null. An empty string from
				// the form is kept as it is.
				normalOrderInvoice.invoiceCode = activity.normalInvoiceCode == null ? activity.normalInvoice.invoiceCode : activity.normalInvoiceCode;
				// 礼品订单是否单独寄送发票
				if (activity.isGiftBuy) {
					// A separately sent gift invoice uses the VAT consignee inputs captured by
					// validateGiftFields.
					activity.currentOrder.getNewCurrentOrderInvoice().sendSeparate = activity.sendSeparate;
					if (activity.sendSeparate) {
						activity.buildConsigneeMap(activity.vatConsigneeName, activity.vatConsigneePhone, activity.sendSeparate, activity.vatConsigneeAddress);
					}
				}
				// Delivery type 2 builds the consignee map from the gift fields, with the phone
				// read fresh from giftPhoneInput. If the separate-send branch above also ran, this
				// map replaces that one.
				if (activity.invoicePutType != null && activity.invoicePutType.intValue() == 2) {
					activity.giftConsigneePhone = activity.giftPhoneInput.getText().toString();
					activity.buildConsigneeMap(activity.giftConsigneeName, activity.giftConsigneePhone, activity.sendSeparate, activity.giftConsigneeAddress);
				}
				break;
			case 3:
				NewCurrentOrderInvoice electroOrderInvoice = activity.currentOrder.getNewCurrentOrderInvoice();
				electroOrderInvoice.invoiceCode = activity.electroInvoiceCode == null ? activity.electroInvoice.invoiceCode : activity.electroInvoiceCode;
				// 电子发票手机号
				if (activity.electroPhoneInput != null) {
					String phone = activity.electroPhoneInput.getText() == null ? "" : activity.electroPhoneInput.getText().toString();
					if (Log.D) {
						Log.d(activity.logTag, "phone -->> " + phone);
					}
					// A trimmed phone shorter than 11 characters, such as a 10-digit string,
					// fails. The method returns here, which skips the email, the title update and
					// the ReceiptRequest rebuild.
					if (TextUtils.isEmpty(phone.trim()) || phone.trim().length() < 11) {
						activity.requestFocusSafely(activity.electroPhoneInput);
						ToastUtils.shortToast(R.string.o);
						activity.phoneInvalid = true;
						return;
					}
					activity.phoneInvalid = false;
					activity.currentOrder.getNewCurrentOrderInvoice().setElectroInvoicePhone(phone);
				}
				// 电子发票邮箱
				if (activity.electroEmailInput != null) {
					String email = activity.electroEmailInput.getText().toString();
					if (!TextUtils.isEmpty(email)) {
						// An email that fails the suffix check, without the override flag, is
						// marked invalid with a toast. The order keeps its previous email and the
						// method continues.
						if (!JdStringUtils.checkEmailWithSuffix(email) && !activity.emailSuffixValid) {
							activity.requestFocusSafely(activity.electroEmailInput);
							ToastUtils.shortToast(R.string.n);
							activity.emailInvalid = true;
						} else {
							activity.currentOrder.getNewCurrentOrderInvoice().electroInvoiceEmail = email;
							activity.emailInvalid = false;
						}
					} else {
						activity.emailInvalid = false;
					}
				}
				// The electronic title is written after phone and email, so a failed phone check
				// leaves the order's title untouched.
				activity.updateInvoiceTitle(activity.generalTitle);
				break;
			case 2:
				// A new VatInvoiceType replaces the order's one. Registration data comes from the
				// server copy, consignee text from the form, and the region from selectedAddress.
				// If the server has no VAT data, an empty object is set.
				VatInvoiceType data = activity.invoiceInfo.getVatInvoice();
				VatInvoiceType result = new VatInvoiceType();
				if (data != null) {
					result.regAddr = data.regAddr;
					result.regPhone = data.regPhone;
					result.consigneeAddress = activity.consigneeAddressInput.getText().toString();
					result.consigneeName = activity.consigneeNameInput.getText().toString();
					result.consigneePhone = activity.consigneePhoneInput.getText().toString();
					result.regCompanyName = data.regCompanyName;
					result.regBankAccount = data.regBankAccount;
					result.regBank = data.regBank;
					result.regCode = data.regCode;
					result.setBookInvoiceContent(data.getBookInvoiceContent());
					result.setNormalInvoiceContent(data.getNormalInvoiceContent());
					result.consigneeProvince = activity.getOrCreateAddress().getProvinceName();
					result.consigneeCity = activity.getOrCreateAddress().getCityName();
					result.consigneeCountry = activity.getOrCreateAddress().getAreaName();
					result.consigneeTown = activity.getOrCreateAddress().getTownName();
					result.provinceId = activity.getOrCreateAddress().getIdProvince();
					result.cityId = activity.getOrCreateAddress().getIdCity();
					result.townId = activity.getOrCreateAddress().getIdTown();
					result.countryId = activity.getOrCreateAddress().getIdArea();
				}
				activity.currentOrder.setVatInvoice(result);
				// A VAT invoice is saved with header type 1, while the other branches get 4 or 5
				// from updateInvoiceTitle.
				activity.currentOrder.getNewCurrentOrderInvoice().IdInvoiceHeaderType = 1;
				break;
			default:
				break;
		}
		activity.receiptRequest = new ReceiptRequest(activity.currentOrder);
		if (Log.D) {
			Log.d(activity.logTag, "updateInvoinceInfo: 发票类型 -->> " + activity.currentOrder.getInvoiceTitle());
		}
	}

	/**
	 * 显示发票信息
	 */
	@Override
	public void showReceipt(InvoiceInfoNew result) {
		// A null result is ignored, and the page keeps its previous content and visibility.
		if (result != null) {
			this.invoiceInfo = result;
			this.electroInvoice = result.getElectroInvoice();
			this.normalInvoice = result.getNormalInvoice();
			this.noticeMessages = result.getInvoiceNoticeMessage();
			this.usualInvoiceMap = result.getUsualInvoiceList();
			this.invoiceTypeMap = result.getInvoiceType();
			this.hasCommonSku = result.getHasCommonSku();
			this.hasBookSku = result.getHasBookSku();

			// Set to true only when the usual-invoice map has entries; nothing here sets it back
			// to false.
			if (usualInvoiceMap != null && usualInvoiceMap.size() > 0) {
				this.hasUsualInvoice = true;
			}
			if (noticeMessages != null) {
				noticeMessages.size();
			}
			// Each UI step is posted, so they run in this order after showReceipt returns: show
			// the page, notices, VAT fields, refresh, text fields, then the usual-invoice adapter.
			post(new Runnable() {
				@Override
				public void run() {
					scrollView.setVisibility(View.VISIBLE);
				}
			});
			post(new ReceiptNoticeBarRunnable(this, result));
			VatInvoiceType data = result.getVatInvoice();
			post(new ReceiptVatInfoFillRunnable(this, data));
			post(new RefreshInvoiceRunnable(this));
			post(new Runnable() {
				@Override
				public void run() {
					// bindFocusListeners also fills the normal company name, so together with the
					// three fill calls it loads every title and code field from the server values.
					bindFocusListeners(ReceiptInfoEditNewActivity.this);
					fillInvoiceCode(ReceiptInfoEditNewActivity.this);
					fillCompanyName(ReceiptInfoEditNewActivity.this);
					fillElectroInvoiceCode(ReceiptInfoEditNewActivity.this);
				}
			});

			// 常用发票列表
			invoiceItems = new ArrayList<Object>();
			// Built synchronously, so the adapter runnable posted below sees the full list. Items
			// follow the map's own iteration order.
			if (usualInvoiceMap != null) {
				for (Map.Entry<Integer, Object> entry : usualInvoiceMap.entrySet()) {
					invoiceItems.add(entry.getValue());
				}
			}
			post(new ReceiptAdapterRunnable(this));
		}
	}

	@Override
	public void showReceiptError() {
		// The hiding and the retry tip are posted together, so they run in one step on the UI
		// thread.
		post(new Runnable() {
			@Override
			public void run() {
				scrollView.setVisibility(View.GONE);
				bindRetryClick();
			}
		});
	}

	/**
	 * 计算单选按钮宽度
	 */
	public void sizeRadioButton(JDDrawableRadioButton radioButton) {
		// Each button gets a third of the screen width minus 40 dp. On a 1080 px screen at density
		// 3: (1080 − 120) / 3 = 320 px. The cast fails unless the button's parent is a RadioGroup.
		RadioGroup.LayoutParams rparams = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
		rparams.width = (DPIUtil.getWidth() - DPIUtil.dip2px(40)) / 3;
		radioButton.setLayoutParams(rparams);
		// On screens 480 px wide or less the text is set to px2sp(16).
		if (DPIUtil.getWidth() <= 480) {
			radioButton.setTextSize(DPIUtil.px2sp(this, 16));
		}
	}

	/**
	 * 绑定重试按钮点击事件
	 */
	public void bindRetryClick() {
		// The tip is placed below view pw. Its action hides the tip and repeats the original
		// applyInvoice call with the same order data.
		bottomTipView.showBelow(R.id.pw);
		bottomTipView.setActionClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomTipView.setVisibility(View.GONE);
				// 重新获取发票信息
				getPresenter().applyInvoice(selectedCartProduct, invoiceParams, currentOrder);
			}
		});
	}

	/**
	 * 校验收票人信息，不通过时返回 true
	 */
	protected boolean validateRecipient() {
		// Checks run in order: name, phone, detailed address. The first failure shows a toast and
		// returns true; false means all three passed. The trimmed values are left in the consignee
		// fields.
		consigneeName = consigneeNameInput.getText().toString();
		consigneePhone = consigneePhoneInput.getText().toString();
		consigneeAddressText.getText().toString();
		consigneeAddress = consigneeAddressInput.getText().toString();
		// 校验收件人
		if (TextUtils.isEmpty(consigneeName) || consigneeName.trim().length() == 0) {
			ToastUtils.shortToast(R.string.h2);
			return true;
		}

		// 校验手机号
		if (!TextUtils.isEmpty(consigneePhone.trim()) && consigneePhone.trim().length() >= 11) {
			if (!JdStringUtils.checkPhoneNumber(consigneePhone.trim())) {
				ToastUtils.shortToast(R.string.h3);
				return true;
			}
		} else {
			ToastUtils.shortToast(R.string.h3);
			return true;
		}

		// 校验详细地址
		if (TextUtils.isEmpty(consigneeAddress) || consigneeAddress.trim().length() > 50) {
			ToastUtils.shortToast(R.string.h1);
			return true;
		}

		return false;
	}

	/**
	 * 从收票人信息获取地址
	 */
	protected void applyConsigneeMap(GiftInvoiceConsigneeMap result) {
		// A null map leaves the eight region fields and selectedAddress unchanged. Otherwise the
		// values are copied and pushed into selectedAddress.
		if (result == null) {
			return;
		}
		this.cityId = result.consigneeCityId;
		this.areaId = result.consigneeCountyId;
		this.provinceId = result.consigneeProvinceId;
		this.townId = result.consigneeTownId;
		this.areaName = result.getConsigneeCounty();
		this.cityName = result.getConsigneeCity();
		this.provinceName = result.getConsigneeProvince();
		this.townName = result.getConsigneeTown();
		syncAddressFields();
	}

	/**
	 * 从订单获取默认地址
	 */
	protected void applyOrderAddress(NewCurrentOrder result) {
		if (result == null) {
			return;
		}
		this.provinceId = result.getIdProvince();
		this.cityId = result.getIdCity();
		this.areaId = result.getIdArea();
		this.provinceName = result.getProvinceName();
		// The order's country name fills the area slot, next to the area id.
		this.areaName = result.getCountryName();
		this.cityName = result.getCityName();
		this.townId = result.getIdTown();
		this.townName = result.getTownName();
		syncAddressFields();
	}

	/**
	 * 从增值税发票信息获取默认地址
	 */
	protected void applyVatAddress(VatInvoiceType result) {
		// Same flow as the other apply* methods; the VAT data's country id and name fill the area
		// slot.
		if (result == null) {
			return;
		}
		this.cityId = result.cityId;
		this.areaId = result.countryId;
		this.provinceId = result.provinceId;
		this.townId = result.townId;
		this.areaName = result.consigneeCountry;
		this.cityName = result.consigneeCity;
		this.provinceName = result.consigneeProvince;
		this.townName = result.consigneeTown;
		syncAddressFields();
	}

	/**
	 * 同步地址字段
	 */
	protected void syncAddressFields() {
		// Writes the eight region fields into the shared selectedAddress. buildConsigneeMap and
		// the VAT branch of saveInvoiceInfo read that address.
		getOrCreateAddress().setIdProvince(this.provinceId);
		getOrCreateAddress().setIdCity(this.cityId);
		getOrCreateAddress().setIdArea(this.areaId);
		getOrCreateAddress().setIdTown(this.townId);
		getOrCreateAddress().setProvinceName(this.provinceName);
		getOrCreateAddress().setCityName(this.cityName);
		getOrCreateAddress().setAreaName(this.areaName);
		getOrCreateAddress().setTownName(this.townName);
	}

	/**
	 * 获取地址实体
	 */
	protected AddressGlobal getOrCreateAddress() {
		// selectedAddress starts non-null and setCurrentAddress ignores null, so this rebuild only
		// matters if the field is set to null some other way.
		if (selectedAddress == null) {
			selectedAddress = new AddressGlobal();
		}
		return selectedAddress;
	}

	/**
	 * 电子发票抬头切换
	 */
	public class TitleCheckedListener implements CompoundButton.OnCheckedChangeListener {
		private Map.Entry<String, Object> entry;

		public TitleCheckedListener(final Map.Entry<String, Object> entry) {
			this.entry = entry;
		}

		/**
		 * Reacts only when a title button becomes checked. The entry value is compared with
		 * strings gx and g3; any other value is stored in selectedTitleText with no visibility
		 * change.
		 */
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				if (entry == null) {
					return;
				}
				hideSoftInput();
				selectedTitleText = (String) this.entry.getValue();

				if (TextUtils.equals(selectedTitleText, getResources().getString(R.string.gx))) {
					// With title gx, the company and code inputs, the clear icon and the help icon
					// are all hidden.
					electroTitleFlag = "0";
					electroCompanyInput.setVisibility(View.GONE);
					electroCompanyClearIcon.setVisibility(View.GONE);
					electroCodeInput.setVisibility(View.GONE);
					electroCodeHelpIcon.setVisibility(View.GONE);
					scrollView.postInvalidate();

				} else if (TextUtils.equals(selectedTitleText, getResources().getString(R.string.g3))) {
					electroTitleFlag = "1";
					electroCompanyInput.setVisibility(View.VISIBLE);
					electroCodeInput.setVisibility(View.VISIBLE);
					// The clear icon is shown only if the company field already has text;
					// otherwise it stays as it was.
					if (electroCompanyInput.getText().toString().length() > 0) {
						electroCompanyClearIcon.setVisibility(View.VISIBLE);
					}
					// Each time title g3 is checked, the code hint and taxpayer help are applied
					// again from the current invoice data.
					applyCodeHint(ReceiptInfoEditNewActivity.this, electroCodeInput);
					showTaxpayerHelp(ReceiptInfoEditNewActivity.this, electroCodeHelpIcon);
				}
			}
		}
	}

	/**
	 * 普通发票抬头切换
	 */
	public class InvoiceTitleCheckedListener implements CompoundButton.OnCheckedChangeListener {
		private Map.Entry<String, Object> entry;

		public InvoiceTitleCheckedListener(final Map.Entry<String, Object> entry) {
			this.entry = entry;
		}

		/**
		 * Works like the electronic title listener. It also hides the usual-invoice dropdown for
		 * title gx, and sets the clear icon both ways for title g3.
		 */
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				if (entry == null) {
					return;
				}
				selectedTitleText = (String) this.entry.getValue();
				hideSoftInput();

				if (TextUtils.equals(selectedTitleText, getResources().getString(R.string.gx))) {
					normalTitleFlag = "0";
					normalCompanyInput.setVisibility(View.GONE);
					normalCompanyClearIcon.setVisibility(View.GONE);
					normalCodeInput.setVisibility(View.GONE);
					normalCodeHelpIcon.setVisibility(View.GONE);
					receiptListView.setVisibility(View.GONE);
					scrollView.postInvalidate();

				} else if (TextUtils.equals(selectedTitleText, getResources().getString(R.string.g3))) {
					normalTitleFlag = "1";
					normalCompanyInput.setVisibility(View.VISIBLE);
					normalCodeInput.setVisibility(View.VISIBLE);
					if (normalCompanyInput.getText().toString().length() > 0) {
						normalCompanyClearIcon.setVisibility(View.VISIBLE);
					} else {
						normalCompanyClearIcon.setVisibility(View.GONE);
					}

					applyCodeHint(ReceiptInfoEditNewActivity.this, normalCodeInput);
					showTaxpayerHelp(ReceiptInfoEditNewActivity.this, normalCodeHelpIcon);
				}
			}
		}
	}

	/**
	 * 更新抬头信息
	 */
	private void updateInvoiceTitle(String invoiceTitle) {
		// A non-empty title gives string g3, the company name and header type 5. An empty or null
		// title gives string gx, an empty company name and header type 4.
		if (!TextUtils.isEmpty(invoiceTitle)) {
			currentOrder.getNewCurrentOrderInvoice().InvoiceTitle = getResources().getString(R.string.g3);
			currentOrder.getNewCurrentOrderInvoice().CompanyName = invoiceTitle;
			currentOrder.getNewCurrentOrderInvoice().IdInvoiceHeaderType = 5;
		} else {
			currentOrder.getNewCurrentOrderInvoice().InvoiceTitle = getResources().getString(R.string.gx);
			currentOrder.getNewCurrentOrderInvoice().CompanyName = "";
			currentOrder.getNewCurrentOrderInvoice().IdInvoiceHeaderType = 4;
		}
	}

	/**
	 * 滚动到指定位置
	 */
	static void postRowLayout(final ReceiptInfoEditNewActivity activity, final int index, final int top) {
		// Index 0 or below scrolls the page to the top and records the index; larger indexes post
		// a scroll to the computed offset.
		if (index < 1) {
			activity.post(new FullScrollRunnable(activity, View.FOCUS_UP));
			activity.lastSelectedIndex = index;
		} else {
			activity.post(new ScrollToOffsetRunnable(activity, index, top));
		}
	}

	@Override
	public void showRuleCheck(boolean ruleResult, String msg) {
		// On failure a non-empty message is shown and the page stays open. On success the order
		// goes back under "ExtraNewCurrentOrder" with result code 4, as in finishWithResult.
		if (!ruleResult) {
			if (!TextUtils.isEmpty(msg)) {
				ToastUtils.shortToast(this, msg);
			}
		} else {
			Intent intent = new Intent();
			intent.putExtra("ExtraNewCurrentOrder", currentOrder);
			this.setResult(4, intent);
			this.finish();
		}
	}

	/**
	 * 切换发票类型回调
	 */
	public class InvoiceTypeCheckedListener implements CompoundButton.OnCheckedChangeListener {
		private Map.Entry<String, Object> entry;

		public InvoiceTypeCheckedListener(final Map.Entry<String, Object> entry) {
			this.entry = entry;
		}

		/**
		 * Runs on both check and uncheck. Only the selected-icon toggle and keyboard hiding run
		 * for unchecks, apart from the VAT delivery list, which is re-read either way.
		 */
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			try {
				((JDDrawableRadioButton) buttonView).setSelectedIconVisible(isChecked);
			} catch (Exception e) {
				if (Log.D) {
					e.printStackTrace();
				}
			}
			if (entry == null) {
				return;
			}

			int invoiceType = OrderUtil.parseIntOrDefault(entry.getKey());
			// A key that parses to -1 stops the listener after the icon update, before any state
			// changes.
			if (invoiceType == -1) {
				return;
			}

			if (isChecked) {
				invoiceTypeName = (String) this.entry.getValue();
				selectedInvoiceType = eventInvoiceType = invoiceType;
				// The category click event is sent only from the second check on.
				// bindInvoiceTypeButton sends its own event for the check it makes at startup.
				if (typeSelectedOnce) {
					onClickEventWithPageId("OrderInvoice_InvoiceCategory", invoiceTypeName, OrderUtil.getOrderType(currentOrder), "NeworderInvoiceInformation");
				}
				typeSelectedOnce = true;
				if (Log.I) {
					Log.i("test", "mInvoiceTypeName = " + invoiceTypeName);
				}
			}
			hideSoftInput();
			// 普通发票
			if (TextUtils.equals(entry.getKey(), "1")) {
				// applyInvoiceType runs first, because it sets invoicePutTypes synchronously, and
				// the check below reads that list.
				if (isChecked) {
					applyInvoiceType(ReceiptInfoEditNewActivity.this, invoiceType);
					invoiceTypeId = invoiceType;

					if (invoicePutTypes != null && invoicePutTypes.size() > 0) {
						// 显示发票投放方式
						invoicePutLayout.setVisibility(View.VISIBLE);
						invoicePutRadioA.setVisibility(View.VISIBLE);
						invoicePutRadioB.setVisibility(View.VISIBLE);
						invoicePutRadioC.setVisibility(View.VISIBLE);
						// The separate-send section reappears only while delivery button B is
						// checked.
						if (invoicePutRadioB.isChecked()) {
							sendSeparateLayout.setVisibility(View.VISIBLE);
						}
					} else {
						invoicePutLayout.setVisibility(View.GONE);
						invoicePutRadioA.setVisibility(View.GONE);
						invoicePutRadioB.setVisibility(View.GONE);
						invoicePutRadioC.setVisibility(View.GONE);
					}
				}

			} else if (TextUtils.equals(entry.getKey(), "3")) {
				// 电子发票
				if (isChecked) {
					// The electronic type hides both delivery sections; invoicePutTypes keeps the
					// list from the last normal selection.
					applyInvoiceType(ReceiptInfoEditNewActivity.this, invoiceType);
					invoicePutLayout.setVisibility(View.GONE);
					sendSeparateLayout.setVisibility(View.GONE);
					invoiceTypeId = invoiceType;
				}
			} else if (TextUtils.equals(entry.getKey(), "2")) {
				// 增值税发票投放方式
				vatPutTypes = invoiceInfo.getVatInvoice().getInvoiceVatPutTypeList();
				if (isChecked) {
					sendSeparateLayout.setVisibility(View.GONE);
					if (vatPutTypes != null && vatPutTypes.size() > 0) {
						// Two VAT delivery choices show buttons B and C, and one shows only C.
						// Lists longer than two leave the buttons as they were.
						if (vatPutTypes.size() == 2) {
							invoicePutLayout.setVisibility(View.VISIBLE);
							invoicePutRadioA.setVisibility(View.GONE);
							invoicePutRadioB.setVisibility(View.VISIBLE);
							invoicePutRadioC.setVisibility(View.VISIBLE);
						} else if (vatPutTypes.size() == 1) {
							invoicePutLayout.setVisibility(View.VISIBLE);
							invoicePutRadioA.setVisibility(View.GONE);
							invoicePutRadioB.setVisibility(View.GONE);
							invoicePutRadioC.setVisibility(View.VISIBLE);
						}
					} else {
						invoicePutLayout.setVisibility(View.GONE);
						invoicePutRadioA.setVisibility(View.GONE);
						invoicePutRadioB.setVisibility(View.GONE);
						invoicePutRadioC.setVisibility(View.GONE);
					}
					if (-1 != invoiceType) {
						post(new ReceiptStateVisibilityRunnable(ReceiptInfoEditNewActivity.this, invoiceType));
					}
					invoiceTypeId = invoiceType;
					// Moving focus to focusLayout takes it off any text field that was being
					// edited.
					focusLayout.requestFocus();
				}
			}
		}
	}

	/**
	 * 再次选择发票内容后切换界面
	 */
	public void updateTitleVisibility(int flag, int value) {
		// flag 1 updates book content and flag 2 general content; a value of -1 or -2 means not
		// needed. For example, flag 2 with value 3 sets needGeneralReceipt to true.
		if (!hasBookSku) {
			needBookReceipt = false;
		}
		if (!hasCommonSku) {
			needGeneralReceipt = false;
		}

		if (flag == 1) {
			needBookReceipt = !((value == -1) || (value == -2));
		} else if (flag == 2) {
			needGeneralReceipt = !((value == -1) || (value == -2));
		}
		if (Log.D) {
			Log.d(logTag, "updateTitleLayoutVisibility: needBookReceipt -->> " + needBookReceipt);
		}
		if (Log.D) {
			Log.d(logTag, "updateTitleLayoutVisibility: needGeneralReceipt -->> " + needGeneralReceipt);
		}
		// If a title is needed but the type is VAT (2), the title row keeps its current
		// visibility.
		if (!needBookReceipt && !needGeneralReceipt) {
			receiptTitleLayout.setVisibility(View.GONE);
		} else {
			// 增值税发票不显示抬头
			if (invoiceTypeId != 2) {
				receiptTitleLayout.setVisibility(View.VISIBLE);
			}
		}
		// setLayoutVisible posts its change, so the blocks below, which may post GONE for the same
		// layout, win over this VISIBLE. sendSeparateLayout is changed directly, ahead of all
		// posted changes.
		if (needGeneralReceipt || !isOnlyNormalReceiptAllowed()) {
			setLayoutVisible(invoiceSectionLayout, View.VISIBLE);
			if (invoiceTypeRadioB.isChecked()) {
				setLayoutVisible(invoicePutLayout, View.GONE);
			} else if (invoiceTypeRadioA.isChecked()) {
				if (invoicePutTypes != null && invoicePutTypes.size() > 0) {
					setLayoutVisible(invoicePutLayout, View.VISIBLE);
				}
			}
		} else {
			setLayoutVisible(invoiceSectionLayout, View.GONE);
			setLayoutVisible(invoicePutLayout, View.GONE);
		}
		if (!isOnlyNormalReceiptAllowed()) {
			if (invoiceTypeRadioA.isChecked()) {
				// The title row's visibility was set synchronously above, so this check sees the
				// state decided in this same call.
				if (View.GONE == receiptTitleLayout.getVisibility()) {
					if (invoicePutTypes != null && invoicePutTypes.size() > 0) {
						setLayoutVisible(invoicePutLayout, View.GONE);
						sendSeparateLayout.setVisibility(View.GONE);
					}
				} else if (receiptTitleLayout.getVisibility() == View.VISIBLE) {
					if (invoicePutTypes != null && invoicePutTypes.size() > 0) {
						setLayoutVisible(invoicePutLayout, View.VISIBLE);
						if (invoicePutRadioB.isChecked()) {
							sendSeparateLayout.setVisibility(View.VISIBLE);
						}
					}
				}
			} else if (invoiceTypeRadioB.isChecked()) {
				setLayoutVisible(invoicePutLayout, View.GONE);
			}
		}
		// Book content alone, while only normal invoices are allowed, hides the type section. This
		// is posted last, so it overrides the earlier VISIBLE.
		if (needBookReceipt && isOnlyNormalReceiptAllowed()) {
			setLayoutVisible(invoiceSectionLayout, View.GONE);
		}
	}

	/**
	 * 设置显示隐藏
	 */
	private void setLayoutVisible(final LinearLayout layout, final int visible) {
		// A null layout is ignored. The change is posted, so it runs after direct visibility
		// changes made in the same call.
		if (Log.D) {
			Log.d(logTag, "updateViewVisible visible -->> " + visible);
		}
		if (layout == null) {
			return;
		}
		this.post(new Runnable() {
			@Override
			public void run() {
				layout.setVisibility(visible);
			}
		});
	}

	@Override
	public void showRuleData(final List<ListDialogEntity> data) {
		post(new Runnable() {
			@Override
			public void run() {
				if (data != null && !data.isEmpty()) {
					String title = getResources().getString(R.string.af);
					String buttonText = getResources().getString(R.string.ik);
					JDListDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle8(ReceiptInfoEditNewActivity.this, title, data, buttonText);
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();
				}
			}
		});
	}

	@Override
	public void showCodeRules(final List<ListDialogEntity> data) {
		post(new Runnable() {
			@Override
			public void run() {
				if (data != null && !data.isEmpty()) {
					String title = getResources().getString(R.string.ad);
					String buttonText = getResources().getString(R.string.ik);
					JDListDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle8(ReceiptInfoEditNewActivity.this, title, data, buttonText);
					dialog.setCanceledOnTouchOutside(true);
					dialog.show();
				}
			}
		});
	}

	/**
	 * 发票投放方式切换
	 */
	public class InvoicePutCheckedListener implements CompoundButton.OnCheckedChangeListener {

		/**
		 * The delivery choice for this button. slot is given by bindInvoicePutButton: slot 1
		 * handles delivery types 1, 2 and 3, and slot 2 only types 2 and 3.
		 */
		private InvoicePutTypeMap putTypeMap;
		private int slot;

		public InvoicePutCheckedListener(InvoicePutTypeMap putTypeMap, int slot) {
			this.putTypeMap = putTypeMap;
			this.slot = slot;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			try {
				((JDDrawableRadioButton) buttonView).setSelectedIconVisible(isChecked);
			} catch (Exception e) {
				if (Log.D) {
					e.printStackTrace();
				}
			}

			// A non-null description makes the text visible on check and on uncheck, but its text
			// changes only on check.
			final String content = putTypeMap.getDescription();
			if (content != null) {
				descriptionText.setVisibility(View.VISIBLE);
			}

			hideSoftInput();

			if (isChecked) {
				// Resets the type flag, so the next type check sends no category click event.
				typeSelectedOnce = false;
				if (slot == 1) {
					if (1 == putTypeMap.getInvoicePutType().intValue()) {
						sendSeparateLayout.setVisibility(View.GONE);
						sendSeparate = false;
						currentOrder.getNewCurrentOrderInvoice().sendSeparate = sendSeparate;
						// CompoundButton.setChecked does nothing when the state does not change,
						// so this does not call the listener again.
						buttonView.setChecked(true);
						submitButton.setEnabled(true);
						descriptionText.setText(content);
						// Stores the delivery type and name on the order before the method
						// returns.
						applyPutType();
					} else if (2 == putTypeMap.getInvoicePutType().intValue()) {
						descriptionText.setText(content);
						buttonView.setChecked(true);
						applyPutType();
						sendSeparateLayout.setVisibility(View.VISIBLE);
						// sendSeparate is set to true here. Checking type 1 or 3 afterwards
						// hides the layout and clears the flag.
						sendSeparate = true;
						currentOrder.getNewCurrentOrderInvoice().sendSeparate = sendSeparate;
						GiftInvoiceConsigneeMap consigneeMap = putTypeMap.getConsigneeMap();
						if (consigneeMap != null) {
							// A delivery type with a consignee map fills the separate-send fields
							// in a posted task. Without one, the section is hidden again but
							// sendSeparate stays true.
							post(new GiftConsigneeFillTask(ReceiptInfoEditNewActivity.this, consigneeMap));
						} else {
							sendSeparateLayout.setVisibility(View.GONE);
						}
					} else if (3 == putTypeMap.getInvoicePutType().intValue()) {
						sendSeparateLayout.setVisibility(View.GONE);
						sendSeparate = false;
						currentOrder.getNewCurrentOrderInvoice().sendSeparate = sendSeparate;
						buttonView.setChecked(true);
						submitButton.setEnabled(true);
						descriptionText.setText(content);
						applyPutType();
					}
				} else if (slot == 2) {
					// Slot 2 records delivery types 2 and 3 and hides the separate-send section.
					// It does not change sendSeparate or enable submit.
					if (2 == putTypeMap.getInvoicePutType().intValue()) {
						sendSeparateLayout.setVisibility(View.GONE);
						buttonView.setChecked(true);
						descriptionText.setText(content);
						applyPutType();
					} else if (3 == putTypeMap.getInvoicePutType().intValue()) {
						sendSeparateLayout.setVisibility(View.GONE);
						buttonView.setChecked(true);
						descriptionText.setText(content);
						applyPutType();
					}
				}
			}
		}

		/**
		 * 记录发票投放方式
		 */
		private void applyPutType() {
			// invoicePutType and putTypeName now hold this choice; saveInvoiceInfo later reads
			// invoicePutType.
			invoicePutType = putTypeMap.getInvoicePutType();
			currentOrder.getNewCurrentOrderInvoice().setInvoicePutType(invoicePutType);
			putTypeName = putTypeMap.getInvoicePutName();
			currentOrder.getNewCurrentOrderInvoice().setInvoicePutTypeContents(putTypeName);
		}
	}

	/**
	 * 发票内容排序：固化内容在前
	 */
	public Map<String, Object> buildInvoiceContentMap(InvoiceContent invoiceContent) {
		// Puts the solid content keys first, in the order of the solid list, then the other
		// supported keys in HashMap order. Support {1,3,4} with solid list [4,9,1] gives 4, 1, 3.
		// A key missing from support (9) or repeated in the list is skipped.
		Map<String, Object> result = null;

		if (null == invoiceContent) {
			return null;
		}
		List<String> solidGradUsualContent = invoiceContent.getSolidGradUsualContent();
		if (null == solidGradUsualContent || solidGradUsualContent.isEmpty()) {
			// Without a solid list the support map is returned unchanged, and the icon and flag
			// below are not updated.
			return (Map) invoiceContent.getSupportContent();
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.putAll(invoiceContent.getSupportContent());
		Map<String, Object> tmp = new LinkedHashMap<String, Object>();
		for (String key : solidGradUsualContent) {
			if (map.containsKey(key)) {
				tmp.put(key, map.get(key));
				map.remove(key);
			}
		}
		result = new LinkedHashMap<String, Object>();
		result.putAll(tmp);
		if (!map.isEmpty()) {
			result.putAll(map);
		}
		// The solid-card icon is updated only on the reordering path: selectContent −1 gives
		// drawable eu and sets the flag, and any other value gives et.
		int status = invoiceContent.getSelectContent().intValue();
		if (status == (-1)) {
			selectedContentNegative = true;
			solidCardIcon.setImageDrawable(getResources().getDrawable(R.drawable.eu));
		} else {
			selectedContentNegative = false;
			solidCardIcon.setImageDrawable(getResources().getDrawable(R.drawable.et));
		}
		return result;
	}

	/**
	 * 校验单独寄送的收票人信息，不通过时返回 true
	 */
	protected boolean validateGiftFields() {
		// The four values are always captured, even when no check runs, so saveInvoiceInfo can use
		// them. The checks apply only to gift orders sent separately, and the first failure
		// returns true.
		vatConsigneeName = vatConsigneeNameInput.getText().toString();
		vatConsigneePhone = vatConsigneePhoneInput.getText().toString();
		vatRegion = vatRegionText.getText().toString();
		vatConsigneeAddress = vatConsigneeAddressInput.getText().toString();

		if (isGiftBuy && sendSeparate) {
			// 校验收件人
			if (TextUtils.isEmpty(vatConsigneeName)) {
				ToastUtils.shortToast(R.string.h2);
				return true;
			}
			// 校验手机号
			if (TextUtils.isEmpty(vatConsigneePhone) || vatConsigneePhone.trim().length() < 11) {
				ToastUtils.shortToast(R.string.h3);
				return true;
			}
			// 校验详细地址
			if (TextUtils.isEmpty(vatConsigneeAddress) || TextUtils.isEmpty(vatConsigneeAddress.trim()) || vatConsigneeAddress.trim().length() > 50) {
				ToastUtils.shortToast(R.string.h1);
				return true;
			}
			// 检查地址
			AddressGlobal address = this.selectedAddress;
			// The region counts only if selectedAddress has a province id above 0 and the region
			// text is non-empty.
			if (address == null || address.getIdProvince() <= 0 || TextUtils.isEmpty(vatRegion)) {
				ToastUtils.shortToast(R.string.p);
				return true;
			}
		}
		return false;
	}

	/**
	 * Sends text changes of the four phone fields, matched by view id, to formatPhoneInput; other
	 * ids do nothing.
	 */
	class ReceiptTextWatcher implements TextWatcher {

		private int viewId;

		public ReceiptTextWatcher(int viewId) {
			this.viewId = viewId;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (viewId == R.id.q9) {
				formatPhoneInput(ReceiptInfoEditNewActivity.this, electroPhoneInput, s, 2);
			} else if (viewId == R.id.ho) {
				formatPhoneInput(ReceiptInfoEditNewActivity.this, consigneePhoneInput, s, 2);
			} else if (viewId == R.id.dx) {
				formatPhoneInput(ReceiptInfoEditNewActivity.this, vatConsigneePhoneInput, s, 2);
			} else if (viewId == R.id.im) {
				formatPhoneInput(ReceiptInfoEditNewActivity.this, giftPhoneInput, s, 2);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * 打开增值税发票地址选择
	 */
	static void openAddressDialog(final ReceiptInfoEditNewActivity activity, final View view) {
		// The last VAT pick is reused. Without one, the region is built from the server's VAT
		// data, and if its province id is 0 or less the picker opens on selectedAddress. The
		// result goes to addressListenerA.
		AddressGlobal address = activity.vatAddress;
		InvoiceInfoNew invoiceNew = activity.invoiceInfo;
		if (address == null) {
			address = new AddressGlobal();
			if (invoiceNew != null && invoiceNew.getVatInvoice() != null) {
				VatInvoiceType vatInvoice = invoiceNew.getVatInvoice();
				address.setIdProvince(vatInvoice.provinceId);
				address.setIdCity(vatInvoice.cityId);
				address.setIdArea(vatInvoice.countryId);
				address.setIdTown(vatInvoice.townId);
				address.setProvinceName(vatInvoice.consigneeProvince);
				address.setCityName(vatInvoice.consigneeCity);
				address.setAreaName(vatInvoice.consigneeCountry);
				address.setTownName(vatInvoice.consigneeTown);
			}
		}
		JDAddress jdaddress = new JDAddress();
		if (address.getIdProvince() <= 0) {
			// 地址为空时使用当前地址
			jdaddress.setAddressGlobal(activity.getOrCreateAddress());
		} else {
			jdaddress.setAddressGlobal(address);
		}
		new AddressPickerDialog(activity, jdaddress, activity.addressListenerA).show();
	}

	/**
	 * 由收票人信息生成地址
	 */
	static AddressGlobal resolveConsigneeAddress(ReceiptInfoEditNewActivity activity, AddressGlobal address, InvoiceType invoiceType) {
		// A non-null address is returned as is. Otherwise a new one is filled from the invoice
		// type's consignee map if present. The result is never null, as openConsigneeSelector
		// needs.
		if (address == null) {
			address = new AddressGlobal();
			if (invoiceType != null && invoiceType.getConsigneeMap() != null) {
				GiftInvoiceConsigneeMap consigneeMap = invoiceType.getConsigneeMap();
				address.setIdProvince(consigneeMap.consigneeProvinceId);
				address.setIdCity(consigneeMap.consigneeCityId);
				address.setIdArea(consigneeMap.consigneeCountyId);
				address.setIdTown(consigneeMap.consigneeTownId);
				address.setProvinceName(consigneeMap.getConsigneeProvince());
				address.setCityName(consigneeMap.getConsigneeCity());
				address.setAreaName(consigneeMap.getConsigneeCounty());
				address.setTownName(consigneeMap.getConsigneeTown());
			}
		}
		return address;
	}

	/**
	 * 记录选中的地址
	 */
	private void setCurrentAddress(AddressGlobal address) {
		// Null is ignored, so selectedAddress stays non-null in the shown code.
		if (address == null) {
			return;
		}
		selectedAddress = address;
	}

	/**
	 * 地址回调处理
	 */
	static void onAddressSelected(final ReceiptInfoEditNewActivity activity, boolean resultOK, int resultCode, AddressGlobal address) {
		// resultOK is not read. The result code picks the callback, and an empty region text skips
		// the callback but still updates selectedAddress.
		if (resultCode == activity.addressTypeA) {
			if (address != null) {
				String regionText = JumpHelper.getAddressText(address);
				if (!TextUtils.isEmpty(regionText)) {
					if (activity.addressCallbackA != null) {
						activity.addressCallbackA.onAddressSelected(regionText);
					}
				}
				activity.setCurrentAddress(address);
			}
		} else if (resultCode == activity.addressTypeB) {
			if (address != null) {
				String regionText = JumpHelper.getAddressText(address);
				if (activity.addressCallbackB != null && !TextUtils.isEmpty(regionText)) {
					activity.addressCallbackB.onAddressSelected(regionText);
				}
				activity.setCurrentAddress(address);
			}
		} else if (resultCode == activity.addressTypeC && address != null) {
			String regionText = JumpHelper.getAddressText(address);
			if (activity.addressCallbackC != null && !TextUtils.isEmpty(regionText)) {
				activity.addressCallbackC.onAddressSelected(regionText);
			}
			activity.setCurrentAddress(address);
		}
	}

	/**
	 * 打开单独寄送收票人地址选择
	 */
	static void openConsigneeSelector(ReceiptInfoEditNewActivity activity, AddressGlobal consigneeAddress) {
		// Needs a non-null address; resolveConsigneeAddress provides one. Without a province id
		// the picker starts from selectedAddress, runs in mode 3, and reports to addressListenerB.
		JDAddress address = new JDAddress();
		if (consigneeAddress.getIdProvince() <= 0) {
			address.setAddressGlobal(activity.getOrCreateAddress());
		} else {
			address.setAddressGlobal(consigneeAddress);
		}
		AddressPickerDialog dialog = new AddressPickerDialog(activity, address, activity.addressListenerB);
		dialog.setMode(3);
		dialog.show();
	}

	/**
	 * 打开收票人地址选择
	 */
	static void openConsigneeAddressDialog(ReceiptInfoEditNewActivity activity, AddressGlobal address) {
		// Same fallback as openConsigneeSelector, in the picker's default mode, reporting to
		// addressListenerC.
		JDAddress jdAddress = new JDAddress();
		if (address.getIdProvince() <= 0) {
			jdAddress.setAddressGlobal(activity.getOrCreateAddress());
		} else {
			jdAddress.setAddressGlobal(address);
		}
		new AddressPickerDialog(activity, jdAddress, activity.addressListenerC).show();
	}

	/**
	 * 填充普通发票抬头并绑定焦点监听
	 */
	static void bindFocusListeners(final ReceiptInfoEditNewActivity activity) {
		// All four focus listeners, including the electronic ones, are bound only when normal
		// invoice data exists. An empty server company name keeps the current text, and the cursor
		// goes to its end.
		InvoiceType invoiceType = activity.normalInvoice;
		if (invoiceType != null) {
			if (!TextUtils.isEmpty(invoiceType.getCompanyName())) {
				activity.normalCompanyInput.setText(activity.normalInvoice.getCompanyName());
			}
			Editable editable = activity.normalCompanyInput.getText();
			if (editable != null) {
				activity.normalCompanyInput.setSelection(editable.length());
			}
			activity.normalCompanyInput.setOnFocusChangeListener(new ReceiptTextFocusListener(activity));
			activity.normalCodeInput.setOnFocusChangeListener(new ReceiptDropdownFocusListener(activity));
			activity.electroCompanyInput.setOnFocusChangeListener(new ReceiptCompanyFocusListener(activity));
			activity.electroCodeInput.setOnFocusChangeListener(new ReceiptUnitFocusListener(activity));
		}
	}

	/**
	 * 按发票类型填充发票内容与投放方式
	 */
	static void applyInvoiceType(ReceiptInfoEditNewActivity activity, int invoiceType) {
		// Type 1 pushes normal and book content onto the order and loads the consignee map and
		// delivery list. Type 3 reads the electronic contents only. Other types load nothing and
		// only post the state update.
		InvoiceContent bookContent = null;
		GiftInvoiceConsigneeMap consigneeMap;
		InvoiceContent normalContent;
		if (invoiceType == 1) {
			InvoiceType type = activity.normalInvoice;
			if (type == null) {
				normalContent = null;
				consigneeMap = null;
			} else {
				normalContent = type.getNormalInvoiceContent();
				bookContent = activity.normalInvoice.getBookInvoiceContent();
				if (normalContent != null) {
					activity.currentOrder.getNewCurrentOrderInvoice().setNormalInvoiceContent(normalContent);
				}
				if (bookContent != null) {
					activity.currentOrder.getNewCurrentOrderInvoice().setBookInvoiceContent(bookContent);
				}
				consigneeMap = activity.normalInvoice.getConsigneeMap();
				activity.invoicePutTypes = activity.normalInvoice.getInvoicePutTypeList();
				if (activity.invoicePutTypes != null && activity.invoicePutTypes.size() > 0) {
					// The delivery list is set before this post, so callers that check
					// invoicePutTypes right after this method see the new list.
					activity.post(new InvoiceTypeLayoutRunnable(activity, activity.invoicePutTypes, 1));
				}
			}
		} else if (invoiceType != 3) {
			normalContent = null;
			consigneeMap = null;
		} else {
			InvoiceType type = activity.electroInvoice;
			if (type == null) {
				normalContent = null;
				consigneeMap = null;
			} else {
				normalContent = type.getNormalInvoiceContent();
				bookContent = activity.electroInvoice.getBookInvoiceContent();
				consigneeMap = null;
			}
		}
		// The tasks run in post order: book content, normal content, separate-send fields, then
		// the state visibility.
		if (bookContent != null) {
			activity.post(new InvoiceContentDisplayTask(activity, bookContent));
		}
		if (normalContent != null) {
			activity.post(new ReceiptSupportContentRunnable(activity, normalContent));
		}
		if (consigneeMap != null) {
			activity.post(new GiftConsigneeSeparateTask(activity, consigneeMap));
		}
		if (-1 != invoiceType) {
			activity.post(new ReceiptStateVisibilityRunnable(activity, invoiceType));
		}
	}

	/**
	 * 是否有发票投放方式
	 */
	static boolean hasInvoicePutTypes(ReceiptInfoEditNewActivity activity) {
		// True for a non-null, non-empty delivery list, the same test the visibility code uses
		// inline.
		List<InvoicePutTypeMap> putTypes = activity.invoicePutTypes;
		return putTypes != null && putTypes.size() > 0;
	}

	/**
	 * 抬头输入框获得焦点时隐藏下方布局并滚动
	 */
	static void adjustForKeyboard(ReceiptInfoEditNewActivity activity) {
		// Focus in a normal title or code field hides the type section, and the delivery section
		// too when there is a list. The page scrolls to the bottom of the electronic code field if
		// an electronic field is focused, otherwise to the top.
		EditText companyInput = activity.normalCompanyInput;
		if (companyInput != null && activity.normalCodeInput != null
				&& (companyInput.isFocused() || activity.normalCodeInput.isFocused())) {
			activity.invoiceSectionLayout.setVisibility(View.GONE);
			List<InvoicePutTypeMap> putTypes = activity.invoicePutTypes;
			if (putTypes != null && putTypes.size() > 0) {
				activity.invoicePutLayout.setVisibility(View.GONE);
			}
		}
		EditText electroInput = activity.electroCompanyInput;
		int scrollY = electroInput != null && activity.electroCodeInput != null
				&& (electroInput.isFocused() || activity.electroCodeInput.isFocused())
				? activity.electroCodeInput.getBottom() : 0;
		ScrollView scrollView = activity.scrollView;
		if (scrollView != null) {
			scrollView.smoothScrollTo(0, scrollY);
		}
	}

	/**
	 * 设置常用发票列表高度并显示
	 */
	static void resizeReceiptList(ReceiptInfoEditNewActivity activity) {
		// The height is set to a quarter of the screen through a shift by 2: a 2400 px screen
		// gives 600 px.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.receiptListView.getLayoutParams();
		layoutParams.height = DPIUtil.getHeight() >> 2;
		activity.receiptListView.setLayoutParams(layoutParams);
		activity.receiptListView.setVisibility(View.VISIBLE);
	}

	/**
	 * 绑定发票类型按钮
	 */
	static void bindInvoiceTypeButton(final ReceiptInfoEditNewActivity activity, final JDDrawableRadioButton button,
			final Map.Entry<String, Object> entry) {
		// When the matching invoice data has canEdit true, the button is bound through
		// bindDisabledInvoiceType and gets no listener. A missing VAT invoice hides its button.
		// Keys other than 1 and 2 use the electronic invoice.
		int keyValue = OrderUtil.parseIntOrDefault(entry.getKey());
		if (keyValue == 2) {
			if (activity.invoiceInfo.getVatInvoice() == null) {
				button.setVisibility(View.GONE);
				return;
			}
			if (activity.invoiceInfo.getVatInvoice().canEdit) {
				activity.bindDisabledInvoiceType(button, entry, activity.invoiceInfo);
				return;
			}
		} else if (keyValue == 1) {
			if (activity.invoiceInfo.getNormalInvoice().canEdit) {
				activity.bindDisabledInvoiceType(button, entry, activity.invoiceInfo);
				return;
			}
		} else if (activity.invoiceInfo.getElectroInvoice().canEdit) {
			activity.bindDisabledInvoiceType(button, entry, activity.invoiceInfo);
			return;
		}

		if (!TextUtils.isEmpty(activity.invoiceInfo.cantUseMsg)) {
			activity.cantUseText.setVisibility(View.VISIBLE);
			activity.cantUseText.setText(activity.invoiceInfo.cantUseMsg);
		} else {
			activity.cantUseText.setVisibility(View.GONE);
		}
		// The listener is attached before the setChecked calls below, so the startup selection
		// runs InvoiceTypeCheckedListener and loads that type's content.
		button.setOnCheckedChangeListener(activity.new InvoiceTypeCheckedListener(entry));
		button.setOnClickListener(new ReceiptEditFlagListener(activity));
		button.setText((String) entry.getValue());
		button.setVisibility(View.VISIBLE);
		button.setEnabled(true);
		button.setClickable(true);

		int idInvoiceType = activity.invoiceInfo.getSelectedInvoiceType();
		int invoiceValue = OrderUtil.parseIntOrDefault(entry.getKey());

		try {
			// With a server-selected type, only the matching button is checked, but every bound
			// button sets invoiceTypeId to that type. Without one (−1), only key "1" is checked.
			if (idInvoiceType != -1) {
				if (idInvoiceType == invoiceValue) {
					button.setChecked(true);
					activity.onClickEventWithPageId("OrderInvoice_InvoiceCategory",
							activity.invoiceTypeName = (String) entry.getValue(), OrderUtil.getOrderType(activity.currentOrder), "NeworderInvoiceInformation");
				}
				activity.invoiceTypeId = idInvoiceType;
			} else if (TextUtils.equals("1", entry.getKey())) {
				button.setChecked(true);
				activity.invoiceTypeId = invoiceValue;
				activity.onClickEventWithPageId("OrderInvoice_InvoiceCategory",
						activity.invoiceTypeName = (String) entry.getValue(), OrderUtil.getOrderType(activity.currentOrder), "NeworderInvoiceInformation");
			}
		} catch (Exception e) {
			if (Log.D) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 绑定发票投放方式按钮
	 */
	static void bindInvoicePutButton(final ReceiptInfoEditNewActivity activity, final JDDrawableRadioButton button,
			final InvoicePutTypeMap putTypeMap, int slot) {
		// putTypeName is overwritten by each bound button, so after binding it holds the last name
		// until applyPutType runs.
		activity.putTypeName = putTypeMap.getInvoicePutName();
		if (!TextUtils.isEmpty(activity.putTypeName)) {
			button.setText(activity.putTypeName);
		}
		button.setOnCheckedChangeListener(activity.new InvoicePutCheckedListener(putTypeMap, slot));
		button.setOnClickListener(new ReceiptTitleEditFlagListener(activity));
		button.setVisibility(View.VISIBLE);
		button.setEnabled(true);
		button.setClickable(true);
		// The listener is already attached, so checking a preselected button records its delivery
		// type at once.
		if (putTypeMap.isSelect()) {
			button.setChecked(true);
		} else {
			button.setChecked(false);
		}
	}

	/**
	 * A prompt longer than 8 characters that starts with "#" is read as color,text. With exactly
	 * two parts, for example "#336699,text", the hint is set and the color parsed, falling back to
	 * red. Any other part count leaves the hint unchanged; other prompts use string ae in red.
	 */
	static void applyCodeHint(final ReceiptInfoEditNewActivity activity, final EditText editText) {
		if (!TextUtils.isEmpty(activity.invoiceInfo.invoiceCodePrompt)) {
			if (activity.invoiceInfo.invoiceCodePrompt.length() > 8 && activity.invoiceInfo.invoiceCodePrompt.startsWith("#")) {
				// 格式：颜色,提示文案
				String[] data = activity.invoiceInfo.invoiceCodePrompt.split(",");
				if (data != null && data.length == 2) {
					editText.setHint(data[1]);
					try {
						editText.setHintTextColor(Color.parseColor(data[0]));
					} catch (Exception e) {
						editText.setHintTextColor(Color.RED);
						if (Log.D) {
							Log.d(activity.logTag, e.getMessage());
						}
					}
				}
			} else {
				editText.setHint(activity.getResources().getString(R.string.ae));
				editText.setHintTextColor(Color.RED);
			}
		} else {
			editText.setHint(activity.getResources().getString(R.string.ae));
			editText.setHintTextColor(Color.RED);
		}
	}

	/**
	 * Puts the cursor after the last character. A null field is ignored, and exceptions are only
	 * logged.
	 */
	static void moveCursorToEnd(final ReceiptInfoEditNewActivity activity, final EditText editText) {
		if (editText != null) {
			try {
				Editable editable = editText.getText();
				if (editable != null) {
					Selection.setSelection(editable, editable.length());
				}
			} catch (Exception e) {
				if (Log.D) {
					Log.d(activity.logTag, e.getMessage());
				}
			}
		}
	}

	/**
	 * 填充电子发票公司名
	 */
	static void fillCompanyName(final ReceiptInfoEditNewActivity activity) {
		// An empty server company name keeps whatever the field holds; the cursor ends up at the
		// end either way.
		InvoiceType invoiceType = activity.electroInvoice;
		if (invoiceType != null) {
			if (!TextUtils.isEmpty(invoiceType.getCompanyName())) {
				activity.electroCompanyInput.setText(activity.electroInvoice.getCompanyName());
			}
			Editable editable = activity.electroCompanyInput.getText();
			if (editable != null) {
				activity.electroCompanyInput.setSelection(editable.length());
			}
		}
	}

	/**
	 * 填充电子发票税号
	 */
	static void fillElectroInvoiceCode(final ReceiptInfoEditNewActivity activity) {
		// Same as fillCompanyName, using the electronic invoice's code.
		InvoiceType invoiceType = activity.electroInvoice;
		if (invoiceType != null) {
			if (!TextUtils.isEmpty(invoiceType.invoiceCode)) {
				activity.electroCodeInput.setText(activity.electroInvoice.invoiceCode);
			}
			Editable editable = activity.electroCodeInput.getText();
			if (editable != null) {
				activity.electroCodeInput.setSelection(editable.length());
			}
		}
	}

	/**
	 * 填充普通发票税号
	 */
	static void fillInvoiceCode(final ReceiptInfoEditNewActivity activity) {
		// Same pattern for the normal invoice's code.
		InvoiceType invoiceType = activity.normalInvoice;
		if (invoiceType != null) {
			String invoiceCode = invoiceType.invoiceCode;
			if (!TextUtils.isEmpty(invoiceCode)) {
				activity.normalCodeInput.setText(invoiceCode);
			}
			Editable editable = activity.normalCodeInput.getText();
			if (editable != null) {
				activity.normalCodeInput.setSelection(editable.length());
			}
		}
	}

	/**
	 * An empty or "0" switch shows the help icon, sends an exposure event and binds its click. "1"
	 * hides it, and any other value leaves it as it is.
	 */
	static void showTaxpayerHelp(final ReceiptInfoEditNewActivity activity, final ImageView helpIcon) {
		if (!TextUtils.isEmpty(activity.invoiceInfo.invoiceCodeHelpMsgSwitch)
				&& !"0".equals(activity.invoiceInfo.invoiceCodeHelpMsgSwitch)) {
			if ("1".equals(activity.invoiceInfo.invoiceCodeHelpMsgSwitch)) {
				helpIcon.setVisibility(View.GONE);
			}
		} else {
			helpIcon.setVisibility(View.VISIBLE);
			activity.onClickEventWithPageId("Neworder_Invoice_TaxpayerIDInfoExpo", "NeworderInvoiceInformation");
			helpIcon.setOnClickListener(new ReceiptTaxpayerIdClickListener(activity));
		}
	}

	/**
	 * 发票类型不可用时的按钮状态
	 */
	private void bindDisabledInvoiceType(final JDDrawableRadioButton button, final Map.Entry<String, Object> entry,
			final InvoiceInfoNew invoiceNew) {
		// The button stays visible with its label, but cannot be checked or clicked. The cant-use
		// message row is shown or hidden by the same rule as for enabled types.
		button.setVisibility(View.VISIBLE);
		button.setText((String) entry.getValue());
		button.setEnabled(false);
		button.setClickable(false);
		if (!TextUtils.isEmpty(invoiceNew.cantUseMsg)) {
			cantUseText.setVisibility(View.VISIBLE);
			cantUseText.setText(invoiceNew.cantUseMsg);
		} else {
			cantUseText.setVisibility(View.GONE);
		}
	}

	/**
	 * 带结果结束页面
	 */
	static void finishWithResult(final ReceiptInfoEditNewActivity activity) {
		// Returns the edited order under "ExtraNewCurrentOrder" with result code 4 and closes the
		// page.
		Intent intent = new Intent();
		intent.putExtra("ExtraNewCurrentOrder", activity.currentOrder);
		activity.setResult(4, intent);
		activity.finish();
	}
}
