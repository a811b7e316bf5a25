/*
 * Renders one commodity on the fill-order page and sends quantity changes back as a posted event.
 * showData checks the template, stores the current order and its commodity, then oneProductShow
 * fills the image, name, quantity text or quantity editor, price block, plus price, stock marks,
 * attributes, after-sale text, share-buy marker and new-user marker from those two fields.
 * initView binds the views and must run before showData, because oneProductShow writes into those
 * views. A quantity change from SkuNumEditView comes back through changeProductNum, which posts a
 * "modify_3004" bundle. The price-info icon opens either a local dialog or a network-backed
 * price-protection list.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.settlement.core.OrderUtil;
import com.jd.lib.settlement.core.data.api.CouponApi;
import com.jd.lib.settlement.core.order.MarkViewHelper;
import com.jd.lib.settlement.core.ui.CommodityDimTextView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.IconList;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.entity.YunFeiDetail;
import com.weltetia.common.entity.YunFeiShowSku;
import com.weltetia.common.entity.settlement.global.VenderOrderCommodity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.ui.JDGlobalDialogFactory;
import com.weltetia.common.ui.JDListDialog;
import com.weltetia.common.ui.ListDialogEntity;
import com.weltetia.common.ui.NewPriceTextView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.SkuNumEditView;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.FontsUtil;

import app.constants.JumpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 单品商品信息楼层
 */
public class CommoditySingleFloor extends BaseNewFillOrderFloor implements SkuNumEditView.ProductNumListener {

    private ImageView viewLeftImage;
    private ImageView viewLeftNoStock;
    private TextView bigText;
    private TextView viewPreSell;
    private TextView viewItemName;
    private SkuNumEditView mSkuNumEditView;
    private NewPriceTextView plusPrice;
    private ImageView plusIcon;
    /**
     * 商品数量和重量
     */
    private TextView viewItemWeightAndNum;
    private RelativeLayout jdpriceLayout;
    private TextView jdpriceInteger;
    private ImageView ivAfterSaleIcon;
    private TextView tvAfterSaleMsg;
    private TextView jdpricePoint;
    private TextView jdpriceRMB;
    private ImageView jdpriceProtectInfo;
    private FlexboxLayout viewIconContentLayout;
    private CommodityDimTextView mCommodityDimTextView;
    /**
     * Order shared by the display helpers; set only by showData, so the helpers must not run
     * before a successful showData.
     */
    private NewCurrentOrder mNewCurrentOrder;
    private ImageView ivShowAfterSaleArrow;
    private ImageView newUserTag;
    private TextView tvOriginJdPrice;
    private TextView tvPercentDiscount;
    //分享购入口
    private TextView tvShareBuyIcon;

    /**
     * Commodity shown by this floor, assigned together with mNewCurrentOrder in showData and read
     * by every display helper and by changeProductNum.
     */
    private OrderCommodity mOrderCommodity;
    private VenderOrderCommodity mVenderOrderCommodity;
    private int minNum = 1;
    private int maxNum = 200;

    /**
     * All construction is delegated to the base floor; view fields stay null until initView binds
     * them.
     */
    public CommoditySingleFloor(Context context, NewFillOrderFloorData entity, String channel, ViewGroup parent) {
        super(context, entity, channel, parent);
    }

    /**
     * Supplies the layout resource that initView later searches for its child views.
     */
    @Override
    protected int createLayout() {
        return R.layout.j;
    }

    private void dealItem(View leftView, IconList list) {
        if (list == null) {
            leftView.setVisibility(View.GONE);
            return;
        }
        ImageView iconView = leftView.findViewById(R.id.hu);
        TextView textView = leftView.findViewById(R.id.tp);
        JDImageUtils.displayImage(list.iconUrl, iconView, null, false);
        dealTextView(list, textView);
        leftView.setVisibility(View.VISIBLE);
    }

    private void dealTextView(IconList list, TextView textView) {
        String iconMsg = list.iconMsg;
        if (!TextUtils.isEmpty(iconMsg)) {
            if (iconMsg.length() > 8 && iconMsg.startsWith("#")) {
                String[] iconMsgStrs = iconMsg.split(",");
                if (iconMsgStrs == null || iconMsgStrs.length != 2) {
                    return;
                }
                try {
                    textView.setText(iconMsgStrs[1]);
                    textView.setTextColor(Color.parseColor(iconMsgStrs[0].trim()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                textView.setText(iconMsg);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * The click handler checks tag 1007 at click time, so it follows whichever commodity showData
     * stored last. With the tag it shows the commodity's newUserPriceMsg locally; without it it
     * makes a network request.
     */
    private void initListener() {
        jdpriceProtectInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断标签是否有1007 jd新用户商品标签
                if (mOrderCommodity.tags != null && mOrderCommodity.tags.contains(1007)) {
                    showJDNewUserPriceInfo(mOrderCommodity.newUserPriceMsg);
                } else {
                    showJDPriceProtectInfo();
                }
            }
        });
    }

    /**
     * 产品数量、重量
     */
    private void initProductNumView() {
        // Prefers the combined weight-and-count text and falls back to the plain count when that
        // text is empty. For example, an empty weightAndNum with num "x2" shows "x2".
        if (TextUtils.isEmpty(mOrderCommodity.getWeightAndNum())) {
            viewItemWeightAndNum.setText(mOrderCommodity.getNum());
        } else {
            viewItemWeightAndNum.setText(mOrderCommodity.getWeightAndNum());
        }
    }

    /**
     * Expects "color,text". For "#FF0000,Returns", the text becomes "Returns", and the view is
     * shown with red text and a 2-pixel red stroke. A string without a comma changes nothing. A
     * first part not starting with "#" sets the text but leaves visibility as the caller set it.
     * The stroke cast requires the view's background to be a GradientDrawable.
     */
    private void initReturnMsg(String str, TextView textView) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        String[] strings = str.split(",");
        if (strings.length > 1 && strings[1] != null) {
            textView.setText(strings[1]);
            if (strings[0] != null && strings[0].startsWith("#")) {
                textView.setVisibility(View.VISIBLE);
                textView.setTextColor(Color.parseColor(strings[0]));
                //设置边框描边颜色
                ((GradientDrawable) textView.getBackground()).setStroke(2, Color.parseColor(strings[0]));
            }
        }
    }

    /**
     * The null guard covers a layout that has no quantity editor.
     */
    private void initSkuNumEditView() {
        if (mSkuNumEditView == null) {
            return;
        }
        //是否是预售商品，预售不支持修改商品数量,团购，无货不支持修改商品数量
        if (mOrderCommodity.type == 4 || mNewCurrentOrder.getIsPresale() || mOrderCommodity.isNoStock()
                || (mNewCurrentOrder.isShareBuy && mNewCurrentOrder.getShareBuyInfo().OrderOnlyOneLimit)) {
            mSkuNumEditView.setVisibility(View.GONE);
            viewItemWeightAndNum.setVisibility(View.VISIBLE);
        } else {
            mSkuNumEditView.setVisibility(View.VISIBLE);
            mSkuNumEditView.bindCommodity(mOrderCommodity);
            mSkuNumEditView.setNumChangeListener(this);
            viewItemWeightAndNum.setVisibility(View.GONE);
        }
    }

    /**
     * With the tag flag set, the name gets a leading image from drawable dx. Otherwise the name is
     * set as plain text.
     */
    private void initTextView(boolean isShowOverseasTag, CharSequence name, TextView textView) {
        if (isShowOverseasTag) {
            insertImage(textView, R.drawable.dx, name);
        } else {
            textView.setText(name);
        }
    }

    /**
     * Prefixes two spaces and puts the ImageSpan over the first one only, so the second space
     * separates the icon from the text. For example, "Milk" becomes "  Milk", drawn as icon,
     * space, "Milk". ALIGN_BASELINE lines the image up with the text baseline.
     */
    private void insertImage(TextView textView, int resourceId, CharSequence s) {
        String temp = "  " + s;
        SpannableStringBuilder builder = new SpannableStringBuilder(temp);
        ImageSpan span = new ImageSpan(mContext, resourceId, ImageSpan.ALIGN_BASELINE);
        builder.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }

    private boolean isShowIcon(OrderCommodity orderCommodity) {
        return orderCommodity.iconList != null && orderCommodity.iconList.size() > 1;
    }

    /**
     * Step order matters. initProductNumView fills the count text before initSkuNumEditView
     * decides whether that text or the editor is visible. setPriceView runs before the new-user
     * block, which may then hide the strike-through price and discount that setPriceView showed.
     */
    private void oneProductShow() {
        jdpriceInteger.setTextColor(mContext.getResources().getColor(com.weltetia.common.R.color.c_f23030));
        jdpricePoint.setTextColor(mContext.getResources().getColor(com.weltetia.common.R.color.c_f23030));
        jdpriceRMB.setTextColor(mContext.getResources().getColor(com.weltetia.common.R.color.c_f23030));
        JDImageUtils.displayImage(mOrderCommodity.getImageUrl(), viewLeftImage);
        //跨境标
        initTextView(mOrderCommodity.overseaPurchase, mOrderCommodity.getName(), viewItemName);
        // Out-of-stock names use a lighter grey than in-stock names.
        if (mOrderCommodity.isNoStock()) {
            viewItemName.setTextColor(Color.parseColor("#999999"));
        } else {
            viewItemName.setTextColor(Color.parseColor("#333333"));
        }
        initProductNumView();
        initSkuNumEditView();
        //价格
        setPriceView(mOrderCommodity);
        //plus价格
        if (mNewCurrentOrder.isShowPlusPrice) {
            if (!TextUtils.isEmpty(mOrderCommodity.plusPrice)) {
                plusPrice.setVisibility(View.VISIBLE);
                plusPrice.setText(mOrderCommodity.plusPrice);
            } else {
                plusPrice.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mOrderCommodity.plusPriceIcon)) {
                plusIcon.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(mOrderCommodity.plusPriceIcon, plusIcon);
            } else {
                plusIcon.setVisibility(View.GONE);
            }
        } else {
            plusPrice.setVisibility(View.GONE);
            plusIcon.setVisibility(View.GONE);
        }
        // Stock display precedence: a server mark wins and is drawn by MarkViewHelper. Next, no
        // stock shows the no-stock overlay and half-transparent image. Next, not-has-stock shows
        // the stock status text. Next, a non-empty left-count string is shown. Only when none of
        // these apply is the remote-fee big label considered.
        if (mOrderCommodity.mark != null) {
            MarkViewHelper.getInstance().setMark(mOrderCommodity.mark, viewPreSell, viewLeftNoStock, viewLeftImage);
        } else if (mOrderCommodity.isNoStock()) {
            viewLeftNoStock.setVisibility(View.VISIBLE);
            viewPreSell.setVisibility(View.GONE);
            viewLeftImage.setAlpha(0.5f);
        } else {
            viewLeftNoStock.setVisibility(View.GONE);
            viewLeftImage.setAlpha(1f);
            if (!mOrderCommodity.isHasStock()) {
                viewPreSell.setVisibility(View.VISIBLE);
                viewPreSell.setText(mOrderCommodity.getStockStatus());
            } else {
                if (!TextUtils.isEmpty(mOrderCommodity.stockLeftNumStr)) {
                    viewPreSell.setVisibility(View.VISIBLE);
                    viewPreSell.setText(mOrderCommodity.stockLeftNumStr);
                } else {
                    //需要特殊大标
                    viewPreSell.setVisibility(View.GONE);
                    showSuperBigLabel(mOrderCommodity, bigText);
                }
            }
        }
        // 显示商品属性
        List<OrderCommodity.DimAttributes> orderCommodityDimAttributesList = mOrderCommodity.dimAttributes;
        // Joins attributes as "name : value" separated by three spaces. For example, [Color/Red,
        // Size/L] gives "Color : Red   Size : L" after trim, with line breaks removed. An empty or
        // null list leaves the text view unchanged.
        if (orderCommodityDimAttributesList != null && orderCommodityDimAttributesList.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (OrderCommodity.DimAttributes orderCommodityDimAttributes : orderCommodityDimAttributesList) {
                sb.append(orderCommodityDimAttributes.saleName).append(" : ").append(orderCommodityDimAttributes.saleValue).append("   ");
            }
            mCommodityDimTextView.setText(
                    sb.toString().trim()
                            .replace("\n", "")
                            .replace("\r", ""));
        }
        //售后服务
        showAfterSaleInfo();
        //分享购标识
        tvShareBuyIcon.setVisibility(mNewCurrentOrder.isShareBuy ? View.VISIBLE : View.GONE);
        //新人价
        ArrayList<Integer> tags = mOrderCommodity.tags;
        // For tag 1007, the new-user icon and the price-info icon appear, and the strike-through
        // price and percent discount are hidden. This has to come after setPriceView so that
        // setPriceView cannot show them again.
        if (tags != null && tags.size() > 0 && mOrderCommodity.tags.contains(1007)) {
            newUserTag.setVisibility(View.VISIBLE);
            jdpriceProtectInfo.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(mOrderCommodity.newUserIcon, newUserTag);
            tvOriginJdPrice.setVisibility(View.GONE);
            tvPercentDiscount.setVisibility(View.GONE);
        } else {
            newUserTag.setVisibility(View.GONE);
            jdpriceProtectInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Price precedence: a non-empty hidden-price text is shown without the currency symbol.
     * Otherwise a non-empty display price is shown with the symbol. With neither, the whole price
     * layout is hidden.
     */
    private void setPriceView(OrderCommodity mOrderCommodity) {
        String jdpricedisplay = mOrderCommodity.getJdPrice();
        String hiddenPrice = mOrderCommodity.priceHide;
        String originPrice = mOrderCommodity.getJdOriginPrice();
        String percentDiscount = mOrderCommodity.getPercentDiscount();
        String pdColor = mOrderCommodity.getPdColor();
        if (!TextUtils.isEmpty(hiddenPrice)) {
            jdpriceInteger.setText(hiddenPrice);
            jdpriceRMB.setVisibility(View.GONE);
            jdpriceLayout.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(jdpricedisplay)) {
            jdpriceRMB.setVisibility(View.VISIBLE);
            String TH_PRICE = "\u0e3f";
            // When the price starts with the TH_PRICE prefix, split yields an empty first element
            // and the amount second. So array[1] keeps the digits that follow the prefix, e.g.
            // prefix+"199.00" gives "199.00".
            if (!TextUtils.isEmpty(TH_PRICE) && jdpricedisplay.startsWith(TH_PRICE)) {
                String[] array = jdpricedisplay.split(TH_PRICE);
                jdpricedisplay = array[1];
            }
            jdpriceInteger.setText(jdpricedisplay);
            FontsUtil.changeTextFont(jdpriceInteger, 4099);
            //划线价
            if (!TextUtils.isEmpty(originPrice)) {
                tvOriginJdPrice.setVisibility(View.VISIBLE);
                tvOriginJdPrice.setText(originPrice);
                //设置中划线
                tvOriginJdPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                if (!TextUtils.isEmpty(percentDiscount)) {
                    tvPercentDiscount.setVisibility(View.VISIBLE);
                    tvPercentDiscount.setText(percentDiscount);
                    // pdColor is used only if it starts with "#". Any other value falls back to
                    // the color resource t.
                    tvPercentDiscount.setTextColor(!TextUtils.isEmpty(pdColor) && pdColor.startsWith("#") ? Color.parseColor(pdColor) : mContext.getResources().getColor(R.color.t));
                }
            } else {
                tvOriginJdPrice.setVisibility(View.GONE);
                tvPercentDiscount.setVisibility(View.GONE);
            }
            jdpriceLayout.setVisibility(View.VISIBLE);
        } else {
            jdpriceLayout.setVisibility(View.GONE);
        }
    }

    /*
     * 处理售后
     */
    private void showAfterSaleInfo() {
        // Hiding first means an empty title, or one that initReturnMsg does not accept, leaves the
        // after-sale text hidden.
        String msg = mOrderCommodity.getReturnGoodsTitle();
        tvAfterSaleMsg.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(msg)) {
            initReturnMsg(msg, tvAfterSaleMsg);
        }
    }

    private void showItem(List<IconList> dealList, FlexboxLayout layout) {
        int rowCont = ((dealList.size() - 1) >> 1) + ((dealList.size() - 1) & 1);
        layout.removeAllViews();
        for (int i = 1; i <= rowCont; i++) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.bx, null);
            View leftView = item.findViewById(R.id.j6);
            View rightView = item.findViewById(R.id.j7);
            dealItem(leftView, dealList.get(i * 2 - 1));
            if (i * 2 < dealList.size()) {
                dealItem(rightView, dealList.get(i * 2));
            } else {
                dealItem(rightView, null);
            }
            layout.addView(item);
        }
    }

    /**
     * Single-button dialog with an empty second text. Its button only dismisses the dialog.
     */
    private void showJDNewUserPriceInfo(String helpInfo) {
        final JDDialog dialog = JDGlobalDialogFactory.Companion.getInstance().createJdDialogWithSingleButton(mContext
                , helpInfo, "", getContext().getString(R.string.ik));
        dialog.setOnPosButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * mContext must be a BaseActivity, because it is cast both for the request and for posting the
     * result. The response's "priceProtectMes" object becomes list entries, and the list dialog
     * opens only if that list is non-empty. onError and onReady do nothing, so a failed request
     * shows nothing.
     */
    private void showJDPriceProtectInfo() {
        CouponApi.getPriceProtect((BaseActivity) mContext, 3, new HttpGroup.OnCommonListener() {

            @Override
            public void onEnd(final HttpResponse httpResponse) {
                ((BaseActivity) mContext).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JDJSONObject jdJsonObject = httpResponse.getFastJsonObject();
                            if (jdJsonObject != null) {
                                jdJsonObject = jdJsonObject.optJSONObject("priceProtectMes");
                                String helpCenter = mContext.getString(R.string.cj);
                                String close = mContext.getString(R.string.ik);
                                List<ListDialogEntity> list = OrderUtil.getListDialogEntities(jdJsonObject);
                                if (!list.isEmpty()) {
                                    JDListDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle8(mContext, helpCenter, list, close);
                                    dialog.setCanceledOnTouchOutside(true);
                                    dialog.show();
                                }
                            }
                        } catch (Exception e) {
                            // Parse or display errors are swallowed and logged only when debug
                            // logging is on.
                            if (Log.D) {
                                Log.d(TAG, "showJDPriceProtectInfo.Exception-->" + e.getMessage());
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(HttpError httpError) {
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }
        });
    }


    /**
     * 大标
     */
    private void showSuperBigLabel(OrderCommodity orderCommodity, TextView bigText) {
        // The method returns early when the order or its freight list is null, leaving bigText as
        // it was. orderCommodity.id must parse as a long.
        if (mNewCurrentOrder == null) {
            return;
        }
        ArrayList<YunFeiDetail> mBuyTransport = mNewCurrentOrder.getYunFeiDetails();
        long skuId = Long.parseLong(orderCommodity.id);
        if (mBuyTransport == null) {
            return;
        }
        for (YunFeiDetail detail : mBuyTransport) {
            if (detail == null) {
                continue;
            }
            List<YunFeiShowSku> showSkuList = detail.getShowSku();
            if (showSkuList == null) {
                continue;
            }
            for (YunFeiShowSku sku : showSkuList) {
                if (sku == null) {
                    continue;
                }
                // A remote sku matching this item shows the label and ends the search; other remote
                // skus hide it. Non-remote entries leave it untouched, and with no remote entries
                // the label keeps its previous state.
                if (sku.isRemoteSku) {
                    if (skuId == sku.skuId) {
                        bigText.setVisibility(View.VISIBLE);
                        //显示特殊大标文案
                        String remoteFeeChar = mNewCurrentOrder.getRemoteFeeChar();
                        // The order's remote-fee text is preferred, and string ck is used when it
                        // is empty.
                        if (!TextUtils.isEmpty(remoteFeeChar)) {
                            bigText.setText(remoteFeeChar);
                        } else {
                            bigText.setText(getResources().getText(R.string.ck));
                        }
                        return;
                    } else {
                        bigText.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void changeProductNum(int pNum) {
        Bundle bundle = new Bundle();
        // Type 1 commodities are sent as a sku list and all other types as a pack list. The unused
        // key is still put with a null value. Both lists carry the new count pNum and -1L.
        int type = mOrderCommodity.getType();
        ArrayList skuInfo = null;
        ArrayList packInfo = null;
        if (type == 1) {
            skuInfo = JumpHelper.buildSkuGiftSummaries(mOrderCommodity, pNum, -1L);
        } else {
            packInfo = JumpHelper.buildPackGiftSummaries(mOrderCommodity, pNum, -1L);
        }
        bundle.putParcelableArrayList("skuList", skuInfo);
        bundle.putParcelableArrayList("packList", packInfo);
        post("modify_3004", bundle);
    }

    @Override
    protected void initView() {
        // Binds every view used by the display helpers. This must finish before showData runs.
        viewLeftImage = findViewById(R.id.nz);
        viewLeftNoStock = findViewById(R.id.o0);
        bigText = findViewById(R.id.o3);
        viewPreSell = findViewById(R.id.o1);
        viewItemName = findViewById(R.id.o2);
        plusPrice = findViewById(R.id.oy);
        plusIcon = (SimpleDraweeView) findViewById(R.id.ox);
        viewItemWeightAndNum = findViewById(R.id.o4);
        jdpriceLayout = findViewById(R.id.nx);
        jdpriceInteger = findViewById(R.id.nw);
        jdpricePoint = findViewById(R.id.ny);
        jdpriceRMB = findViewById(R.id.nv);
        jdpriceProtectInfo = findViewById(R.id.l3);
        viewIconContentLayout = findViewById(R.id.fo);
        mCommodityDimTextView = findViewById(R.id.nt);
        tvOriginJdPrice = mRootView.findViewById(R.id.ws);
        tvPercentDiscount = mRootView.findViewById(R.id.wt);
        //售后
        ivAfterSaleIcon = findViewById(R.id.jb);
        tvAfterSaleMsg = findViewById(R.id.v1);
        newUserTag = findViewById(R.id.n_);
        tvShareBuyIcon = findViewById(R.id.fp);

        //商品可修改数量
        mSkuNumEditView = findViewById(R.id.tg);
        // Registered after jdpriceProtectInfo is bound, since the listener is attached to that
        // view.
        initListener();
    }

    @Override
    protected void onDestroyView() {

    }

    @Override
    public void setOrderMat(MatBase mat) {

    }

    @Override
    public void setBeforeSubmitOrderMat(BeforeSubmitOrderMat mat) {

    }

    @Override
    public void setSubmitOrderMat(SubmitOrderMat mat) {

    }

    @Override
    public void setAutoSubmitOrderMat(AutoSubmitOrderMat mat) {

    }

    @Override
    public void setAfterSubmitOrderSuccessMat(AfterSubmitOrderSuccessMat mat) {

    }

    @Override
    public void showData(NewFillOrderFloorTemplate template) {
        // All three checks must pass: a non-null template, a commodity for the floor, and order
        // data of type NewCurrentOrder. Otherwise the floor is hidden and no fields change.
        if (template != null && template.orderCommodityForFloor != null &&
                template.mData instanceof NewCurrentOrder) {
            mNewCurrentOrder = (NewCurrentOrder) template.mData;

            this.mOrderCommodity = template.orderCommodityForFloor;
            this.mVenderOrderCommodity = template.mVenderOrderCommodity;
            // Called only after both fields are assigned, because every helper it calls reads
            // them.
            oneProductShow();
        } else {
            hideFloor();
        }
    }
}
