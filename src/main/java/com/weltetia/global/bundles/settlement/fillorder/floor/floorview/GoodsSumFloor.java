/*
 * Builds the order's price breakdown rows and their help icons. showData caches the
 * NewCurrentOrder, its freight-by-SKU map and a click listener. Then showMoneyInfoView rebuilds
 * the container, inflating one row per labelled price item and holding back the last item as the
 * payable total. Each row's label is matched against the order's tax, freight and delivery match
 * strings to pick its icon and dialog. The product-total and delivery rows first compare current
 * values with static Constants fields left by the previous render, and write change flags into the
 * floor's JSON object.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.settlement.core.OrderUtil;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.NewCurrentOrderPriceItem;
import com.weltetia.common.entity.YunFeiDetail;
import com.weltetia.common.entity.settlement.DeliverySku;
import com.weltetia.common.entity.settlement.DialogEntity;
import com.weltetia.common.entity.settlement.global.AllFreightSkuMap;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.dialog.CustomViewDialog;
import com.weltetia.global.bundles.settlement.fillorder.dialog.FreightWarningView;
import com.weltetia.global.bundles.settlement.fillorder.dialog.RemoteSkuComparator;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.listener.PaymentActionCallback;
import com.weltetia.global.bundles.settlement.fillorder.track.FillOrderHelper;
import com.weltetia.jdsdk.constant.Constants;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 金额合计 的楼层
 */
public class GoodsSumFloor extends BaseNewFillOrderFloor {
    private LinearLayout mLayoutSettleContent;
    /**
     * Cached from the order in showData; the freight row falls back to it when the order has no
     * freight details.
     */
    private AllFreightSkuMap mAllFreightSkuMap;
    private NewCurrentOrder mNewCurrentOrder;
    /**
     * Template listener; the freight row's help icon passes it the order's freight map when no
     * freight details exist.
     */
    private PaymentActionCallback excessFreightIconClick;
    private boolean isShowAddressChangePrice = false;
    public RemoteSkuComparator mYunFeiSkuComparator;

    public GoodsSumFloor(Context context, NewFillOrderFloorData mdata, String rN, ViewGroup container) {
        super(context, mdata, rN, container);
    }

    private String getProductType() {
        return OrderUtil.getOrderType(mNewCurrentOrder);
    }

    /**
     * Inflates one price row and appends it, or inserts it at index 0 when addToViewGroupFlag is
     * true. Null name, symbol or price become empty strings so the text building and the equals
     * checks never see null. The price reads as symbol, space, value, so "-" with "5.00" gives "-
     * 5.00", and any symbol containing "-" turns it red. The label then picks one branch: tax,
     * freight, delivery, or none with the icon hidden.
     */
    private void initSettleView(ViewGroup layout, String name, String sign, String priceSymbol, String price, boolean addToViewGroupFlag) {
        if (name == null)
            name = "";
        if (priceSymbol == null) {
            priceSymbol = "";
        }
        if (price == null) {
            price = "";
        }

        RelativeLayout convertView = (RelativeLayout) ImageUtil.inflate(mContext, R.layout.db, null);
        TextView tvName = (TextView) convertView.findViewById(R.id.sl);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.sk);
        FontsUtil.changeTextFont(tvPrice, 4099);
        ImageView ivHelp = (ImageView) convertView.findViewById(R.id.sj);
        tvName.setText(name);
        TextView tvSign = (TextView) convertView.findViewById(R.id.sm);
        if (!TextUtils.isEmpty(sign)) {
            tvSign.setVisibility(View.VISIBLE);
            tvSign.setText(sign);
        } else {
            tvSign.setVisibility(View.GONE);
        }
        tvPrice.setText(priceSymbol + " " + price);
        if (priceSymbol.contains("-")) {
            tvPrice.setTextColor(mContext.getResources().getColor(com.weltetia.common.R.color.c_F23030));
        }

        // A tax row gets the help icon only when the order has tax details; a tap sends a tracking
        // event and posts the key "fillOrderDialog_9999" through post().
        if (name.equals(mNewCurrentOrder.getTaxMatchChar())) { //商品税费 显示问号
            ArrayList shuiFeiDetails = mNewCurrentOrder.getShuiFeiDetails();
            if (shuiFeiDetails != null && !shuiFeiDetails.isEmpty()) {
                ivHelp.setImageResource(R.drawable.gg);
                ivHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FillOrderHelper.sendCommonClickEvent("Neworder_GlobalBuy_Information", "", "international", "SettleAccounts_OrderNew");
                        post("fillOrderDialog_9999");
                    }
                });
                ivHelp.setVisibility(View.VISIBLE);
            } else {
                ivHelp.setVisibility(View.GONE);
            }
        } else if (name.equals(mNewCurrentOrder.getYunfeiMatchChar())) {
            ArrayList<YunFeiDetail> yunFeiDetails = mNewCurrentOrder.getYunFeiDetails();
            if (yunFeiDetails != null && !yunFeiDetails.isEmpty()) { //运费的弹框详情
                ivHelp.setImageResource(R.drawable.gg);
                ivHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FillOrderHelper.sendCommonClickEvent("Neworder_Freight_Information", "", getProductType(), "SettleAccounts_OrderNew");
                        FillOrderHelper.sendCommonClickEvent("Neworder_FreightListInfo", FillOrderHelper.buildFreightString(yunFeiDetails, true, mNewCurrentOrder), "", "SettleAccounts_OrderNew");
                        showYunFeiDetail();
                    }
                });
                FillOrderHelper.sendClickEventWithPageId("Neworder_FreightListInfoExpo", "SettleAccounts_OrderNew");
                ivHelp.setVisibility(View.VISIBLE);
                // Set to 1 here and to 0 when neither freight source exists; the freight-map case
                // leaves its earlier value.
                yunfeiDetailFlag = 1;
            } else {
                if (mAllFreightSkuMap != null) {
                    if (!TextUtils.isEmpty(mAllFreightSkuMap.getTotalWeightStr()) && mAllFreightSkuMap.isExcessFee) {
                        tvSign.setVisibility(View.VISIBLE);
                        tvSign.setText("(" + mAllFreightSkuMap.getTotalWeightStr() + ")");
                    } else {
                        tvSign.setVisibility(View.GONE);
                    }
                    ivHelp.setImageResource(R.drawable.gg);
                    ivHelp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the freight map from the order at tap time rather than the
                            // field cached in showData.
                            excessFreightIconClick.onFreightSkuMap(false, mNewCurrentOrder.getAllFreightSkuMap());
                        }
                    });
                    ivHelp.setVisibility(mAllFreightSkuMap.isShowAllTipI() ? View.VISIBLE : View.GONE);
                } else {
                    yunfeiDetailFlag = 0;
                    ivHelp.setVisibility(View.GONE);
                }
            }
        } else if (name.equals(mNewCurrentOrder.getDeliveryMatchChar())) { //送装安
            //查询到当前服务的跟之前的比较
            showDeliveryServiceDifferentValue(price);
            if (!mNewCurrentOrder.getDeliveryServiceDetails().isEmpty()) {
                ivHelp.setImageResource(R.drawable.gg);
                ivHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FillOrderHelper.sendCommonClickEvent("Neworder_DeliveryInformation", "", getProductType(), "SettleAccounts_OrderNew");
                        post("fillOrderDialog_9998");
                    }
                });
                ivHelp.setVisibility(View.VISIBLE);
            } else {
                ivHelp.setVisibility(View.GONE);
            }
            //记录送货安装的信息用于比较价格
            recordDeliveryServiceInfo(price, mNewCurrentOrder.getDeliverySkuList());
        } else {
            ivHelp.setVisibility(View.GONE);
        }

        if (addToViewGroupFlag) {
            layout.addView(convertView, 0);
        } else {
            layout.addView(convertView);
        }
    }

    // 记录送装安信息
    private void recordDeliveryServiceInfo(String totalDeliveryServicePrice, ArrayList<DeliverySku> deliverySkuList) {
        if (Log.D)
            Log.d(TAG, "recordDeliveryServiceInfo.newValue-->" + totalDeliveryServicePrice);
        // Kept in a static field so the total outlives this floor and the next render's comparison
        // can read it.
        Constants.dYDeliveryServiceDetailPrice = totalDeliveryServicePrice;
        // Cleared first so SKUs no longer in the order leave no entries; keys and values are
        // stringified, so skuId 100 with serviceItemId 7 is stored as "100" to "7".
        recordDeliverySkuService.clear();
        for (DeliverySku deliverySku : deliverySkuList) {
            recordDeliverySkuService.put(deliverySku.skuId + "", deliverySku.serviceItemId + "");
        }
    }

    // 校验服务
    private HashMap<String, String> recordDeliverySkuService = new HashMap<>();
    private boolean isShowAddressChangeDSTypeOrPrice = false;

    /**
     * Sets the delivery-change flag. It is false without a delivery change message, without a
     * stored total other than "0", or when isFunctionIDShow is false. Otherwise totals compare as
     * strings, so "30" against "30.00" counts as a change. With equal totals, any SKU whose
     * service id differs from the recorded one, or has none recorded, makes it true. Example:
     * stored and new totals are both "30", "100" is recorded as "7", and SKU 100 is now on service
     * 8, so the flag is true. An exception leaves it false.
     */
    private void showDeliveryServiceDifferentValue(String valueNew) {
        if (TextUtils.isEmpty(mNewCurrentOrder.getDeliveryChangeMsg())) {
            isShowAddressChangeDSTypeOrPrice = false;
            return;
        }
        if (TextUtils.isEmpty(Constants.dYDeliveryServiceDetailPrice) ||
                TextUtils.equals(Constants.dYDeliveryServiceDetailPrice, "0") || !isFunctionIDShow()) {
            isShowAddressChangeDSTypeOrPrice = false;
        } else {
            try {
                boolean priceFlag = !TextUtils.equals(Constants.dYDeliveryServiceDetailPrice, valueNew);
                isShowAddressChangeDSTypeOrPrice = priceFlag;
                // 总价无变化时逐个校验商品的服务Id是否变化
                if (!priceFlag) {
                    ArrayList<DeliverySku> deliverySkuList = mNewCurrentOrder.getDeliverySkuList();
                    for (DeliverySku deliverySku : deliverySkuList) {
                        String string = recordDeliverySkuService.get(deliverySku.skuId + "");
                        String string1 = deliverySku.serviceItemId + "";
                        if (!string1.equals(string)) {
                            isShowAddressChangeDSTypeOrPrice = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                isShowAddressChangeDSTypeOrPrice = false;
            }
        }
        // Not reached after the early return on an empty change message, so the key is only
        // written when a message exists.
        getJSONObject().put("isShowAddressChangeDSTypeOrPrice", isShowAddressChangeDSTypeOrPrice);
    }

    // 如果总金额高于之前的金额，提示已涨价
    private void showPriceDifferentRemind(String nowTotalPrice) {
        if (Log.D)
            Log.d(TAG, " showPriceDifferentRemind -->> newValue: " + nowTotalPrice);
        // 只有在地址变化时才有这个提示
        if (TextUtils.isEmpty(mNewCurrentOrder.getChangeAreaMessage())) {
            isShowAddressChangePrice = false;
            return;
        }
        // Unlike the delivery check, totals are parsed as numbers and only an increase counts. Old
        // "100" with new "120.5" gives true, an equal or lower total gives false, and text that
        // fails to parse falls into the catch as false.
        if (TextUtils.isEmpty(Constants.dYTotalPrice) ||
                TextUtils.equals(Constants.dYTotalPrice, "0") ||
                TextUtils.isEmpty(nowTotalPrice)) {
            isShowAddressChangePrice = false;
        } else {
            try {
                double oldPrice = Double.parseDouble(Constants.dYTotalPrice);
                double newPrice = Double.parseDouble(nowTotalPrice);
                if (newPrice > oldPrice) {
                    isShowAddressChangePrice = true;
                } else {
                    isShowAddressChangePrice = false;
                }
            } catch (Exception e) {
                isShowAddressChangePrice = false;
            }
        }
        getJSONObject().put("isShowAddressChangePrice", isShowAddressChangePrice);
    }

    protected void initView() {
        mLayoutSettleContent = (LinearLayout) findViewById(R.id.si);
    }

    private int yunfeiDetailFlag = 0;

    // 按照 function id 判断是否展示
    public boolean isFunctionIDShow() {
        // True for a "saveConsigneeAddress" request, or for an "additionalOrder" request whose
        // extra function id is "saveConsigneeAddress"; any other pair, null ids included, is false
        // because the literals call equals.
        if ("saveConsigneeAddress".equals(mNewCurrentOrder.getFunctionId())) {
            return true;
        } else return "additionalOrder".equals(mNewCurrentOrder.getFunctionId()) && "saveConsigneeAddress".equals(mNewCurrentOrder.getExfunctionId());
    }

    /**
     * Rebuilds every price row. Null or unlabelled items are skipped, and the last entry is never
     * rendered: its value becomes the payable total and the loop stops, so [goods, freight, total]
     * gives two rows. A null or unlabelled last entry is skipped by continue before the last-index
     * test, so no total is recorded.
     */
    public void showMoneyInfoView() {
        ArrayList<NewCurrentOrderPriceItem> moneyList = mNewCurrentOrder.getPriceItemList();//价钱列表
        if (moneyList == null || mLayoutSettleContent == null) {
            return;
        }
        mLayoutSettleContent.removeAllViews();

        boolean success = false;
        int len = moneyList.size();
        for (int i = 0; i < len; i++) {
            NewCurrentOrderPriceItem item = moneyList.get(i);
            if (item == null) continue;
            String label = item.label;
            if (TextUtils.isEmpty(label)) continue; //没有 name 的去除
            // The item's operator becomes the row's price symbol and the item's sign becomes the
            // row's sign text, matching the argument order of the initSettleView call below.
            String price = item.value, sign = item.operator, unit = item.sign;
            if (sign == null) {
                sign = "";
            }
            if (unit == null) {
                unit = "";
            }

            // The previous total is compared before Constants.dYTotalPrice is overwritten. The
            // value used is CommodityPrice from the virtual-pay object, while the row itself still
            // shows the item's own value.
            if (label.equals(mNewCurrentOrder.getProductPriceMatchChar())) {//商品总额
                // 这里，优先取商品合计中的 商品合计
                String newValue = "" + mNewCurrentOrder.getNewCurrentOrderVirtualPay().CommodityPrice;
                showPriceDifferentRemind(newValue);
                Constants.dYTotalPrice = newValue;
            }

            // This test comes after the product-total handling, so a product total in the last
            // position is still compared and stored, though not shown as a row.
            if (i == len - 1) { //最后算总金额
                if (Log.D) Log.d(TAG, "showMoneyInfoView: 应付总额 -->> " + price);
                mtaOrderPriceValue = price;
                success = true;
                break;
            }

            initSettleView(mLayoutSettleContent, label, unit, sign, price, false);
        }

        if (!success) {
            if (Log.D) Log.d(TAG, "showMoneyInfoView: 找不到 应付总额 -->> ");
        }
        mLayoutSettleContent.setVisibility(View.VISIBLE);
    }

    private String mtaOrderPriceValue;

    // 显示运费详情信息
    public void showYunFeiDetail() {
        // Does nothing without an order or freight details. Each detail's SKU list is sorted in
        // place with the shared comparator, but only when it holds between 1 and
        // getLimitYunfeiSkuOrderNum entries: with a limit of 5, a 3-SKU list is sorted and a 6-SKU
        // list keeps its received order.
        if (mNewCurrentOrder == null) {
            return;
        }
        ArrayList<YunFeiDetail> yunFeiDetails = mNewCurrentOrder.getYunFeiDetails();
        if (yunFeiDetails != null && !yunFeiDetails.isEmpty()) {
            // 运费详情sku排序
            for (YunFeiDetail yunFeiDetail : yunFeiDetails) {
                List skus = yunFeiDetail.getShowSku();
                if (skus != null && !skus.isEmpty() && skus.size() <= mNewCurrentOrder.getLimitYunfeiSkuOrderNum()) {
                    if (mYunFeiSkuComparator == null) {
                        mYunFeiSkuComparator = new RemoteSkuComparator();
                    }
                    Collections.sort(skus, mYunFeiSkuComparator);
                }
            }
            // mContext must be a BaseActivity, or the cast throws. The dialog wraps a
            // FreightWarningView bound to the details, takes its left button text from a string
            // resource and closes on an outside touch.
            BaseActivity getBaseActivity = (BaseActivity) mContext;
            NewCurrentOrder order = mNewCurrentOrder;
            Dialog dialog = null;
            if (getBaseActivity != null) {
                final CustomViewDialog customViewDialog;
                View view = new FreightWarningView(getBaseActivity, order)
                        .bindFreightList(yunFeiDetails);
                DialogEntity dialogEntity = new DialogEntity();
                dialogEntity.leftText = getBaseActivity.getResources().getString(R.string.f_);
                customViewDialog = new CustomViewDialog(getBaseActivity, dialogEntity, view);
                customViewDialog.cancelOnTouchOutside = true;
                dialog = customViewDialog.createDialog();
            }
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.ak;
    }

    @Override
    protected void onDestroyView() {

    }

    @Override
    public void setOrderMat(MatBase mMat) {

    }

    @Override
    public void setBeforeSubmitOrderMat(BeforeSubmitOrderMat beforeSubmitOrderMat) {

    }

    @Override
    public void setSubmitOrderMat(SubmitOrderMat submitOrderMat) {

    }

    @Override
    public void setAutoSubmitOrderMat(AutoSubmitOrderMat autoSubmitOrderMat) {

    }

    @Override
    public void setAfterSubmitOrderSuccessMat(AfterSubmitOrderSuccessMat afterSubmitOrderSuccessMat) {

    }

    @Override
    public void showData(NewFillOrderFloorTemplate data) {
        // Only a NewCurrentOrder payload renders; null data or any other payload hides the floor.
        // The freight map and listener are cached before showMoneyInfoView because the freight row
        // reads them while the rows are built.
        if (data != null) {
            Object object = data.mData;
            if (object instanceof NewCurrentOrder) {
                mNewCurrentOrder = (NewCurrentOrder) object;
                mAllFreightSkuMap = mNewCurrentOrder.getAllFreightSkuMap();
                excessFreightIconClick = data.mPaymentAndShipClickListener;
                showMoneyInfoView();
                return;
            }
        }
        hideFloor();
    }
}
