/*
 * Draws the checkout floor where the buyer picks a payment method. It shows the methods as
 * equal-width item views, an optional mixed-payment note ending in a tappable icon, and two
 * product galleries: one for cash-on-delivery goods and one for online-paid goods. showData takes
 * the order from the template and fills paymentCode from the order's payment type id. It then runs
 * initData so the tip can be tapped, and calls assignValueForPaymentView, which renders only the
 * first PaymentInfoAll entry. Item taps and icon taps go to the template's PaymentActionCallback.
 * The floor itself only clears the item highlights and hides the mixed detail.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.PaymentAndDelivery;
import com.weltetia.common.entity.PaymentInfo;
import com.weltetia.common.entity.PaymentInfoAll;
import com.weltetia.common.entity.SettlementMixPaymentSku;
import com.weltetia.common.entity.SettlementSku;
import com.weltetia.common.entity.settlement.global.PaymentInfoMap;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivity;
import com.weltetia.global.bundles.settlement.fillorder.adapter.SettlementSkuAdapter;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.listener.PaymentActionCallback;
import com.weltetia.global.bundles.settlement.fillorder.partview.SelectPaymentItemView;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

//选择支付方式楼层
public class SelectPaymentFloor extends BaseNewFillOrderFloor {
    /**
     * Assigned in showData from the template. The icon span calls it with no null check, so
     * showData must run before the tip can be tapped.
     */
    private PaymentActionCallback mPayAndShipmentClick;
    private LinearLayout llPaymentContainer;
    private LinearLayout llSelectPaymentType;
    private TextView tvPaymentTipContent;

    private LinearLayout llMixPaymentDetailContainer;
    private TextView tvMixPaymentCODTitle;// 混合支付-货到付款
    private TextView tvMixPaymentCODContent;//混合支付-货到付款-描述
    private TextView tvMixPaymentOnlineTitle;// 混合支付-线上支付
    private TextView tvMixPaymentOnlineContent;//混合支付-线上支付-描述
    private Gallery galleryMixPaymentCOD;
    private Gallery galleryMixPaymentOnline;

    /**
     * Set by initData from the order's payment type id on every showData.
     */
    private int defaultPaymentTypeID = -1;//默认支付方式的id
    private PaymentInfo mSelectedPayment = null;
    private PaymentInfo mSelectedPayment1 = null;

    /**
     * Set by initData from the order's supported payment type on every showData.
     */
    private int mSupportType = 0;

    private int mPaymentId = -1;
    private NewCurrentOrder mNewCurrentOrder;
    private SpannableString mixPaymentSpanStr;//混合支付文案
    private boolean isMixPayment;//是否是混合支付
    private boolean hasValidMixPaymentSkus = false; // 标识是否存在有效的混合支付订单(有商品)，如果没有，不显示混合支付的详情
    private String mixPaymentTipStr;//点击“说明”之后交给监听处理的内容

    /**
     * Only ever set to false, so the default-method exposure is reported at most once per floor
     * instance, even across refreshes.
     */
    private boolean isDefaultPaymentType = true; // 标识是否第一次自动选择支付方式（埋点使用）

    public SelectPaymentFloor(Context context, NewFillOrderFloorData newFillOrderFloorData, String templateId, ViewGroup parentView) {
        super(context, newFillOrderFloorData, templateId, parentView);
    }

    @Override
    protected int createLayout() {
        return R.layout.cw;
    }

    @Override
    protected void initView() {
        llPaymentContainer = (LinearLayout) findViewById(R.id.m9);
        llSelectPaymentType = (LinearLayout) findViewById(R.id.mj);
        tvPaymentTipContent = (TextView) findViewById(R.id.ya);

        llMixPaymentDetailContainer = (LinearLayout) findViewById(R.id.m3);
        tvMixPaymentCODTitle = (TextView) findViewById(R.id.wk);
        tvMixPaymentCODContent = (TextView) findViewById(R.id.wj);
        tvMixPaymentOnlineTitle = (TextView) findViewById(R.id.wm);
        tvMixPaymentOnlineContent = (TextView) findViewById(R.id.wl);
        galleryMixPaymentCOD = (Gallery) findViewById(R.id.h8);
        galleryMixPaymentOnline = (Gallery) findViewById(R.id.h9);
    }

    /*
     * 左对齐Gallery控件
     */
    private void alignGalleryToLeft(Gallery gallery) {
        // Screen width minus 64dp and 54dp. For example, a 1080px screen at density 3 gives 1080 -
        // 192 - 162 = 726px.
        int galleryWidth = DPIUtil.getWidth() - DPIUtil.dip2px(64) - DPIUtil.dip2px(54);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
        // A negative left margin of that width pulls the Gallery left. Because Gallery centres its
        // selected item, the first product then appears at the left edge.
        mlp.setMargins(-galleryWidth, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
        gallery.setLayoutParams(mlp);
    }

    /**
     * Attached only to the trailing icon built in getMixDescSpanStr. A tap hands the stored tip
     * text to the callback and logs the instruction click.
     */
    private ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            mPayAndShipmentClick.onPaymentCode(mixPaymentTipStr);

            JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "Neworder_ClickMixPaymentInstruction", NewFillOrderActivity.class.getSimpleName(), "", "SettleAccounts_OrderNew");
        }
    };

    /*
     * 显示在线支付文案提示，以及提供点击查看说明的入口
     */
    private void showOnlinePaymentTip() {
    	// Returns early if initView has not bound the tip view yet.
    	if(tvPaymentTipContent == null){
    		return;
    	}
    	
    	// 如果有混合支付文案，显示这个；否则隐藏
        if(mixPaymentSpanStr != null && !TextUtils.isEmpty(mixPaymentSpanStr.toString())){

        	tvPaymentTipContent.setVisibility(View.VISIBLE);
        	tvPaymentTipContent.setText(mixPaymentSpanStr);
        }else{
        	tvPaymentTipContent.setVisibility(View.GONE);
        }
    }

    public void assignValueForPaymentView(NewCurrentOrder newCurrentOrder){
    	PaymentInfoMap paymentInfoMap = newCurrentOrder.paymentInfoMap;
    	
		// Read before rendering because the list overload uses it at the end to decide whether the
		// mixed detail container is shown.
		this.isMixPayment = newCurrentOrder.getNewCurrentOrderPayShipMap().getPayment().isMixPayMent;
		
		ArrayList<PaymentInfoAll> paymentInfoAllArrayList = newCurrentOrder.getPaymentInfoAllArrayList();
		String imageDomain = newCurrentOrder.getImageDomain();
		
		// A null or empty list hides the whole floor here, whereas the list overload only clears
		// the items and returns.
		if (paymentInfoAllArrayList != null && !paymentInfoAllArrayList.isEmpty()) {
			this.assignValueForPaymentView(paymentInfoAllArrayList,imageDomain);
		}else{
			hideFloor();
		}
	}

	/**
	 * 获取混合支付的SpannableString
	 * @param mixPaymentDes 混合支付描述
	 */
	public SpannableString getMixDescSpanStr(String mixPaymentDes){
		// An empty description yields an empty string with no icon or click target.
		if (TextUtils.isEmpty(mixPaymentDes)) {
			return new SpannableString("");
		}

	    // Three spaces are appended so the last one can carry the icon. For "Mixed" the result has
	    // length 8, and the spans cover index 7 only.
	    SpannableString descSpanStr = new SpannableString(mixPaymentDes + "   ");
	    int start = descSpanStr.length();
		int end = descSpanStr.length();
		
		Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.dy);
		// Without explicit bounds the ImageSpan's drawable has no size to draw at, so it is set to
		// the intrinsic size.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());    
	    ImageSpan img = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
	    descSpanStr.setSpan(img, start - 1, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
	    
	    // The click span covers the same character as the icon, which makes the icon the only
	    // tappable part. Clicks are delivered only because initData installs LinkMovementMethod.
	    descSpanStr.setSpan(clickableSpan, start-1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return descSpanStr;
	}
    
    public void initData(PaymentAndDelivery payAndShipMap){
        if(payAndShipMap != null){
            defaultPaymentTypeID = payAndShipMap.paymentTypeId;
            mSupportType = payAndShipMap.supportType;
        }
        // ClickableSpan receives taps only when the TextView has a link movement method. This is
        // reapplied on every showData.
        tvPaymentTipContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

	public void setAdapter(String imageDomain, List<SettlementSku> skus, Gallery gallery){
		// Mutates each sku in place, prefixing relative image paths with the domain. With domain
		// "d", "/a.jpg" becomes "d/a.jpg"; a later call sees "d" inside it and does not prefix it
		// again.
		for(SettlementSku sku : skus){
			if(sku.skuImgUrl != null && !TextUtils.isEmpty(imageDomain) && !sku.skuImgUrl.contains(imageDomain)){
				sku.skuImgUrl = imageDomain + sku.skuImgUrl;
			}
		}
		
		SpinnerAdapter adapter = gallery.getAdapter();
		
		// The first bind, or a foreign adapter, gets a new SettlementSkuAdapter plus left
		// alignment. Later binds reuse the adapter and refresh its data.
		if(adapter == null || !(adapter instanceof SettlementSkuAdapter)){
			gallery.setAdapter(new SettlementSkuAdapter(mContext, skus));
			alignGalleryToLeft(gallery);
		}else{
			try{
				SettlementSkuAdapter skuAdapter = (SettlementSkuAdapter)adapter;
				skuAdapter.setSkus(skus);
				skuAdapter.notifyDataSetChanged();
			}catch(Exception e){				
				// If updating the existing adapter throws, a fresh adapter is installed and
				// aligned instead.
				gallery.setAdapter(new SettlementSkuAdapter(mContext, skus));
				alignGalleryToLeft(gallery);
			}
		}		
	}

    public void setPaymentInfoTip(String mixPayMentDescription,String mixPayMentDescriptionTip) {

        // An empty description leaves the previous tip text and visibility untouched, because
        // showOnlinePaymentTip is not called.
        if (!TextUtils.isEmpty(mixPayMentDescription)){
            mixPaymentSpanStr = getMixDescSpanStr(mixPayMentDescription);
            mixPaymentTipStr = mixPayMentDescriptionTip;
            showOnlinePaymentTip();
        }
    }

    @Override
    protected void onDestroyView() {

    }

    @Override
    public void setSubmitOrderMat(SubmitOrderMat submitOrderMat) {

    }

    @Override
    public void setOrderMat(MatBase orderMat) {

    }

    @Override
    public void setAutoSubmitOrderMat(AutoSubmitOrderMat autoSubmitOrderMat) {

    }

    @Override
    public void setBeforeSubmitOrderMat(BeforeSubmitOrderMat beforeSubmitOrderMat) {

    }

    @Override
    public void setAfterSubmitOrderSuccessMat(AfterSubmitOrderSuccessMat afterSubmitOrderSuccessMat) {

    }

    @Override
    public void showData(NewFillOrderFloorTemplate template){
        if(template != null && template.mData instanceof  NewCurrentOrder) {
            mNewCurrentOrder = (NewCurrentOrder) template.mData;
            mPayAndShipmentClick = template.mPaymentAndShipClickListener;

            //把订单当前的支付方式id写入支付信息的paymentCode
            mNewCurrentOrder.getNewCurrentOrderPayShipMap().getPayment().paymentCode = "" + String.valueOf(mNewCurrentOrder.getIdPaymentType());
            //以当前订单信息生成一份支付配送数据
            PaymentAndDelivery ps = new PaymentAndDelivery();
            ps.paymentTypeId = mNewCurrentOrder.getIdPaymentType();
            ps.supportType = mNewCurrentOrder.getSupportPaymentType();
            initData(ps);
            assignValueForPaymentView(mNewCurrentOrder);
        }else {
            hideFloor();
        }
    }

	public void assignValueForPaymentView(final ArrayList<PaymentInfoAll> paymentInfoAllList,final String imageDomain){
		// Cleared first so repeated calls do not stack duplicate items. This happens even when the
		// list turns out to be empty.
		llSelectPaymentType.removeAllViews();
        if(paymentInfoAllList == null || paymentInfoAllList.isEmpty()){
            return;
        }
       
        // Makes the floor visible for non-empty data before anything is rendered.
        mRootView.setVisibility(View.VISIBLE);
        // Only the first entry is rendered; the rest of the list is ignored.
        PaymentInfoAll paymentInfoAll = paymentInfoAllList.get(0);
        if(paymentInfoAll == null){
        	return;
        }
        setPaymentInfoTip(paymentInfoAll.mixPayMentDescription, paymentInfoAll.mixPayMentDescriptionTip);

        ArrayList<PaymentInfo> paymentTypes = paymentInfoAll.getPayMentType();
        if(paymentTypes != null && paymentTypes.size() > 0) {

            for (int i = 0; i < paymentTypes.size(); i++) {

                PaymentInfo payment = paymentTypes.get(i);

                SelectPaymentItemView paymentItemView = new SelectPaymentItemView(getContext(), null);
                paymentItemView.bindPaymentInfo(payment);
                // A width of 0 with weight 1 gives every item an equal share of the row. Each item
                // after the first also gets a 10dp gap on its left.
                LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                itemLayoutParams.weight = 1;
                if (i != 0) {
                    itemLayoutParams.leftMargin = DPIUtil.dip2px(10);
                }
                // On a selection, the position goes to the callback, every item's highlight is
                // cleared and the mixed detail is hidden. Nothing here re-marks the chosen item.
                paymentItemView.setListener(new SelectPaymentItemView.PaymentSelectListener() {
                    @Override
                    public void onPaymentSelected(int selectPosition) {
                        if (mPayAndShipmentClick != null) {
                            mPayAndShipmentClick.onPaymentType(selectPosition);
                        }
                        if (llSelectPaymentType != null) {
                            final int count = llSelectPaymentType.getChildCount();
                            for (int j = 0; j < count; j++) {
                                View child = llSelectPaymentType.getChildAt(j);
                                if (child instanceof SelectPaymentItemView) {
                                    ((SelectPaymentItemView) child).setSelectedState(false);
                                }
                            }
                        }

                        if(llMixPaymentDetailContainer != null){
                            llMixPaymentDetailContainer.setVisibility(View.GONE);
                        }
                    }
                });
                llSelectPaymentType.addView(paymentItemView, itemLayoutParams);

                // 首次上报默认选中的支付方式
                if (isDefaultPaymentType && payment.selected) {
                    isDefaultPaymentType = false;
                    JDJSONObject jsonObject = new JDJSONObject();
                    jsonObject.put("PaymentType", payment.type);
                    JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "Neworder_PayMethodExpo", NewFillOrderActivity.class.getSimpleName(), jsonObject.toJSONString(), "SettleAccounts_OrderNew");
                }
            }

        }

		SettlementMixPaymentSku codMap = paymentInfoAll.codMap;
		// Reset before both groups are checked; either group having products sets it back to true.
		this.hasValidMixPaymentSkus = false;
		// If codMap is null, the COD views keep their previous text and visibility.
		if (null != codMap) {
			this.tvMixPaymentCODTitle.setText(codMap.name);
			this.tvMixPaymentCODContent.setText(paymentInfoAll.codMap.description);
			
			ArrayList<SettlementSku> skus = paymentInfoAll.codMap.showSku;
			if (skus != null && skus.size() > 0) {
				// This flag is reset on each call and set to true when either group has skus.
				this.hasValidMixPaymentSkus = true;
				setAdapter(imageDomain, skus, galleryMixPaymentCOD);

				this.galleryMixPaymentCOD.setVisibility(View.VISIBLE);
				this.tvMixPaymentCODTitle.setVisibility(View.VISIBLE);
				this.tvMixPaymentCODContent.setVisibility(View.VISIBLE);
			} else {
				this.galleryMixPaymentCOD.setVisibility(View.GONE);
				this.tvMixPaymentCODTitle.setVisibility(View.GONE);
				this.tvMixPaymentCODContent.setVisibility(View.GONE);
			}
		}

		SettlementMixPaymentSku onlineMap = paymentInfoAll.onlineMap;
		// If onlineMap is null, the online views keep their previous text and visibility.
		if (null != onlineMap) {
			this.tvMixPaymentOnlineTitle.setText(onlineMap.name);
			this.tvMixPaymentOnlineContent.setText(paymentInfoAll.onlineMap.description);

			ArrayList<SettlementSku> skus = paymentInfoAll.onlineMap.showSku;
			if (skus != null && skus.size() > 0) {
				this.hasValidMixPaymentSkus = true;
				setAdapter(imageDomain, skus, galleryMixPaymentOnline);

				this.galleryMixPaymentOnline.setVisibility(View.VISIBLE);
				this.tvMixPaymentOnlineTitle.setVisibility(View.VISIBLE);
				this.tvMixPaymentOnlineContent.setVisibility(View.VISIBLE);
			} else {
				this.galleryMixPaymentOnline.setVisibility(View.GONE);
				this.tvMixPaymentOnlineTitle.setVisibility(View.GONE);
				this.tvMixPaymentOnlineContent.setVisibility(View.GONE);
			}
		}

		// The detail block needs both the order's mixed-payment flag and at least one group with
		// products.
		if (this.isMixPayment && this.hasValidMixPaymentSkus) {
			this.llMixPaymentDetailContainer.setVisibility(View.VISIBLE);
		} else {
			this.llMixPaymentDetailContainer.setVisibility(View.GONE);
		}
	}	
}
