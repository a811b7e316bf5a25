/*
 * Renders one vendor's shipping section of the order-filling screen: the shipment type label and
 * name, the promised delivery time, the actual freight with the original freight struck through,
 * and an excess-freight weight note with its icon. showData accepts a template only when its data
 * is a NewCurrentOrder and it carries a VenderOrderCommodity, stores both along with the click
 * callback, and calls refreshViewData. refreshViewData picks the vendor shipment and hands off to
 * showShipmentView and its helpers. The chosen shipment and the shipping-date info are kept in
 * fields, so the click handlers attached from initView read them at click time. The Mat setters
 * and onDestroyView have empty bodies.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.settlement.ElementNameMap;
import com.weltetia.common.entity.settlement.global.AllFreightSkuMap;
import com.weltetia.common.entity.settlement.global.FreightSkuMap;
import com.weltetia.common.entity.settlement.global.FreightVenderInfo;
import com.weltetia.common.entity.settlement.global.PaymentInfoMap;
import com.weltetia.common.entity.settlement.global.ShipmentMap;
import com.weltetia.common.entity.settlement.global.ShippingDateDescInfo;
import com.weltetia.common.entity.settlement.global.VenderOrderCommodity;
import com.weltetia.common.entity.settlement.global.VenderShipment;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.ui.JDListDialog;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.MySimpleAdapter;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.adapter.SimpleAdapters;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.listener.PaymentActionCallback;

import java.util.ArrayList;

/**
 * 支付与配送
 */

public class PaymentAndDeliveryFloor extends BaseNewFillOrderFloor {
    /**
     * Bound in initView; the show methods below write into these without null checks, so binding
     * must happen before any data is shown.
     */
    private TextView mShipmentText;
    private TextView tvShipmentTypeContent;
    private TextView tvActualShipmentFee;
    private TextView tvOriginShipmentFee;
    private TextView tvshipmentTime;
    private ImageView ivShipmentTimeDetail;
    private ImageView ivExcessFreightIcon;
    private LinearLayout llShipmentFee;
    private LinearLayout llShipmentTime;
    private SimpleDraweeView svShippmentIcon;
    private TextView tvMoneySymbol;
    private TextView tvExcessFreightInfo;

    /**
     * mNewCurrentOrder and mVenderOrderCommodity are set in showData, and mVenderShipment and
     * mShippingDateDescInfo are derived from them in refreshViewData; all four stay null until the
     * first accepted template.
     */
    private NewCurrentOrder mNewCurrentOrder;
    private VenderShipment mVenderShipment;
    private VenderOrderCommodity mVenderOrderCommodity;
    private ShippingDateDescInfo mShippingDateDescInfo;

    /**
     * Taken from the template in showData and invoked when the excess-freight icon is tapped.
     */
    private PaymentActionCallback freightIconClick;

    private static final int ALL_PRODUCT_GLOBAL = 0; // 所有商品均为跨境商品
    private static final int ALL_PRODUCT_NOT_GLOBAL = 1; // 所有商品均不是跨境商品
    private static final int NOT_ALL_PRODUCT_GLOBAL = 2; // 商品非均是跨境商品

    public PaymentAndDeliveryFloor(Context context, NewFillOrderFloorData floorEntity, String action, ViewGroup parent) {
        super(context, floorEntity, action, parent);
    }

    @Override
    public void setBeforeSubmitOrderMat(BeforeSubmitOrderMat beforeSubmitOrderMat) {

    }

    @Override
    public void setSubmitOrderMat(SubmitOrderMat submitOrderMat) {

    }

    @Override
    public void setOrderMat(MatBase orderMat) {

    }

    @Override
    public void setAfterSubmitOrderSuccessMat(AfterSubmitOrderSuccessMat afterSubmitOrderSuccessMat) {

    }

    @Override
    public void setAutoSubmitOrderMat(AutoSubmitOrderMat autoSubmitOrderMat) {

    }

    protected void onDestroyView() {

    }

    @Override
    protected int createLayout() {
        // Layout whose view ids are looked up in initView.
        return R.layout.c7;
    }

    /**
     * Binds each view by id, then attaches the click handlers; the handlers read the data fields
     * only when clicked, so they can be attached before any data exists.
     */
    protected void initView() {
        mShipmentText = (TextView) findViewById(R.id.oj);
        tvShipmentTypeContent = (TextView) findViewById(R.id.wp);
        tvActualShipmentFee = (TextView) findViewById(R.id.yw);
        tvOriginShipmentFee = (TextView) findViewById(R.id.yx);
        tvshipmentTime = (TextView) findViewById(R.id.yy);
        ivShipmentTimeDetail = (ImageView) findViewById(R.id.k9);
        llShipmentFee = (LinearLayout) findViewById(R.id.ls);
        llShipmentTime = (LinearLayout) findViewById(R.id.mm);
        svShippmentIcon = (SimpleDraweeView) findViewById(R.id.ti);
        tvMoneySymbol = (TextView) findViewById(R.id.wo);

        tvExcessFreightInfo = (TextView) findViewById(R.id.w7);
        ivExcessFreightIcon = (ImageView) findViewById(R.id.ji);

        initListener();
    }


    private void initListener() {
        // Opens the delivery-time explanation dialog; a tap does nothing while the shipping-date
        // info or its detail block is missing.
        ivShipmentTimeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShippingDateDescInfo == null) {
                    return;
                }
                
                if (mShippingDateDescInfo.detail == null) {
                    return;
                }
                
                String title = mShippingDateDescInfo.detail.title;
                // Starts empty, so with no chosen vendor shipment the dialog receives an empty
                // list; shipping item type 1 selects the shop text, and any other type selects the
                // general text.
                ArrayList<String> msg = new ArrayList<>();
                if (mVenderShipment != null) {
                    if (mVenderShipment.getShippingItemType() == 1) {
                        msg = mShippingDateDescInfo.detail.shopdesc;
                    } else {
                        msg = mShippingDateDescInfo.detail.desc;
                    }
                } 
                showDetailInfoDialog(title, msg);

            }
        });

        // Passes true and the whole order's freight SKU map to the callback;
        // showExcessFreightFeeView decides whether this icon is visible at all.
        ivExcessFreightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freightIconClick.onFreightSkuMap(true, mNewCurrentOrder.getAllFreightSkuMap());
            }
        });
    }

    /**
     * Fills the section from mVenderShipment and returns without touching any view when no
     * shipment was chosen.
     */
    private void showShipmentView(PaymentInfoMap paymentInfoMap, FreightSkuMap freightSkuMap,
                                  AllFreightSkuMap allFreightSkuMap) {
        if (mVenderShipment == null) {
            return;
        }
        //显示文字
        ElementNameMap elementNameMap = mNewCurrentOrder.elementNameMap;
        // A missing name map is replaced by a new one so the lookup below cannot fail; an empty
        // label then falls back to a string resource.
        if (elementNameMap == null) {
            elementNameMap = new ElementNameMap();
        }
        String shipText = elementNameMap.shipmentTypeName;
        if (TextUtils.isEmpty(shipText)) {
            shipText = getResources().getString(R.string.eu);
        }
        mShipmentText.setText(shipText);
        String shipTextContent = "";
        if (!TextUtils.isEmpty(mVenderShipment.getName())) {
            shipTextContent = mVenderShipment.getName();
        }
        tvShipmentTypeContent.setText(shipTextContent);
        //根据实际不同的ui动态显示
        if (!TextUtils.isEmpty(mVenderShipment.getJdPromiseDateDesc())) {
            ivShipmentTimeDetail.setVisibility(View.GONE);
            String shipmentTimeText = !TextUtils.isEmpty(mVenderShipment.getJdPromiseDateDesc()) ? mVenderShipment.getJdPromiseDateDesc() : "";
            showShipmentTime(shipmentTimeText, true);
        } else if (!TextUtils.isEmpty(mVenderShipment.getPopPromiseDateDesc())) {
            ivShipmentTimeDetail.setVisibility(View.GONE);
            String shipmentTimeText = !TextUtils.isEmpty(mVenderShipment.getPopPromiseDateDesc()) ? mVenderShipment.getPopPromiseDateDesc() : "";
            showShipmentTime(shipmentTimeText, true);
        }
        //泰文字段
        else if (!TextUtils.isEmpty(mVenderShipment.getPromiseBangkokDateDesc())) {
            ivShipmentTimeDetail.setVisibility(View.GONE);
            String shipmentTimeText = !TextUtils.isEmpty(mVenderShipment.getPromiseBangkokDateDesc()) ? mVenderShipment.getPromiseBangkokDateDesc() : "";
            showShipmentTime(shipmentTimeText, false);
        } else {
            // In the fallback branch the detail icon is shown unless the shipping item type is 0.
            ivShipmentTimeDetail.setVisibility(mVenderShipment.getShippingItemType() == 0 ? View.GONE : View.VISIBLE);
            String shipmentTimeText = !TextUtils.isEmpty(mVenderShipment.getPromiseDateDesc()) ? mVenderShipment.getPromiseDateDesc() : "";
            showShipmentTime(shipmentTimeText, false);
        }
        // An explicit detailShow flag overrides whatever visibility the branch above chose; null
        // leaves that choice in place.
        if (mVenderShipment.getDetailShow() != null) {
            if (mVenderShipment.getDetailShow()) {
                ivShipmentTimeDetail.setVisibility(View.VISIBLE);
            } else {
                ivShipmentTimeDetail.setVisibility(View.GONE);
            }
        }
        // The icon is loaded only when a URL exists; otherwise the view is left as it was.
        if (!TextUtils.isEmpty(mVenderShipment.getIconUrl())) {
            JDImageUtils.displayImage(mVenderShipment.getIconUrl(), svShippmentIcon);
        }
        // selfVender chooses which freight text is shown and whether the original-fee line may
        // appear.
        showAllShipmentFeeView(freightSkuMap, mVenderOrderCommodity.selfVender);
        showExcessFreightFeeView(allFreightSkuMap);
    }

    /**
     * Returns early on a null map, leaving both excess views unchanged. The weight note appears
     * only for a self vender with isExcessFee set and a non-empty weight string, wrapped in
     * parentheses; for example, "2.5kg" is shown as "(2.5kg)".
     */
    private void showExcessFreightFeeView(AllFreightSkuMap allFreightSkuMap) {
        if (allFreightSkuMap == null) {
            return;
        }
        if (mVenderOrderCommodity.isSelfVender() && allFreightSkuMap.isExcessFee &&
                !TextUtils.isEmpty(allFreightSkuMap.getTotalWeightStr())) {
            tvExcessFreightInfo.setVisibility(View.VISIBLE);
            String text = "(" + allFreightSkuMap.getTotalWeightStr() + ")";
            tvExcessFreightInfo.setText(text);
        } else {
            tvExcessFreightInfo.setVisibility(View.GONE);
        }
        if (allFreightSkuMap.getShippingFeeSkUVOList() == null || allFreightSkuMap.getShippingFeeSkUVOList().isEmpty() || !mVenderOrderCommodity.isSelfVender()) {
            ivExcessFreightIcon.setVisibility(View.GONE);
        } else {
            // Only the first vendor entry in the list decides the icon's visibility, through its
            // isShowSelfTipI flag.
            FreightVenderInfo venderInfo = allFreightSkuMap.getShippingFeeSkUVOList().get(0);
            if (venderInfo != null) {
                ivExcessFreightIcon.setVisibility(venderInfo.isShowSelfTipI() ? View.VISIBLE : View.GONE);
            } else {
                ivExcessFreightIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The flag only chooses between two text colours.
     */
    private void showShipmentTime(String shipmentTimeText, boolean isJDShipment) {
        tvshipmentTime.setText(shipmentTimeText);
        if (isJDShipment) {
            tvshipmentTime.setTextColor(getResources().getColor(R.color.b));
        } else {
            tvshipmentTime.setTextColor(getResources().getColor(R.color.d));
        }
    }

    /**
     * An empty description, or one equal to the default string, shows the default string in its
     * own colour; any other text is shown in the normal colour.
     */
    private void showActualShipmentFeeView(String freightDesc, boolean isShowCurrencySymbol) {
        String defaultText = getResources().getString(R.string.iz);

        if (TextUtils.isEmpty(freightDesc) || defaultText.equals(freightDesc)) {
            tvActualShipmentFee.setText(defaultText);
            tvActualShipmentFee.setTextColor(getResources().getColor(R.color.p));
        } else {
            tvActualShipmentFee.setText(freightDesc);
            tvActualShipmentFee.setTextColor(getResources().getColor(R.color.d));

        }
    }

    /**
     * When allowed, the original fee is hidden only if the actual fee is non-empty and equal to
     * it, and otherwise it is shown whenever it is non-empty. Example: original "10" with actual
     * "0" shows "10" struck through, while "10" with "10" hides it.
     */
    private void showOriginShipmentFee(FreightSkuMap freightSkuMap, boolean isShowOriginShipmentFee) {
        if (!isShowOriginShipmentFee) {
            tvOriginShipmentFee.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(freightSkuMap.getActualFreightDesc()) && TextUtils.equals(freightSkuMap.getFreightDesc(), freightSkuMap.getActualFreightDesc())) {
                tvOriginShipmentFee.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(freightSkuMap.getFreightDesc())) {
                    tvOriginShipmentFee.setVisibility(View.VISIBLE);
                    tvOriginShipmentFee.setText(freightSkuMap.getFreightDesc());
                    // The strike flag is OR-ed into the paint's existing flags so that the other
                    // flags are kept.
                    tvOriginShipmentFee.getPaint().setFlags(tvOriginShipmentFee.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    tvOriginShipmentFee.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A self vender shows the actual freight text, with the original fee allowed beside it;
     * otherwise the plain freight text is shown and the original line is hidden.
     */
    private void showAllShipmentFeeView(FreightSkuMap freightSkuMap, boolean isShowCurrencySymbol) {
        if (isShowCurrencySymbol) {
            showActualShipmentFeeView(freightSkuMap.actualFreightDesc, isShowCurrencySymbol);
        } else {
            showActualShipmentFeeView(freightSkuMap.freightDesc, isShowCurrencySymbol);
        }
        showOriginShipmentFee(freightSkuMap, isShowCurrencySymbol);
    }

    /**
     * Prefers the JD shipment and falls back to the other one, which may also be null, in which
     * case showShipmentView does nothing. It reads both order fields without null checks, so it
     * needs showData to have run first.
     */
    public void refreshViewData() {
        ShipmentMap shipmentMap = mVenderOrderCommodity.getShipmentMap();
        mVenderShipment = shipmentMap.getVenderJdShipment() == null ? shipmentMap.getVenderOtherShipment() : shipmentMap.getVenderJdShipment();
        FreightSkuMap freightSkuMap = mVenderOrderCommodity.getFreightSkuMap();
        PaymentInfoMap paymentInfoMap = mNewCurrentOrder.paymentInfoMap;
        if (paymentInfoMap == null) {
            paymentInfoMap = new PaymentInfoMap();
        }
        mShippingDateDescInfo  = mNewCurrentOrder.mShippingDateDescInfo;
        showShipmentView(paymentInfoMap, freightSkuMap, mNewCurrentOrder.getAllFreightSkuMap());
    }

    @Override
    public void showData(NewFillOrderFloorTemplate floorTemplate) {
        // Templates whose data is not a NewCurrentOrder, or that lack a vendor commodity, are
        // ignored, which leaves the earlier state and views untouched.
        if (floorTemplate.mData == null || !(floorTemplate.mData instanceof NewCurrentOrder)) {
            return;
        }
       
        VenderOrderCommodity venderOrderCommodity = floorTemplate.mVenderOrderCommodity;
        if (venderOrderCommodity == null) {
            return;
        }
        mNewCurrentOrder = (NewCurrentOrder) floorTemplate.mData;
        mVenderOrderCommodity = venderOrderCommodity;

        // Replaced on every accepted template, so the excess-freight icon reports to the latest
        // listener.
        this.freightIconClick = floorTemplate.mPaymentAndShipClickListener;
        refreshViewData();
    }

    /**
     * Builds a list dialog from the message lines and shows nothing if no adapter can be made. The
     * positive button gets a fixed colour resource, the left button closes the dialog, a touch
     * outside cancels it, and the messages are left-aligned.
     */
    private void showDetailInfoDialog(String title, ArrayList<String> msg) {
        MySimpleAdapter adapter = SimpleAdapters.createAdapter((BaseActivity) mContext, msg);
        if (adapter == null) {
            return;
        }
        final JDListDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle8(mContext, title, adapter, getResources().getString(R.string.f_));
        dialog.posButton.setTextColor(getResources().getColor(com.weltetia.common.R.color.c_FF0000));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialog.dismiss();
            }
        });
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessagePosition(Gravity.LEFT);
        dialog.show();

    }
}
