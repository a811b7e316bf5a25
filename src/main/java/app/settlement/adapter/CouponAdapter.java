/*
 * Binds each coupon in a list to a row view, picking a layout branch from the coupon's type (2, 0,
 * 1) or style (3) and filling in its discount amount, threshold, validity dates, scope label and
 * limit notes. getView looks up the row's child views and stores them in instance fields.
 * applyCouponStyle and updatePlatformLimit then read those fields, so they only act on the right
 * row when called from getView after the lookup. The scope label is a tag layout drawn into a
 * bitmap and placed as an image span in front of the scope text. In non-checkable lists, tapping
 * the product link on an unusable coupon runs showSupportedGifts, which collects the order items
 * and gifts the coupon supports and shows them in a dialog.
 */
package app.settlement.adapter;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.settlement.core.ui.AutoAdjustMultiPartView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.CouponInfo;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.entity.OrderCommodityGift;
import com.weltetia.common.entity.settlement.DialogEntity;
import com.weltetia.common.ui.ViewHolder;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.dialog.CommodityListHolder;
import com.weltetia.global.bundles.settlement.fillorder.dialog.CustomViewDialog;
import com.weltetia.global.bundles.settlement.virtualpay.activity.EditYouHuiLipinActivity;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.sdk.language.LanguageController;

import app.text.TextHelper;
import app.settlement.text.TextInputUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CouponAdapter extends ObjectListAdapter<CouponInfo> {
	/**
	 * Supplies resources, inflation, analytics context and the dialog host for everything below.
	 */
	private BaseActivity activity;
	/**
	 * Order items searched by showSupportedGifts; their count is cached separately in
	 * commodityCount and is not refreshed by updateData.
	 */
	private ArrayList<OrderCommodity> commodities;
	private int commodityCount;
	/**
	 * Upper bound for the product-link check in getView: the link shows only while supported-id
	 * count times commodityCount stays below this value.
	 */
	private int threshold;
	/**
	 * Passed to the commodity list dialog; an empty value means no dialog is built.
	 */
	private String sourceTag;

	/**
	 * Views of the row currently being bound; getView overwrites all of these on every call, so
	 * they refer to the latest row only.
	 */
	private TextView couponDesc;
	private TextView platformLimitView;

	private View discount_layout;
	private AutoAdjustMultiPartView discount;

	private AutoAdjustMultiPartView full_discount;

	private AutoAdjustMultiPartView discount_amount;
	private AutoAdjustMultiPartView quota;

	private TextView exchange_left;
	private TextView myDiscount;

	private TextView couponQuota;
	private View below_redpacket_layout;
	private TextView below_msg1;
	private TextView below_msg2;

	private View couponBackground;
	private View divider;
	private View drain;

	private RelativeLayout below_special;
	private TextView limitDesc1_text;

	public CouponAdapter(BaseActivity activity, ArrayList<CouponInfo> coupons, boolean checkable, ArrayList<OrderCommodity> commoditys, int threshold, String type){
		super(coupons, checkable);
		this.activity = activity;
		this.commodities = commoditys;
		// A null list counts as zero items, which keeps the product link hidden because the
		// product in getView is then 0.
		this.commodityCount = commoditys == null? 0 : commoditys.size();
		this.threshold = threshold;
		this.sourceTag = type;
		activity.getString(R.string.cb);
	}

	/**
	 * Handles taps on the product link; the row position comes from the tag set in getView.
	 */
	View.OnClickListener viewProductListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the link view with this id reacts; clicks on other views are ignored.
			if (v.getId() == R.id.z_) {
				try {
					JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplication(), "Coupons_Unusable_ViewProduct", EditYouHuiLipinActivity.class.getSimpleName(),"NeworderCouponsInformation");
					int position = (int) v.getTag();
					// The position is checked against the current count because updateData can
					// replace the items after the tag was set.
					if (position >= 0 && position < getCount()) {
						CouponInfo couponInfo = getItem(position);
						showSupportedGifts(couponInfo);
					}
				} catch (Exception e) {

				}
			}
		}
		
	};

	// 弹框展示该券支持的商品及赠品
	void showSupportedGifts( final CouponInfo couponInfo){
		if(couponInfo == null)
			return;
		List<String> supportSkuIDs = couponInfo.getSupportSkuIDs();
		// Without supported ids or order items there is nothing to match, so no dialog appears.
		if(supportSkuIDs == null || supportSkuIDs.isEmpty() || commodities == null || commodities.isEmpty())return;
		ArrayList<OrderCommodity> supportcommos = new ArrayList<OrderCommodity>();
		List<OrderCommodityGift> giftList = new ArrayList<>();
		// Gifts are collected from every item, including items the coupon does not support,
		// because a gift can be supported on its own.
		for(OrderCommodity orderCommodity : commodities) {
			if (orderCommodity != null) {
				ArrayList<OrderCommodityGift> thisGift = orderCommodity.getGifts();
				if (thisGift != null && !thisGift.isEmpty()) {
					giftList.addAll(thisGift);
				}
				String skuID = orderCommodity.getId();
				// An item is listed when its id is one of the coupon's supported ids.
				if (supportSkuIDs.contains(skuID)) {
					supportcommos.add(orderCommodity);
				}
			}
		}

		//直接赠品加到数组里面
		for(OrderCommodityGift orderCommodityGift : giftList){
			if(supportSkuIDs.isEmpty()) {
				break;
			}else if(orderCommodityGift != null){
				String skuId = orderCommodityGift.getId();
				if(supportSkuIDs.contains(skuId)) {
					// Each matching gift is wrapped in a new OrderCommodity holding only id, name
					// and image, so the dialog handles gifts and items the same way. Example: item
					// A with gift G, item B, supported ids [B, G] gives the list B, G, with items
					// first and gifts after.
					OrderCommodity commodity = new OrderCommodity();
					commodity.id = skuId;
					commodity.name = orderCommodityGift.getName();
					commodity.imageUrl = orderCommodityGift.getImgUrl();
					supportcommos.add(commodity);
				}
			}
		}
		// If nothing matched, no dialog is shown.
		if(supportcommos == null || supportcommos.isEmpty()){
			return ;
		}
		Dialog dialog = null;
		// The dialog needs both the activity and a non-empty sourceTag; otherwise dialog stays
		// null and nothing is shown.
		if ( activity != null && !TextUtils.isEmpty(sourceTag)) {
			CommodityListHolder commodityListHolder = new CommodityListHolder(activity);
			DialogEntity dialogEntity = new DialogEntity();
			dialogEntity.leftText = activity.getResources().getString(R.string.f_);
			dialog = new CustomViewDialog(activity, dialogEntity,
					commodityListHolder.showCommodities(supportcommos, sourceTag)).createDialog();
		}
		if (dialog != null) {
			// A tap outside the dialog dismisses it.
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
		return ;
	}

	/**
	 * Renders a coupon tag into a bitmap: inflates the tag layout, applies the background and
	 * title, measures, lays out at the measured size and draws onto an ARGB_8888 canvas.
	 */
	private Bitmap createLabelBitmap(int resId, String title) {
		View couponTagView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.d0, null);
		TextView tvLable = (TextView) couponTagView.findViewById(R.id.sn);
		tvLable.setBackgroundResource(resId);
		String s = title;
		// A null or empty title is shown as empty text.
		if (TextUtils.isEmpty(title)) {
			s = "";
		}
		tvLable.setText(s);
		int specWidth = 0;
		int specHeight = 0;
		// A freshly inflated view reports 0, so it gets measured here. Both specs are 0, which is
		// MeasureSpec.UNSPECIFIED, so the view takes its natural size.
		if (couponTagView.getMeasuredHeight() <= 0) {
			couponTagView.measure(specWidth, specHeight);
		}
		Bitmap bitmap = Bitmap.createBitmap(couponTagView.getMeasuredWidth(), couponTagView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Layout must run before draw, or the children would have no bounds to draw into.
		couponTagView.layout(0, 0, couponTagView.getMeasuredWidth(), couponTagView.getMeasuredHeight());
		couponTagView.draw(canvas);
		return bitmap;
	}

	private SpannableString buildScopeSpan(ImageSpan imageSpan, String scopeStr) {
		// The four leading spaces make room for the label. The image span covers only index 0 and
		// replaces the first space with the bitmap, and the other three spaces separate the label
		// from the scope. For example, scope "All" becomes "    All" with the image at 0.
		SpannableString spannableString = new SpannableString("    " + scopeStr);
		spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	private void applyCouponStyle(final CouponInfo coupon, int checkedLabelRes, int highlightBgRes) {
		// Read-only coupons in a checkable list use the fixed grey label, text colour a6 and
		// background fi. All other coupons use the caller's label and background with text colour
		// b.
		if (coupon.readOnly && checkable) {
			Bitmap bitmap = createLabelBitmap(R.drawable.bx, coupon.name);
			ImageSpan imagespan = new ImageSpan(activity, bitmap);
			couponDesc.setText(buildScopeSpan(imagespan, coupon.getScope()));
			couponDesc.setTextColor(activity.getResources().getColor(R.color.a6));
			couponBackground.setBackgroundResource(R.drawable.fi);
			updatePlatformLimit(coupon, false);
		} else {
			Bitmap bitmap = createLabelBitmap(checkedLabelRes, coupon.name);
			ImageSpan imagespan = new ImageSpan(activity, bitmap);
			couponDesc.setText(buildScopeSpan(imagespan, coupon.getScope()));
			couponDesc.setTextColor(activity.getResources().getColor(R.color.b));
			couponBackground.setBackgroundResource(highlightBgRes);
			updatePlatformLimit(coupon, true);
		}
	}

	/**
	 * Swaps in a new item list, threshold and sourceTag. No refresh is triggered here, and
	 * commodities and commodityCount keep their constructor values.
	 */
	public void updateData(ArrayList<CouponInfo> list, int threshold, String sourceTag){
		this.items = list;
		this.threshold = threshold;
		this.sourceTag = sourceTag;
	}

	public void updatePlatformLimit(CouponInfo coupon, boolean isCouponBg) {
		CouponInfo.PlatformLimitMap platformLimit = coupon.platformLimitMap;
		// With no limit map the view is hidden.
		if (platformLimit == null) {
			platformLimitView.setVisibility(View.GONE);
			return;
		}
		// The limit shows only when isLimitApp returns exactly "true"; null or any other text
		// hides it.
		boolean isLimitApp = TextUtils.equals(platformLimit.isLimitApp(), "true");
		if (!isLimitApp) {
			platformLimitView.setVisibility(View.GONE);
		} else {
			platformLimitView.setVisibility(View.VISIBLE);
			platformLimitView.setBackgroundResource(R.drawable.fj);
			// Colour l goes on the grey read-only style and colour b on the highlighted style,
			// matching the choice in applyCouponStyle.
			int textColor = !isCouponBg ? activity.getResources().getColor(R.color.l) : activity.getResources().getColor(R.color.b);
			platformLimitView.setTextColor(textColor);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = ImageUtil.inflate(activity, R.layout.cz, null);
		}
		// Every lookup below refreshes the shared view fields, so the helper methods called later
		// in this method act on this row.
		ImageView couponImage = (ImageView) ViewHolder.get(convertView, R.id.bq);
		couponDesc = (TextView) ViewHolder.get(convertView, R.id.vt);
		CheckBox exchange_check = (CheckBox) ViewHolder.get(convertView, R.id.ak);
		divider = ViewHolder.get(convertView, R.id.dh);
		drain = ViewHolder.get(convertView, R.id.l4);
		couponBackground = ViewHolder.get(convertView, R.id.bk);
		discount_amount = (AutoAdjustMultiPartView)ViewHolder.get(convertView, R.id.vw);
		full_discount = (AutoAdjustMultiPartView)ViewHolder.get(convertView, R.id.wi);
		quota = (AutoAdjustMultiPartView)ViewHolder.get(convertView, R.id.vx);
		discount = (AutoAdjustMultiPartView)ViewHolder.get(convertView, R.id.w6);

		//有效期
		TextView beginTime = (TextView) ViewHolder.get(convertView, R.id.vu);
		below_redpacket_layout = ViewHolder.get(convertView, R.id.w0);
		below_msg1 = (TextView) ViewHolder.get(convertView, R.id.vy);
		below_msg2 = (TextView) ViewHolder.get(convertView, R.id.vz);
		below_special = (RelativeLayout) ViewHolder.get(convertView, R.id.z7);
		//查看可用商品
		TextView limitDesc1Title =(TextView) ViewHolder.get(convertView, R.id.z_);
		ViewHolder.get(convertView, R.id.z6);

		ImageButton img_arrow = (ImageButton)ViewHolder.get(convertView, R.id.hw);
		limitDesc1_text = (TextView) ViewHolder.get(convertView, R.id.z4);

		RelativeLayout exchange_available_layout = (RelativeLayout)ViewHolder.get(convertView, R.id.ao);
		ViewHolder.get(convertView, R.id.h3);
		platformLimitView = (TextView) ViewHolder.get(convertView, R.id.vp);

		discount_layout = ViewHolder.get(convertView, R.id.bm);
		exchange_left = (TextView) ViewHolder.get(convertView, R.id.vq);
		myDiscount = (TextView) ViewHolder.get(convertView, R.id.vs);
		couponQuota = (TextView) ViewHolder.get(convertView, R.id.vr);

		// Optional views start hidden so a recycled row does not keep the previous coupon's
		// discount or messages.
		discount_layout.setVisibility(View.GONE);
		exchange_left.setVisibility(View.GONE);
		myDiscount.setVisibility(View.GONE);
		couponQuota.setVisibility(View.GONE);
		below_redpacket_layout.setVisibility(View.GONE);
		below_msg1.setVisibility(View.GONE);
		below_msg2.setVisibility(View.GONE);

		CouponInfo couponInfo = getItem(position);
		// A null item leaves the row with only the views above hidden.
		if(couponInfo == null)
			return convertView;

		final int couponType = couponInfo.getCouponType();
		// The branches are tested in order: type 2, then style 3, then types 0 and 1. A type 2
		// coupon with style 3 therefore takes the type 2 branch, and any other combination gets
		// only the shared date, checkbox and footer handling below.
		if(couponType == 2){

			applyCouponStyle(couponInfo, R.drawable.bv, R.drawable.gj);

			divider.setVisibility(View.GONE);
			quota.setVisibility(View.GONE);

			/**
			 * 优惠值
			 */
			String discountStr = "";
			// A server message, when present, replaces the computed discount text.
			if(!TextUtils.isEmpty(couponInfo.couponMsg)){
				discount.setText(couponInfo.couponMsg);
				discount.setVisibility(View.VISIBLE);
				drain.setVisibility(View.GONE);
			}else {
				// -1 means no integer discount, so the description text is used instead.
				if(-1 != couponInfo.getCouponDiscountIntValue()){
					discountStr = couponInfo.getCouponDiscountIntValue() + "";
				}else {
					discountStr = couponInfo.getDiscountDes();
				}

				// zh_CN and en_US lead with string da and then the amount, and en_US adds string
				// db as a third part. Other languages lead with string dd, then da, then the
				// amount. Each scale is a fraction of text size by.
				String lanCode = LanguageController.getAppLanguageCode();
				if(TextUtils.equals("zh_CN", lanCode)){

					this.discount.primaryText = activity.getResources().getString(R.string.da);
					discount.primaryTextScale = 0.6f;
					discount.secondaryText = discountStr;
					discount.secondaryTextScale = 0.85f;

					TextHelper.setTextSizeFromDimen(activity,R.dimen.by,discount,TypedValue.COMPLEX_UNIT_PX);

				}else if (TextUtils.equals("en_US",lanCode)){

					this.discount.primaryText = activity.getResources().getString(R.string.da);
					discount.primaryTextScale = 0.6f;
					discount.secondaryText = discountStr;
					discount.secondaryTextScale = 0.85f;

					TextHelper.setTextSizeFromDimen(activity,R.dimen.by,discount,TypedValue.COMPLEX_UNIT_PX);

					this.discount.tertiaryText = activity.getResources().getString(R.string.db);
					discount.tertiaryTextScale = 0.3f;

				}else {
					this.discount.primaryText = activity.getResources().getString(R.string.dd);
					discount.primaryTextScale = 0.3f;

					discount.secondaryText = activity.getResources().getString(R.string.da);
					discount.secondaryTextScale = 0.6f;

					discount.tertiaryText = discountStr;
					discount.tertiaryTextScale = 0.85f;

					TextHelper.setTextSizeFromDimen(activity,R.dimen.by,discount,TypedValue.COMPLEX_UNIT_PX);
				}
				// The plain text is also set as string da followed by the amount, after the parts
				// above.
				String disscountDesc = activity.getResources().getString(R.string.da) + discountStr ;
				discount.setText(disscountDesc);

				drain.setVisibility(View.GONE);
			}

			discount.setVisibility(View.VISIBLE);

			divider.setVisibility(View.GONE);
			quota.setVisibility(View.GONE);

		}else if(couponInfo.getCouponStyle() == 3){

			applyCouponStyle(couponInfo, R.drawable.bu, R.drawable.gh);

			divider.setVisibility(View.GONE);
			quota.setVisibility(View.GONE);
			drain.setVisibility(View.GONE);
			discount.setVisibility(View.GONE);

			// Type 1 uses the first discount layout: the amount and the quota each show only when
			// non-empty, and either one makes discount_layout visible.
			if(couponInfo.discountStrType == 1){

				//如果是属性为1 的情况，将第二种优惠样式不显示，显示第一种优惠样式
				if(!TextUtils.isEmpty(couponInfo.discountStr)) {
					exchange_left.setVisibility(View.VISIBLE);
					discount_layout.setVisibility(View.VISIBLE);

					//优惠额金额处理
					SpannableString spannableDiscountDes = TextInputUtils.applyNumberStyle(TextHelper.appendStrings(new StringBuilder(),couponInfo.discountStr,""),DPIUtil.sp2px(activity, 34), DPIUtil.sp2px(activity, 12));
					if (spannableDiscountDes != null) {
						exchange_left.setText(spannableDiscountDes);
					} else {
						exchange_left.setText(couponInfo.discountStr);
					}
				}
				if(!TextUtils.isEmpty(couponInfo.quotaStr)) {
					couponQuota.setVisibility(View.VISIBLE);
					discount_layout.setVisibility(View.VISIBLE);
					couponQuota.setText(couponInfo.quotaStr);
				}
			}else {
				//其它情况显示第二种优惠样式
				if(!TextUtils.isEmpty(couponInfo.discountStr)) {
					SpannableString discountDesSpan;
					// The large size is 34sp for zh_CN and 19sp for other languages, with 12sp as
					// the small size in both.
					discountDesSpan = TextUtils.equals("zh_CN", LanguageController.getAppLanguageCode()) ? TextInputUtils.applyRangeStyle(couponInfo.discountStr, DPIUtil.sp2px(activity, 34), DPIUtil.sp2px(activity, 12))
							: TextInputUtils.applyRangeStyle(couponInfo.discountStr, DPIUtil.sp2px(activity, 19), DPIUtil.sp2px(activity, 12));
					if (discountDesSpan != null) {
						myDiscount.setText(discountDesSpan);
					} else {
						myDiscount.setText(couponInfo.discountStr);
					}
					myDiscount.setVisibility(View.VISIBLE);
				}
				exchange_left.setVisibility(View.GONE);
				couponQuota.setVisibility(View.GONE);
				discount_layout.setVisibility(View.GONE);
			}

			// For belowMsg1, redAmount is parsed as a float and truncated to an integer, and that
			// integer's text is marked red inside the message. Example: "99.5" gives "99", so "99"
			// is highlighted. A null or unparsable amount leaves the message plain. The local
			// threshold hides the field inside this block.
			if(!TextUtils.isEmpty(couponInfo.belowMsg1)){

				SpannableString belowmsg1;
				//满多少，满多少使用展示
				Float threshold = null;
				String valueStr = null;
				if(couponInfo.redAmount != null){
					try{
						threshold = new Float(couponInfo.redAmount);
					}catch(Exception e){

					}
					if(threshold != null){
						valueStr = String.valueOf(threshold.intValue());

						belowmsg1=constructSpan(couponInfo.belowMsg1,valueStr);
					}else{
						belowmsg1 = null;
					}
				}else{
					belowmsg1 = null;
				}

				if(belowmsg1 != null){
					below_msg1.setText(belowmsg1);
				}else{
					below_msg1.setText(couponInfo.belowMsg1);
				}
				below_msg1.setVisibility(View.VISIBLE);
				below_redpacket_layout.setVisibility(View.VISIBLE);
			}else{
				below_msg1.setVisibility(View.GONE);
				below_redpacket_layout.setVisibility(View.GONE);
			}

			if(!TextUtils.isEmpty(couponInfo.belowMsg2)){
				below_msg2.setText(couponInfo.belowMsg2);
				below_msg2.setVisibility(View.VISIBLE);
			}else{
				below_msg2.setVisibility(View.GONE);
			}

		}else if(couponInfo.getCouponType() == 0){

			applyCouponStyle(couponInfo, R.drawable.bw, R.drawable.gi);

			if(!TextUtils.isEmpty(couponInfo.couponMsg)) {
				discount.setText(couponInfo.couponMsg);
				discount.setVisibility(View.VISIBLE);
				drain.setVisibility(View.GONE);
				full_discount.setVisibility(View.GONE);
			}else {
				/**
				 * 优惠额度
				 */
				String discountStr = "";
				// When the integer discount is -1, getIntDiscount supplies the number instead.
				if(-1 != couponInfo.getCouponDiscountIntValue()){
					discountStr = couponInfo.getCouponDiscountIntValue() + "";
				}else {
					discountStr = couponInfo.getIntDiscount() + "";
				}
				Log.i("valueTest","当前券面值："+discountStr);
				// The computed type 0 path shows full_discount and drain and hides discount; the
				// couponMsg path does the reverse.
				full_discount.setVisibility(View.VISIBLE);

				String lanCode = LanguageController.getAppLanguageCode();
				if(TextUtils.equals("zh_CN", lanCode)){

					this.full_discount.primaryText = activity.getResources().getString(R.string.da);
					full_discount.primaryTextScale = 0.6f;
					full_discount.secondaryText = discountStr;
					full_discount.secondaryTextScale = 0.85f;

					TextHelper.setTextSizeFromDimen(activity,R.dimen.by,full_discount,TypedValue.COMPLEX_UNIT_PX);

				}else if (TextUtils.equals("en_US",lanCode)){

					this.full_discount.primaryText = activity.getResources().getString(R.string.da);
					full_discount.primaryTextScale = 0.6f;
					full_discount.secondaryText = discountStr;
					full_discount.secondaryTextScale = 0.85f;

					TextHelper.setTextSizeFromDimen(activity,R.dimen.by,full_discount,TypedValue.COMPLEX_UNIT_PX);

					this.full_discount.tertiaryText = activity.getResources().getString(R.string.db);
					full_discount.tertiaryTextScale = 0.3f;

				}else {
					this.full_discount.primaryText = activity.getResources().getString(R.string.dd);
					full_discount.primaryTextScale = 0.3f;

					full_discount.secondaryText = activity.getResources().getString(R.string.da);
					full_discount.secondaryTextScale = 0.6f;

					full_discount.tertiaryText = discountStr;
					full_discount.tertiaryTextScale = 0.85f;

					TextHelper.setTextSizeFromDimen(activity,R.dimen.by,full_discount,TypedValue.COMPLEX_UNIT_PX);
				}

				// The part fields are assigned directly, so invalidate asks the view to redraw
				// with them.
				full_discount.invalidate();

				drain.setVisibility(View.VISIBLE);
				discount.setVisibility(View.GONE);
			}

			divider.setVisibility(View.GONE);
			quota.setVisibility(View.GONE);

		}else if(couponInfo.getCouponType() == 1){

			applyCouponStyle(couponInfo, R.drawable.bu, R.drawable.gh);

			if(!TextUtils.isEmpty(couponInfo.couponMsg)) {
				discount.setText(couponInfo.couponMsg);
				discount.setVisibility(View.VISIBLE);
				divider.setVisibility(View.GONE);
			}else {

				String discountStr ="";
				if(-1 != couponInfo.getCouponDiscountIntValue()){
					discountStr = couponInfo.getCouponDiscountIntValue() + "";
				}else {
					discountStr = couponInfo.getIntDiscount() + "";
				}
				String wordOne = activity.getResources().getString(R.string.dc,discountStr);
				String coupon_left = "";

				// The threshold line shows only when the quota's integer part is above 0. Example:
				// a quota of 0.5 truncates to 0 and is hidden, while 100.0 becomes the cx string
				// with 100.
				Float threshold = couponInfo.getQuota();
				if(threshold != null && threshold.intValue() > 0) {
					int thresholdInt = threshold.intValue();
					coupon_left = activity.getResources().getString(R.string.cx,thresholdInt);

					quota.setVisibility(View.VISIBLE);
				}else{

					quota.setVisibility(View.GONE);
				}

				String lanCode = LanguageController.getAppLanguageCode();
				if(TextUtils.equals("zh_CN", lanCode)){

					this.discount_amount.primaryText = activity.getResources().getString(R.string.da);
					discount_amount.primaryTextScale = 0.6f;
					discount_amount.secondaryText = discountStr;
					discount_amount.secondaryTextScale = 1.0f;

					TextHelper.setTextSizeFromDimen(activity,R.dimen.by,discount_amount,TypedValue.COMPLEX_UNIT_PX);

					this.quota.primaryText =coupon_left;
					TextHelper.setTextSizeFromDimen(activity,R.dimen.bo,quota,TypedValue.COMPLEX_UNIT_PX);

				}else if (TextUtils.equals("en_US",lanCode)){

					this.discount_amount.primaryText = activity.getResources().getString(R.string.da);
					discount_amount.primaryTextScale = 0.6f;
					discount_amount.secondaryText = discountStr;
					discount_amount.secondaryTextScale = 1.0f;

					this.discount_amount.tertiaryText = activity.getResources().getString(R.string.db);
					discount_amount.tertiaryTextScale = 0.6f;

					TextHelper.setTextSizeFromDimen(activity,R.dimen.by,discount_amount,TypedValue.COMPLEX_UNIT_PX);

					this.quota.primaryText =coupon_left;
					TextHelper.setTextSizeFromDimen(activity,R.dimen.bq,quota,TypedValue.COMPLEX_UNIT_PX);

				}else {

					//先设置满多少
					discount_amount.primaryText = coupon_left;
					// Outside zh_CN and en_US the two views swap roles: discount_amount holds the
					// threshold text, and quota holds string dd, the "฿" sign and the amount, and
					// is made visible even when the threshold is 0.
					TextHelper.setTextSizeFromDimen(activity,R.dimen.bo,discount_amount,TypedValue.COMPLEX_UNIT_PX);
					discount_amount.tertiaryTextScale = 0.9f;

					//再设置优惠金额
					this.quota.primaryText = activity.getResources().getString(R.string.dd);
					quota.primaryTextScale = 0.4f;

					quota.secondaryText = "฿";
					quota.secondaryTextScale = 0.6f;

					quota.tertiaryText = discountStr;
					quota.tertiaryTextScale = 0.9f;

					TextHelper.setTextSizeFromDimen(activity,R.dimen.by,quota,TypedValue.COMPLEX_UNIT_PX);
					quota.setVisibility(View.VISIBLE);
				}
				discount_amount.invalidate();
				quota.invalidate();

				// The divider appears only in the computed type 1 layout.
				divider.setVisibility(View.VISIBLE);
				discount.setVisibility(View.GONE);
			}
			drain.setVisibility(View.GONE);
		}

		// Validity is shown as the begin and end values joined by "-".
		beginTime.setText(couponInfo.getTimeBegin()+"-"+couponInfo.getTimeEnd());

		//如果是当前最合适优惠券,则显示该标签
		if(couponInfo.isMaxValue) {
			// The badge image appears only on the coupon flagged isMaxValue.
			couponImage.setVisibility(View.VISIBLE);
		} else {
			couponImage.setVisibility(View.GONE);
		}
		if(checkable) {
			// Checkable lists show the selection checkbox and never the product link.
			exchange_check.setChecked(couponInfo.getSelected());
			exchange_check.setVisibility(View.VISIBLE);
			//如果是能用卷上面查看可用商品也隐藏掉
			limitDesc1Title.setVisibility(View.GONE);
		}else {
			//非可用卷
			exchange_check.setVisibility(View.GONE);

			List<String> supportSkuIDs =  couponInfo.getSupportSkuIDs();

			// The link appears only for unusable coupons with supported ids where id count times
			// commodityCount is below threshold. Example: 3 ids and 4 items give 12, which shows
			// the link for a threshold of 20 and hides it for 10. A threshold of 0 or less always
			// hides it.
			if(!couponInfo.getCanUsed() &&  supportSkuIDs!=null && !supportSkuIDs.isEmpty() && (supportSkuIDs.size()*commodityCount<threshold) ){
				limitDesc1Title.setOnClickListener(viewProductListener);
				// The tag carries the position that viewProductListener reads back.
				limitDesc1Title.setTag(position);
				limitDesc1Title.setVisibility(View.VISIBLE);
			}else{
				limitDesc1Title.setVisibility(View.GONE);
			}
		}

		// Style 3 coupons show the footer when either below message exists and never show the
		// limit text. Other coupons show the footer only together with a non-empty limitDesc.
		if(couponInfo.getCouponStyle() == 3){
			if(TextUtils.isEmpty(couponInfo.belowMsg1) && TextUtils.isEmpty(couponInfo.belowMsg2)){
				below_special.setVisibility(View.GONE);
			}else{
				below_special.setVisibility(View.VISIBLE);
			}
			limitDesc1_text.setVisibility(View.GONE);
		}else{

			final String limitDesc1 = couponInfo.limitDesc;
			if(!TextUtils.isEmpty(limitDesc1)){
				limitDesc1_text.setText(limitDesc1);
				limitDesc1_text.setVisibility(View.VISIBLE);
				below_special.setVisibility(View.VISIBLE);
			}else{
				limitDesc1_text.setVisibility(View.GONE);
				below_special.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	// 将文本中与keyword匹配的部分标红
	private SpannableString constructSpan(String text, String keyword){
		// Colours every regex match of keyword red. Empty text or keyword returns null, so the
		// caller falls back to plain text.
		SpannableString belowmsg1 = null;

		if(TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)){
			return belowmsg1;
		}
		try{
			belowmsg1 = new SpannableString(text);
			// The keyword is compiled as a regular expression, so all matches are coloured,
			// including matches inside longer numbers. Example: "99" in "Spend 199" marks the last
			// two digits.
			Pattern pattern = Pattern.compile(keyword);
			Matcher matcher = pattern.matcher(text);
			while(matcher.find()){

				if(matcher.start()>=0 && matcher.end() >=0){
					int color = Color.RED;
					belowmsg1.setSpan(new ForegroundColorSpan(color) ,matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}catch(Exception e){
			// If anything throws, such as a keyword that is not a valid pattern, the text comes
			// back without colour instead of null.
			belowmsg1 = new SpannableString(text);
		}
		return belowmsg1;

	}

	
}
