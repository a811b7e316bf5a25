/*
 * An activity where the shopper picks coupons for an order being settled, shown in a usable tab
 * and an unusable tab over one shared ListView. onCreate reads the order from the intent, clears
 * its coupon data and asks OrderPresenter to load it. The OrderView callbacks then feed the
 * screen: showOrderSummary rebuilds everything, including the unusable-product header, the notice
 * bar and the snapshot of the first coupons, while showOrderDetail only re-splits the lists and
 * refreshes the adapters. Clicking a usable coupon sends a toggle to the presenter. Leaving by
 * back or title back picks a result code from the flags gathered along the way.
 */
package com.weltetia.global.bundles.settlement.virtualpay.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.settlement.core.activity.SettlementMvpBaseActivity;
import com.jd.lib.settlement.core.card.SettlementCardPresenter;
import com.jd.lib.settlement.core.presenter.OrderPresenter;
import com.jd.lib.settlement.core.view.callback.OrderView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.entity.CouponInfo;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.entity.cart.SubmitOrderProductInfo;
import com.weltetia.common.entity.settlement.EditCouponResponse;
import com.weltetia.common.ui.HorizontalListView;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.ui.JDListDialog;
import com.weltetia.common.ui.ListDialogEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.UpdateUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.dialog.FillOrderDialogs;
import com.weltetia.global.bundles.settlement.fillorder.listener.SerializableCallback;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import app.constants.JumpHelper;
import app.settlement.adapter.CouponAdapter;
import app.settlement.adapter.OrderCommodityAdapter;
import app.settlement.dialog.SettlementDialog;
import app.productdetail.view.CouponLayerView;
import app.settlement.popup.BottomTipView;
import app.text.TextHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's OrderView and as the item click listener of the coupon list, so
 * presenter results and list taps both land in this class.
 */
public class EditYouHuiLipinActivity extends SettlementMvpBaseActivity<OrderPresenter, BaseNavigator> implements OrderView,AdapterView.OnItemClickListener {
	private final String TAG = EditYouHuiLipinActivity.class.getSimpleName();

	/**
	 * Mirrors which tab is selected; the tab listener and onItemClick both read it, and coupon
	 * taps are handled only while it is true.
	 */
	private boolean usableTabSelected = false;
	private View usableTab;
	private View unusableTab;
	private TextView usableCountText;
	private TextView unusableCountText;
	/**
	 * Tip view shown below a fixed anchor by showCouponTip; its action button runs a
	 * CouponUseListener bound to this activity.
	 */
	BottomTipView couponStateHelper;

	private ListView couponListView;
	private View emptyView;
	private TextView emptyText;
	private LinearLayout footerView;
	private RelativeLayout headerView;
	private RelativeLayout hasMoreLayout;
	private TextView hasMoreText;
	private RelativeLayout retryButtonLayout;

	private HorizontalListView productListView;
	private TextView skuHintText;
	private Button bottomButton;

	/**
	 * Read from the "virtual_type" extra and -1 when absent; only the value 2 enables the has-more
	 * footer, the snapshot of original coupons and the restoring result code 7.
	 */
	private int virtualType = -1;
	private View listContainer;

	Button titleRightButton;
	NewCurrentOrder currentOrder;
	private int clickedPosition;
	/**
	 * Cart selection from the intent, handed unchanged to the presenter for useCoupon and
	 * submitOrder.
	 */
	public SubmitOrderProductInfo selectedCartInfo;
	/**
	 * Full coupon list of the current order; refreshCouponLists splits it into usableCoupons and
	 * unusableCoupons through CouponInfo.dealAllCoupons.
	 */
	ArrayList<CouponInfo> allCoupons;
	private ArrayList<CouponInfo> unusableCoupons;
	private ArrayList<CouponInfo> usableCoupons;

	private OrderCommodityAdapter skuAdapter;
	private CouponAdapter usableAdapter;
	private CouponAdapter unusableAdapter;
	/**
	 * Set by every showOrder callback; sent back as the "isReSetPassWord" extra and, when no other
	 * case applies, makes setActivityResult return code 10.
	 */
	private boolean passwordReset;
	private TextView titleText;

	/**
	 * Usable list position is saved when leaving that tab or before a toggle, and restored
	 * together with scrollOffsetTop, the pixel top of the first visible row; the unusable position
	 * is restored without an offset.
	 */
	private int usableScrollPosition = 0;
	private int unusableScrollPosition = 0;
	private int scrollOffsetTop = 0;

	private RelativeLayout bestCouponsLayout;
	private TextView bestCouponsText;
	private ImageView breakdownIcon;

	private LinearLayout exceptionLayout;
	private TextView exceptionSubText;
	private TextView exceptionMainText;
	private TextView exceptionActionText;

	/**
	 * Indexes into allCoupons of the selected coupons, rebuilt by collectSelectedIndexes.
	 */
	ArrayList<Integer> selectedIndexes = new ArrayList<Integer>();
	/**
	 * changedByUser is set only by markCouponsEdited, while couponsEdited is set by a coupon tap
	 * or the recommend button; edited but not changed by the user, with virtualType 2, makes
	 * setActivityResult restore the snapshot.
	 */
	private boolean changedByUser = false;
	private boolean couponsEdited = false;
	/**
	 * supportSkuCount counts coupons with a non-empty supported SKU id list; supportSkuLimit comes
	 * from the order and is passed to both adapters.
	 */
	private int supportSkuCount;
	private int supportSkuLimit;
	/**
	 * Result code used by finishWithResult.
	 */
	private int resultCodeOk = 5;
	/**
	 * Copies of the coupons taken in showOrderSummary while couponsEdited is still false; used as
	 * the coupon list of the order returned with result 7, and cleared in onDestroy.
	 */
	private ArrayList<CouponInfo> originalCoupons = new ArrayList<CouponInfo>();
	/**
	 * Products that cannot use coupons, merged from three order lists in showOrderSummary and
	 * shown in the unusable-tab header with cantUseMsg as its hint.
	 */
	private ArrayList<OrderCommodity> unusableSkus;
	private String cantUseMsg;

	/**
	 * The presenter is an OrderPresenter; every getPresenter() cast in this class depends on it.
	 */
	@Override
	protected BasePresenter createPresenter() {
		return new OrderPresenter();
	}

	/**
	 * Makes the "Coupons_BlankPagePV" event with label "1" fire at most once per activity
	 * instance, the first time a non-empty usable list is shown.
	 */
	private boolean blankPvSent; 

	/**
	 * Created on first use and then reused; its button listeners are set again on each show.
	 */
	private JDDialog unsupportVersionDialog = null;
	
	/**
	 * No navigator is used by this screen.
	 */
	protected BaseNavigator createNavigator() {
		return null;
	}
	
	/**
	 * Returns a CouponLayerView; showExceptionOrEmpty and showOrderSummary cast
	 * super.cardPresenter to that type, so changing it breaks those casts.
	 */
	@Override
	protected SettlementCardPresenter createCardPresenter(){
		return new CouponLayerView(this,this);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		// The platform requires requestWindowFeature before window content is added, so it runs
		// ahead of super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(arg0);
		((OrderPresenter) getPresenter()).attachUI(this);
		titleText = (TextView) findViewById(com.weltetia.common.R.id.titleText);
		couponListView = (ListView) findViewById(R.id.bp);
		couponListView.setOnItemClickListener(this);
		
		couponListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		emptyView = findViewById(R.id.s2);
		emptyText = (TextView) findViewById(R.id.s3);
		retryButtonLayout = (RelativeLayout) findViewById(R.id.bj);
		couponStateHelper = new BottomTipView(this);

		// Footer and header are inflated once and may be null; showCouponList adds them to the
		// list only when the list has none.
		footerView = (LinearLayout) ImageUtil.inflate(this, R.layout.d1, null);
		if (footerView != null){
			hasMoreLayout = (RelativeLayout) footerView.findViewById(R.id.ly);
			hasMoreText = (TextView) footerView.findViewById(R.id.tr);
		}

		headerView = (RelativeLayout) ImageUtil.inflate(this, R.layout.cy, null);
		if (headerView != null){
			productListView = (HorizontalListView) headerView.findViewById(R.id.za);
			productListView.setDividerWidth(DPIUtil.dip2px(10));
			skuHintText = (TextView) headerView.findViewById(R.id.vv);
		}

		setTitleBack((ImageView)findViewById(com.weltetia.common.R.id.title_back));
        initTitleRightFunction();
		
		titleRightButton = (Button) findViewById(com.weltetia.common.R.id.titleRightButton);
		titleRightButton.setBackgroundColor(0);
		listContainer = findViewById(R.id.ek);
		bottomButton = (Button) findViewById(R.id.a0);
		// The container stays hidden until a non-empty usable list is shown.
		listContainer.setVisibility(View.GONE);

		usableTab = findViewById(R.id.rv);
		unusableTab = findViewById(R.id.rz);
		
		usableCountText = (TextView) findViewById(R.id.rw);
		unusableCountText = (TextView) findViewById(R.id.s0);
		
		usableTab.setOnClickListener(tabClickListener);
		unusableTab.setOnClickListener(tabClickListener);

		bestCouponsLayout = (RelativeLayout) findViewById(R.id.bi);
		bestCouponsText = (TextView) findViewById(R.id.bh);
		breakdownIcon = (ImageView) findViewById(R.id.kc);

		// The recommend button shares tabClickListener, which tells the three views apart by id.
		recommendButton = (Button) findViewById(R.id.af);
		recommendButton.setOnClickListener(tabClickListener);

		exceptionLayout =  (LinearLayout) findViewById(R.id.bo);
		exceptionSubText = (TextView) findViewById(R.id.w5);
		exceptionMainText = (TextView) findViewById(R.id.w4);
		exceptionActionText = (TextView) findViewById(R.id.w3);
		
		bottomButton.setOnClickListener(new CouponConfirmListener(this));
		titleRightButton.setOnClickListener(new CouponUseReadListener(this));
		couponStateHelper.setActionClickListener(new CouponUseListener(this));
		Intent intent = getIntent();
		// Reads the type, order and cart extras; the order is the only one whose absence closes
		// the screen.
		virtualType = intent.getIntExtra("virtual_type", -1);
		currentOrder = (NewCurrentOrder) intent.getSerializableExtra("ExtraNewCurrentOrder");
		selectedCartInfo = intent.getParcelableExtra("selectedCartResponseInfo");
		// finish() does not return from onCreate, so the rest of the setup below still runs with a
		// null order.
		if (currentOrder == null){
			finish();			
		} else {
			// Empties the coupon list, function id and notice data of the received order before
			// handing it to the presenter with the recommend flag false.
			currentOrder.getCouponInfo().clear();
     		currentOrder.setFunctionId("");
     		currentOrder.notifyInfos = null;
			((OrderPresenter)getPresenter()).showOrder(this, currentOrder, false);
		}
		titleRightButton.setTextColor(getResources().getColor(com.weltetia.common.R.color.common_title_right_textview_color));
		titleRightButton.setVisibility(View.VISIBLE);

		titleText.setText(R.string.cz);
		titleRightButton.setText(R.string.cy);
		// The coupon lists are still null here, so the tab titles show no counts yet.
		updateTabCounts();
		attachListView(couponListView);

		setUseBasePV(false);
	}

	/**
	 * Joins the ids of the selected usable coupons with commas, e.g. selected "A" and "C" give
	 * batch_id "A,C", and none gives an empty value; usableCoupons must be non-null. Used as the
	 * event parameter for the breakdown events.
	 */
	private String buildSelectedCouponJson(){
		JSONObject jsonObject = new JSONObject();
		String selectedCouponIds = "";
		for (CouponInfo couponInfo : usableCoupons){
			if(couponInfo.selected){
				if(selectedCouponIds.length() == 0) {
					selectedCouponIds = couponInfo.getId();
				}else{
					selectedCouponIds += ","+couponInfo.getId();
				}
			}
		}
		try {
			jsonObject.put("batch_id", selectedCouponIds);
			jsonObject.put("coupon_real_amount", currentOrder.discountFee);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Each tab title is its base string plus the list size in brackets, e.g. three usable coupons
	 * give the base text followed by "(3)"; a null list gives the base text alone.
	 */
	private void updateTabCounts() {
		String usableTitle = this.usableCoupons == null ? getString(R.string.d0) : getString(R.string.d0) + "(" + this.usableCoupons.size() + ")";
		String unusableTitle = this.unusableCoupons == null ? getString(R.string.d1) : getString(R.string.d1) + "(" + this.unusableCoupons.size() + ")";
		usableCountText.setText(usableTitle);
		unusableCountText.setText(unusableTitle);
	}

	/**
	 * Re-splits allCoupons only when both it and the order exist, otherwise the previous lists
	 * stay. With b true it also sends the page view and an event labelled "unusable
	 * count_supportSkuCount", e.g. 4 unusable and 2 gives "4_2", so supportSkuCount must be
	 * computed first.
	 */
	private void refreshCouponLists(boolean b) {
		if (allCoupons != null && currentOrder != null) {
			supportSkuLimit = currentOrder.getShowCanUseSkulimitNum();
			EditCouponResponse editCouponResponse = new EditCouponResponse();
			editCouponResponse = CouponInfo.dealAllCoupons(allCoupons, editCouponResponse);
			unusableCoupons = editCouponResponse.getUnUseCouponList();
			usableCoupons = editCouponResponse.getCanUseCouponList();
		}
		if (b) {
			JDMtaUtils.sendPagePv(getBaseContext(), this, CouponInfo.MAX_VALUE_COUPONS_COUNT + "", "NeworderCouponsInformation", "");
			if (unusableCoupons != null) {	
				String label = unusableCoupons.size() + "_" + supportSkuCount;
				onClickEventWithPageId("Coupons_Unusable_UnusableCouponsNumber", label, "", "NeworderCouponsInformation");
			}
		}
	}

	/**
	 * Updates adapters only when they already exist, since showCouponList creates them; shows the
	 * exception or empty view when the usable tab is active with no coupons, and restores the
	 * usable scroll position whichever tab is active.
	 */
	private void refreshAdapters() {
		if((usableCoupons == null || (usableCoupons != null && usableCoupons.isEmpty())) && usableTab.isSelected()){
			showExceptionOrEmpty();
		}
		if (usableAdapter != null && usableCoupons != null) {
			usableAdapter.updateData(usableCoupons, supportSkuLimit, currentOrder.getNoCanUsedCouponExplainMsg());
			usableAdapter.notifyDataSetChanged();
		}
		if (unusableAdapter != null && unusableCoupons != null) {
			unusableAdapter.updateData(unusableCoupons, supportSkuLimit, currentOrder.getNoCanUsedCouponExplainMsg());
			unusableAdapter.notifyDataSetChanged();
		}
		couponListView.setSelectionFromTop(usableScrollPosition, scrollOffsetTop);
	}

	/**
	 * Resets isModify on every coupon and rebuilds the selected indexes and the supported-SKU
	 * count, e.g. selected coupons at 0 and 2 of four give [0, 2]; a null or empty list leaves
	 * both untouched.
	 */
	private void collectSelectedIndexes() {
		if (allCoupons != null && !allCoupons.isEmpty()) {
			selectedIndexes.clear();
			supportSkuCount = 0;
			int i = 0;
			for (CouponInfo couponInfo : allCoupons) {
				couponInfo.isModify = false;
				if (couponInfo.getSelected()) {
					selectedIndexes.add(i);
				}
				if (couponInfo.getSupportSkuIDs() != null && !couponInfo.getSupportSkuIDs().isEmpty()) {
					supportSkuCount++;
				}
				i++;
			}
		}
	}

	private View.OnClickListener tabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A tap on the tab already shown returns early; otherwise the position of the tab
			// being left is saved before switching and the list is attached again.
			int id = v.getId();
			if (id == R.id.rv) {
				if (usableTabSelected) {
					return;
				}
				unusableScrollPosition = couponListView.getFirstVisiblePosition();
				switchToUsable(EditYouHuiLipinActivity.this);
				EditYouHuiLipinActivity.this.onClickEventWithPageId("Coupons_Usable", "NeworderCouponsInformation");
                attachListView(couponListView);
                updateBestCouponsMsg();
			} else if (id == R.id.rz) {
				if (!usableTabSelected) {
					return;
				}
                // Leaving the usable tab also saves the pixel top of its first visible row so the
                // exact offset can be restored.
                usableScrollPosition = couponListView.getFirstVisiblePosition();
				View topCouponView = couponListView.getChildAt(0);
				scrollOffsetTop = topCouponView != null ? topCouponView.getTop() : 0;
				switchToUnusable(EditYouHuiLipinActivity.this);
				EditYouHuiLipinActivity.this.onClickEventWithPageId("Coupons_Unusable", "NeworderCouponsInformation");
				attachListView(couponListView);
                hideBestCoupons(EditYouHuiLipinActivity.this);
			} else if (id == R.id.af) {
                ((OrderPresenter)getPresenter()).showOrder(EditYouHuiLipinActivity.this,currentOrder,true);
				// Marks the coupons edited after the recommend reload is requested, so
				// setActivityResult can still restore the snapshot unless the user changed
				// something.
				couponsEdited = true;
			}
		}
	};
	private Button recommendButton;

	/**
	 * Static helpers that set the flag and the selected state of both tabs before showing the
	 * matching list.
	 */
	static void switchToUsable(EditYouHuiLipinActivity activity) {
		activity.usableTabSelected = true;
		activity.usableTab.setSelected(true);
		activity.unusableTab.setSelected(false);
		activity.showCouponList(true);
	}

	static void switchToUnusable(EditYouHuiLipinActivity activity) {
		activity.usableTab.setSelected(false);
		activity.unusableTab.setSelected(true);
		activity.usableTabSelected = false;
		activity.showCouponList(false);
	}

	static void hideBestCoupons(EditYouHuiLipinActivity activity) {
		RelativeLayout layout = activity.bestCouponsLayout;
		if (layout != null) {
			layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds footer and header once, then shows the chosen list or the exception or empty view. The
	 * header only stays on the unusable tab when there are unusable products. Adapters are built
	 * on first show and reused afterwards.
	 */
	private void showCouponList(boolean isUsable) {
		if(couponListView == null) return;
		if (footerView != null && couponListView.getFooterViewsCount() <= 0) {
			couponListView.addFooterView(footerView);
		}
		if (headerView != null && couponListView.getHeaderViewsCount() <= 0) {
			couponListView.addHeaderView(headerView);
		}
		if (isUsable) {
			if (headerView != null && couponListView.getHeaderViewsCount() >= 0) {
				couponListView.removeHeaderView(headerView);
			}			
			if(usableCoupons == null || usableCoupons.isEmpty()){
				showExceptionOrEmpty();
			}else{
				// Counts the first non-empty usable list shown as a blank-page event with label
				// "1".
				if(!blankPvSent){
					blankPvSent = true;
					onClickEventWithPageId("Coupons_BlankPagePV", "1", "", "NeworderCouponsInformation");
				}
				if(usableAdapter == null){
					usableAdapter = new CouponAdapter(this, usableCoupons, true,currentOrder.getOrderCommodityArrayList(),supportSkuLimit,currentOrder.getNoCanUsedCouponExplainMsg());
				}
				couponListView.setAdapter(usableAdapter);
				couponListView.setVisibility(View.VISIBLE);
				couponListView.setSelectionFromTop(usableScrollPosition, scrollOffsetTop);
				listContainer.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				updateHasMore();
			}
		} else {
			if(unusableCoupons == null || unusableCoupons.isEmpty()){
				showExceptionOrEmpty();
			}else{
				couponListView.setVisibility(View.VISIBLE);
				if(unusableAdapter == null){
					unusableAdapter = new CouponAdapter(this, unusableCoupons, false,currentOrder.getOrderCommodityArrayList(),supportSkuLimit,currentOrder.getNoCanUsedCouponExplainMsg());
				}
				couponListView.setAdapter(unusableAdapter);
				// The unusable list is restored by position only, and listContainer is hidden on
				// this tab.
				couponListView.setSelection(unusableScrollPosition);
				couponListView.setVisibility(View.VISIBLE);
				listContainer.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
				
				// Without unusable products the header is removed; otherwise the product adapter
				// is built once, logging its exposure event, and later only given the new list.
				if (unusableSkus == null || unusableSkus.isEmpty()) {
					if (headerView != null && couponListView.getHeaderViewsCount() >= 0) {
						couponListView.removeHeaderView(headerView);
					}
				} else if(currentOrder != null && headerView != null){
					if(unusableSkus != null && !unusableSkus.isEmpty()){
						if (skuAdapter == null) {
							onClickEventWithPageId("Coupons_Unusable_Product", "NeworderCouponsInformation");
							skuAdapter = new OrderCommodityAdapter(unusableSkus, this);
							productListView.setAdapter(skuAdapter);
						} else {
							skuAdapter.setCommodities(unusableSkus);
							skuAdapter.notifyDataSetChanged();
						}
						if(!TextUtils.isEmpty(cantUseMsg)){
							skuHintText.setText(cantUseMsg);
							skuHintText.setVisibility(View.VISIBLE);
						}else{
							skuHintText.setVisibility(View.GONE);
						}
					}
				}
				updateHasMore();
			}
		}
	}
	
	
	/**
	 * Shows the exception panel only when isCouponException holds: type 1 and type 2 choose the
	 * action text and log labels "2" and "3". Any other state hides the list and shows the generic
	 * empty view.
	 */
	private void showExceptionOrEmpty(){
		if(currentOrder != null && isCouponException()){
			CouponLayerView presenter = (CouponLayerView) super.cardPresenter;
			if(presenter!=null){
				presenter.setExceptionShown(true);
			}
			exceptionLayout.setVisibility(View.VISIBLE);
			retryButtonLayout.setVisibility(View.GONE);
			listContainer.setVisibility(View.GONE);
			exceptionMainText.setText(currentOrder.couponExceptionMainMsg);
			exceptionSubText.setText(currentOrder.couponExceptionMsg);
			int type = currentOrder.couponExceptionType;
			if(1 == type){
				exceptionActionText.setText(getResources().getString(R.string.cq));
				onClickEventWithPageId("Coupons_BlankPagePV", "2", "", "NeworderCouponsInformation");
			}else if(2 == type){
				onClickEventWithPageId("Coupons_BlankPagePV", "3", "", "NeworderCouponsInformation");
				exceptionActionText.setText(getResources().getString(R.string.cr));
			}
			// A new listener is attached on every call.
			exceptionActionText.setOnClickListener(new CouponExceptionListener(this));
		}else{
			couponListView.setVisibility(View.GONE);
			listContainer.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyText.setText(R.string.cu);
		}
	}
	
	/**
	 * Like switchToUsable but also refreshes the tab counts first; does nothing before the list
	 * view exists.
	 */
	private void showUsableTab() {
		if(couponListView == null) return;
		updateTabCounts();
		usableTabSelected = true;
		usableTab.setSelected(true);
		unusableTab.setSelected(false);
		showCouponList(usableTabSelected);
	}

	/**
	 * The left button only dismisses; the right one starts the coupon update flow and then
	 * dismisses.
	 */
	private void showUnsupportVersionDialog() {
		if (unsupportVersionDialog == null) {
			unsupportVersionDialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this, currentOrder.getUnSupportVersionMessage(), getResources().getString(R.string.cw), getResources().getString(R.string.d6));
		}
		
		unsupportVersionDialog.setOnLeftButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(unsupportVersionDialog != null){
					unsupportVersionDialog.dismiss();
				}
			}
		});
		unsupportVersionDialog.setOnRightButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UpdateUtil.updateForCoupon(EditYouHuiLipinActivity.this);
				if(unsupportVersionDialog != null){
					unsupportVersionDialog.dismiss();
				}
			}
		});
		unsupportVersionDialog.show();
	}

	/**
	 * Shows the best-coupon banner when the order has a message, highlighting the discount and,
	 * when flagged, a breakdown icon whose dialog highlights the fee in the breakdown text. The
	 * banner is hidden when there is no message.
	 */
	private void updateBestCouponsMsg() {
		if(currentOrder != null && !TextUtils.isEmpty(currentOrder.bestCouponsMsg) && bestCouponsLayout != null){
			final NewCurrentOrder order = currentOrder;
			SpannableString bestCouponsSpan = new SpannableString(currentOrder.bestCouponsMsg);
			// Highlighting needs the message to contain discountFee and a currency sign; it starts
			// at the first sign and spans discountFee.length() characters.
			if(!TextUtils.isEmpty(order.discountFee) && currentOrder.bestCouponsMsg.contains(order.discountFee)){
				int i = currentOrder.bestCouponsMsg.indexOf("฿");
				int end = i + order.discountFee.length();
				if(i >= 0 && i < end){
					bestCouponsSpan.setSpan(new ForegroundColorSpan(getResources().getColor(com.weltetia.common.R.color.c_f23030)), i, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
			}

			breakdownIcon.setVisibility(currentOrder.breakdownFlag?View.VISIBLE:View.GONE);

			// Logs the exposure of the breakdown icon with the selected-coupon JSON each time the
			// banner is refreshed with the flag on.
			if(currentOrder.breakdownFlag) JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "Coupons_NotFullyRedeemedExpo", EditYouHuiLipinActivity.class.getSimpleName(),buildSelectedCouponJson(), "NeworderCouponsInformation");

			if(!TextUtils.isEmpty(order.breakdownMsg) && order.discountFee != null && currentOrder.breakdownMsg.contains(order.discountFee)) {
				final SpannableString breakdownText = new SpannableString(currentOrder.breakdownMsg);

				// Highlights the first occurrence of the fee, e.g. "Only 5.00 used" with fee
				// "5.00" gives start 5 and end 9.
				int i2 = currentOrder.breakdownMsg.indexOf(order.discountFee);
				int end = i2 + order.discountFee.length();
				if(i2 >= 0 && i2 <= end){
					breakdownText.setSpan(new ForegroundColorSpan(getResources().getColor(com.weltetia.common.R.color.c_f23030)), i2, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				// The click listener is only set when the breakdown text contains the fee;
				// otherwise the icon keeps any listener set earlier.
				breakdownIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final JDDialog jdDialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(EditYouHuiLipinActivity.this, breakdownText, getResources().getString(R.string.a3));
						jdDialog.setOnLeftButtonClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								jdDialog.dismiss();
							}
						});
						jdDialog.show();
						JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "Coupons_NotFullyRedeemedIconClick", EditYouHuiLipinActivity.class.getSimpleName(),buildSelectedCouponJson(), "NeworderCouponsInformation");
					}
				});
			}

			bestCouponsText.setText(bestCouponsSpan);
			bestCouponsLayout.setVisibility(View.VISIBLE);
			recommendButton.setVisibility(currentOrder.showRecommendButton?View.VISIBLE:View.GONE);
		}else if(bestCouponsLayout != null){
			bestCouponsLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void showCouponTip() {
		if (couponStateHelper != null) {
			couponStateHelper.showBelow(R.id.g8);
		}
	}
	
	/**
	 * Logs the has-more event whenever the order reports more, but shows the footer only for
	 * virtualType 2 with both footer views present, falling back to a default text when the
	 * order's message is empty.
	 */
	public void updateHasMore() {
		if (currentOrder == null) {
			return;
		}
		if(currentOrder.isHasMore()){
			onClickEventWithPageId("Coupons_hasmore", "", "Coupons_hasmore", "NeworderCouponsInformation");
		}
		if (virtualType != 2 || !currentOrder.isHasMore() || hasMoreLayout == null || hasMoreText == null) {
			if (hasMoreLayout != null) {
				hasMoreLayout.setVisibility(View.GONE);
			}
			return;
		}
		String msg = currentOrder.getHasMoreMessage();
		if (TextUtils.isEmpty(msg)) {
			msg = getResources().getString(R.string.ct);
		}
		hasMoreText.setText(msg);
		hasMoreLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void showDialogList(List<ListDialogEntity> list) {
		final String title = getResources().getString(R.string.d8);
		final String descripe = getResources().getString(R.string.ik);
		if(!list.isEmpty()){
			JDListDialog jdListDialog =  JDDialogFactory.getInstance().createJdDialogWithStyle8(this, title, list,descripe);
	    	jdListDialog.setCanceledOnTouchOutside(true);
	    	jdListDialog.show();
		}
	}

	/**
	 * Replaces the order, marks the password as reset and asks the presenter to show it again with
	 * the recommend flag false.
	 */
	@Override
	public void showOrder(NewCurrentOrder currentOrder) {
		passwordReset = true;
		this.currentOrder = currentOrder;
		((OrderPresenter) getPresenter()).showOrder(this, this.currentOrder, false);
	}

	/**
	 * Refresh path after a coupon change. If any step throws, both adapters are dropped and
	 * rebuilt through showUsableTab; a second failure is only logged.
	 */
	@Override
	public void showOrderDetail(NewCurrentOrder currentOrder) {
		if (currentOrder == null){
			return;
		}
		allCoupons = currentOrder.getCouponInfo();
		collectSelectedIndexes();
		try {
			refreshCouponLists(false);
			refreshAdapters();
			updateTabCounts();
            updateBestCouponsMsg();
		} catch (Exception e) {
			try {
				usableAdapter = null;
				unusableAdapter = null;
				refreshCouponLists(false);
				showUsableTab();
				updateBestCouponsMsg();
			} catch (Exception e2) {
				if (Log.I)
					Log.i(TAG, TextHelper.startBuilder("Exception-->").append(e2.getMessage()).toString());
			}
		}
	}

	/**
	 * Full load path: stores the order, toasts the recommend result, snapshots coupons, rebuilds
	 * the unusable products, shows the notice bar and then the lists.
	 */
	@Override
	public void showOrderSummary(NewCurrentOrder currentOrder) {
		if (currentOrder == null){
			return;
		}
		this.currentOrder = currentOrder;
		allCoupons = this.currentOrder.getCouponInfo();
		if(!TextUtils.isEmpty(this.currentOrder.useRecommendResut)){
			ToastUtils.showToastInCenter(this.currentOrder.useRecommendResut);
		}
		collectSelectedIndexes();
		// keep a copy of the first loaded coupons, restored when leaving without a change by the user
		if(!couponsEdited && currentOrder != null && virtualType == 2){
			final ArrayList<CouponInfo> couponInfos = currentOrder.getCouponInfo();
			if(couponInfos != null && !couponInfos.isEmpty()){
				for(CouponInfo c: couponInfos)
				{
					CouponInfo c1 = null;
					// When cloning fails, the copy keeps only the selected flag, id and key.
					try {
						c1 = (CouponInfo) c.clone();
					} catch (Exception e) {
						c1 = new CouponInfo();
						c1.selected = c.getSelected();
						c1.id = c.getId();
						c1.key = c.getKey();
					}
					originalCoupons.add(c1);
				}
			}
		}
		if(this.currentOrder != null){
			cantUseMsg = this.currentOrder.getCantUseCouponsMsg();
			// Rebuilt from empty on every call, in the order of the three unusable lists.
			unusableSkus = new ArrayList<OrderCommodity>();
			
			ArrayList<OrderCommodity> unuseJQSkus = this.currentOrder.getUnuseDQSkus();
			if(unuseJQSkus != null && !unuseJQSkus.isEmpty()){
				unusableSkus.addAll(unuseJQSkus);
			}
			unuseJQSkus = this.currentOrder.getUnuseJQSkus();
			if(unuseJQSkus != null && !unuseJQSkus.isEmpty()){
				unusableSkus.addAll(unuseJQSkus);
			}
			unuseJQSkus = this.currentOrder.getUnuseCouponsSkus();
			if(unuseJQSkus != null && !unuseJQSkus.isEmpty()){
				unusableSkus.addAll(unuseJQSkus);
			}
		}

		// The notice bar is shown through the card presenter, and its exposure event carries the
		// notice text of the order.
		final NewCurrentOrder order = this.currentOrder;
		String functionId = order.getFunctionId();
		CouponNoticeCallback noticeCallback = new CouponNoticeCallback(this, order);
		CouponLayerView presenter = (CouponLayerView) super.cardPresenter;
		if(presenter!=null){
			presenter.showNoticeBar(order, functionId, noticeCallback);
		}
		JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(),"Coupons_NoticeBarExpo",EditYouHuiLipinActivity.class.getSimpleName(), JumpHelper.getNotifyText(order.notifyInfos), "NeworderCouponsInformation");
		// The lists must be split before showUsableTab builds adapters, and refreshAdapters runs
		// after so new data reaches existing adapters before the list scrolls back to the top.
		refreshCouponLists(true);
		showUsableTab();
        updateBestCouponsMsg();
		refreshAdapters();
		couponListView.smoothScrollToPosition(0);
	}

	/**
	 * The only place that sets changedByUser, which stops setActivityResult from restoring the
	 * snapshot.
	 */
	public void markCouponsEdited() {
		changedByUser = true;
	}

	/**
	 * Shows the error message as a toast, or a default text when it is empty.
	 * @param errorMsg
	 */
	@Override
	public void showMessage(String errorMsg) {
		// Replaces an empty or null message with a default text.
		if (TextUtils.isEmpty(errorMsg)) {
			errorMsg = getResources().getString(R.string.d7);
		}
		ToastUtils.showToast(errorMsg);
	}

	/**
	 * Returns the current order and the password flag with code 5, then closes.
	 */
	final void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("ExtraNewCurrentOrder", currentOrder);
		intent.putExtra("isReSetPassWord", passwordReset);
		setResult(resultCodeOk, intent);
		finish();
	}
	
	/**
	 * True only when the order has a non-empty main exception message and an exception type of 1
	 * or 2; currentOrder must not be null.
	 */
	public boolean isCouponException() {
		if (TextUtils.isEmpty(currentOrder.couponExceptionMainMsg)
				|| !(1 == currentOrder.couponExceptionType
						|| 2 == currentOrder.couponExceptionType)) {
			return false;
		}
		return true;
	}

	/**
	 * Clears the snapshot and, when set, removes delayedTask from the base handler.
	 */
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if (originalCoupons != null) {
		    originalCoupons.clear();
        }
		if (delayedTask != null && getHandler() != null){
			getHandler().removeCallbacks(delayedTask);
		}
	}
	
	@Override
	public boolean isRetain() {
		return false;
	}

	@Override
	protected int createLayout() {
		return R.layout.activity_edit_youhui_lipin;
	}

	/**
	 * Id 0 builds the open-password dialog whose callback submits the order; id 2000 builds a
	 * settlement dialog closable by an outside touch; other ids go to the base class.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 0:
			dialog = FillOrderDialogs.createOpenPasswordDialog(this, currentOrder,new SerializableCallback() {
				@Override
				public void onValue(Serializable value) {
					OrderPresenter presenter = (OrderPresenter)getPresenter();
					presenter.submitOrder(EditYouHuiLipinActivity.this,getHttpGroupaAsynPool(),selectedCartInfo,currentOrder);
				}
			});
			break;
		case 2000:
			dialog = new SettlementDialog(this, id);
			dialog.setCanceledOnTouchOutside(true);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	/**
	 * Back sets the result, closes and consumes the key; other keys go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setActivityResult();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The result is set before the base class handles the title back.
	 */
	@Override
	public void onTitleBack() {
		setActivityResult();
		super.onTitleBack();
	}

	/**
	 * Picks the result in priority order: an exception with no coupons finishes with code 5;
	 * edited without a user change, with type 2, returns the snapshot with code 7; a password
	 * reset returns code 10; anything else cancels. E.g. type 2 after only pressing recommend
	 * gives code 7.
	 */
	public void setActivityResult() {
		if (currentOrder != null && currentOrder.getCouponInfo().isEmpty() && isCouponException()) {
			finishWithResult();
		} else if (!changedByUser && couponsEdited && virtualType == 2 && currentOrder != null) {
			Intent intent = new Intent();
			currentOrder.setCouponInfo(originalCoupons);
			intent.putExtra("ExtraNewCurrentOrder", currentOrder);
			intent.putExtra("isReSetPassWord", passwordReset);
			setResult(7, intent);
		} else if(passwordReset){
			Intent intent = new Intent();
			intent.putExtra("ExtraNewCurrentOrder", currentOrder);
			intent.putExtra("isReSetPassWord", passwordReset);
			setResult(10, intent);
		}else{
			setResult(RESULT_CANCELED);
		}
	}

	/**
	 * No-op; these three callbacks show nothing on this screen.
	 */
	@Override
	public void showToast(String msg) {

	}

	@Override
	public void showProgress() {

	}

	@Override
	public void hideProgress() {

	}

	/**
	 * Only removed in onDestroy.
	 */
	Runnable delayedTask;

	/**
	 * Handles taps on the usable tab only, marking the coupons edited before any check. The
	 * position indexes usableCoupons directly, since no header is kept on that tab; a tap on the
	 * footer goes past the list end and is caught and logged below.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
		if (Log.D)
			Log.d(TAG, "position = " + position);
		
		if (!usableTabSelected) {
			return;
		}
		couponsEdited = true;
		try {
            CouponInfo couponInfo = usableCoupons.get(position);
			if(couponInfo == null){
				return;
			}

            if (couponInfo.readOnly) {
                ToastUtils.shortToast(getResources().getString(R.string.cs));
                return;
            }

			String totalFeeWasteMsg = currentOrder.getTotalFeeWasteMsg();
			// Warns, without blocking, when selecting a style-2 coupon whose freight discount
			// exceeds the fee left in the order.
			if(!couponInfo.selected && !TextUtils.isEmpty(totalFeeWasteMsg) && couponInfo.getCouponStyle().intValue() == 2
                    && couponInfo.FreightDiscountDouble - currentOrder.getLeftTotalFee()>0){
				ToastUtils.shortToast(totalFeeWasteMsg);
			}
			
			currentOrder.setChangeJingOrDongQuan(true);
			
			if (couponInfo.onlySupportNewVersion) {
				showUnsupportVersionDialog();
			} else {
				// Selecting a coupon whose type appears in the order's coupon type string while
				// the payment password is off opens dialog 0 instead of applying it; e.g. type 3
				// with "2,3" matches.
				if(!couponInfo.getSelected() && !currentOrder.getIsOpenPaymentPassword() && currentOrder.getCounponType().contains(""+couponInfo.getCouponType().intValue())){
					showDialog(0);
				}else{
					if(couponInfo.getSelected()){
						onClickEventWithPageId("Coupons_Coupons_cancel", "NULL", "", "NeworderCouponsInformation");
					}else{
						onClickEventWithPageId("Coupons_Coupons", "NULL", "", "NeworderCouponsInformation");
					}
					
					// The scroll state is saved before the request so refreshAdapters can put the
					// list back where it was.
					usableScrollPosition = couponListView.getFirstVisiblePosition();
					View topCouponView = couponListView.getChildAt(0);
					scrollOffsetTop = topCouponView == null ? 0 : topCouponView.getTop();
					clickedPosition = position;
					View v = couponListView.getChildAt(position);
					if(v != null){
						v.getY();
					}
					((OrderPresenter)getPresenter()).useCoupon(this, currentOrder, selectedCartInfo, couponInfo, !couponInfo.getSelected(), getIntent().getBooleanExtra("isO2O",false));
				}
			}
		} catch (Exception e) {
			if (Log.I)
				Log.i(TAG, TextHelper.startBuilder("Exception-->").append(e.getMessage()).toString());
		}
	}
}
