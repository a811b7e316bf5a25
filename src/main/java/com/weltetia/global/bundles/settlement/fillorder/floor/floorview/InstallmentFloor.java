/*
 * Shows an installment line for the order's first commodity and opens an InstallmentDialog on tap.
 * showData walks to the first commodity of the first product of the first vendor group and caches
 * it with the order's installment entity. It then shows the entity's text and sends an exposure
 * event by calling setAutoSubmitOrderMat itself; without an order or text the floor is hidden. The
 * click handler set in initView reads those cached fields at tap time, so it depends on showData
 * having run.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.entity.settlement.global.VenderCommodity;
import com.weltetia.common.entity.settlement.global.VenderOrderCommodity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.amon.globalsdk.widget.installment.InstallmentDialog;
import com.weltetia.global.amon.globalsdk.widget.installment.entity.InstallmentEntity;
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

import java.util.ArrayList;

public class InstallmentFloor extends BaseNewFillOrderFloor {

    private TextView tvInstallmentContent;
    private LinearLayout llRootLayout;
    private OrderCommodity mOrderCommodity;
    private InstallmentEntity mInstallmentEntity;
    /**
     * Kept from the constructor and used to build the dialog.
     */
    private Context mContext;

    public InstallmentFloor(Context context, NewFillOrderFloorData mdata, String rN, ViewGroup container) {
        super(context, mdata, rN, container);
        mContext = context;
    }

    /**
     * A new dialog is built on every tap from whatever entity the last showData stored.
     */
    private void showInstallmentDialog() {
        InstallmentDialog installmentDialog = new InstallmentDialog(mContext);
        installmentDialog.initData(mInstallmentEntity);
        installmentDialog.show();
    }

    @Override
    protected void initView() {
        llRootLayout = (LinearLayout) findViewById(R.id.i3);
        tvInstallmentContent = (TextView) findViewById(R.id.w_);


        // The handler reads mOrderCommodity at click time; the click event is sent only when showData
        // found a commodity. The event parameter is the id and price joined by "_", e.g.
        // "123_9.90".
        llRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 点击分期 **/
                if (mOrderCommodity != null) {
                    String param = mOrderCommodity.getId() + "_" + mOrderCommodity.getJdPrice();
                    if (Log.D) {
                        Log.d("NewFilOrderMtaUtil", "onClickEvent clickId-->> " + "Neworder_ClickInstallment");
                        Log.d("NewFilOrderMtaUtil", "onClickEvent event_param-->> " + param);
                        Log.d("NewFilOrderMtaUtil", "onClickEvent page_param-->> ");
                    }
                    JDMtaUtils.onClick(JdSdk.getInstance().getApplication().getBaseContext(), "Neworder_ClickInstallment", NewFillOrderActivity.class.getName(), param, "");
                }
                // The dialog opens on every tap, with or without a commodity; only the tracking
                // needs one.
                showInstallmentDialog();
            }
        });
    }

    @Override
    protected int createLayout() {
        return R.layout.bm;
    }

    /**
     * Nothing to release, and the submit-stage hooks other than setAutoSubmitOrderMat are empty.
     */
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

    /**
     * The argument is ignored; this override serves as the exposure hook. It sends the same
     * id-and-price parameter as the click under page id "SettleAccounts_OrderNew", and sends
     * nothing when no commodity was found.
     */
    @Override
    public void setAutoSubmitOrderMat(AutoSubmitOrderMat autoSubmitOrderMat) {
        /** 曝光分期 **/
        if (mOrderCommodity != null) {
            String param1 = mOrderCommodity.getId() + "_" + mOrderCommodity.getJdPrice();
            JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "Neworder_ClickInstallmentExpo", InstallmentFloor.class.getSimpleName(), param1, "SettleAccounts_OrderNew");
        }
    }

    @Override
    public void setAfterSubmitOrderSuccessMat(AfterSubmitOrderSuccessMat afterSubmitOrderSuccessMat) {

    }

    @Override
    public void showData(NewFillOrderFloorTemplate data) {
        if (data != null) {
            Object object = data.mData;
            if (object instanceof NewCurrentOrder) {
                NewCurrentOrder mNewCurrentOrder = (NewCurrentOrder) object;
                /*** 获取orderCommodity ***/
                OrderCommodity orderCommodity = null;
                // Each level must be non-null and non-empty. Any gap leaves orderCommodity null,
                // which clears a commodity cached by an earlier render and suppresses both
                // tracking events while the floor can still show.
                ArrayList venderOrderCommodityList = mNewCurrentOrder.getVenderCommodityArrayList();
                if (venderOrderCommodityList != null && !venderOrderCommodityList.isEmpty()) {
                    VenderOrderCommodity venderOrderCommodity = (VenderOrderCommodity) venderOrderCommodityList.get(0);
                    if (venderOrderCommodity != null && venderOrderCommodity.getProductList() != null && !venderOrderCommodity.getProductList().isEmpty()) {
                        VenderCommodity productListBean = (VenderCommodity) venderOrderCommodity.getProductList().get(0);
                        if (productListBean != null && productListBean.getVenderCommodityList() != null && !productListBean.getVenderCommodityList().isEmpty()) {
                            orderCommodity = (OrderCommodity) productListBean.getVenderCommodityList().get(0);
                        }
                    }
                }
                mOrderCommodity = orderCommodity;
                mInstallmentEntity = mNewCurrentOrder.getInstallmentEntity();

                String content = mInstallmentEntity.text;
                // Empty text falls through to hideFloor, the same outcome as a missing order.
                if (!TextUtils.isEmpty(content)) {
                    // Called only after mOrderCommodity is updated above, so the exposure event
                    // carries this render's commodity; each render with text sends one.
                    setAutoSubmitOrderMat(new AutoSubmitOrderMat());
                    tvInstallmentContent.setText(content);
                    return;
                }
            }
        }
        hideFloor();
    }

}
