/*
 * Draws the service add-on floor for one order item. It lists the services already chosen and
 * makes the whole floor a tap target that opens the selection step. showData checks the template,
 * clears the container, and hides the floor when the item offers no optional services. Otherwise
 * it adds one ServicePlusSelectedView per chosen service and sets the prompt text according to
 * whether any are chosen. A tap logs a "1" or "0" selection flag and posts the item under the
 * "fillOrderDialog_1006" key.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.entity.settlement.global.SettlementServicePlusSelected;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData;
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase;
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat;
import com.weltetia.global.bundles.settlement.fillorder.partview.ServicePlusSelectedView;
import com.weltetia.global.bundles.settlement.fillorder.track.FillOrderHelper;

import java.util.List;

//服务+卡楼层
public class ServicePlusFloor  extends BaseNewFillOrderFloor{
    private LinearLayout llFloor;
    private LinearLayout llContainer;
    private TextView tvSelect;
    private TextView tvTitle;

    public ServicePlusFloor(Context context, NewFillOrderFloorData newFillOrderFloorData, String templateId, ViewGroup parentView) {
        super(context, newFillOrderFloorData, templateId, parentView);
    }

    @Override
    protected int createLayout() {
        return R.layout.br;
    }

    @Override
    protected void initView() {
        llFloor = (LinearLayout) findViewById(R.id.mk);
        llContainer = (LinearLayout) findViewById(R.id.ml);
        tvSelect = (TextView) findViewById(R.id.yt);
        tvTitle = (TextView) findViewById(R.id.ys);
    }

    /**
     * Rejects a null template or a template without an order item, which makes showData hide the
     * floor.
     */
    private boolean isValidFloor(NewFillOrderFloorTemplate template){
        if(template == null || template.orderCommodityForFloor == null){
            return false;
        }
        return true;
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
        if(!isValidFloor(template)){
            hideFloor();
            return;
        }
        // If initView has not bound the container, the floor is left as it is.
        if(llContainer == null) return;
        // Cleared before the optional-service check, so old selected views are removed even when
        // the floor ends up hidden.
        llContainer.removeAllViews();

        final OrderCommodity orderCommodity = template.orderCommodityForFloor;
        List<?> optionalFwjs = orderCommodity.optionalFwjs;
        // Visibility depends only on optional services. An item with selected services but no
        // optional ones is still hidden.
        if(optionalFwjs == null || optionalFwjs.size() == 0){
            hideFloor();
            return;
        }

        List<SettlementServicePlusSelected> selectedFwjs = orderCommodity.selectedFwjs;
        if(selectedFwjs != null && selectedFwjs.size() >0){
            // When anything is selected, the label switches from the select prompt to this module
            // string, and the chosen services are listed below.
            tvSelect.setText(getResources().getString(R.string.f));
            for(SettlementServicePlusSelected selectedFwj : selectedFwjs){
                ServicePlusSelectedView selectedView = new ServicePlusSelectedView(getContext(), null);
                selectedView.bindSelected(selectedFwj);
                llContainer.addView(selectedView);
            }
        }else{

            tvSelect.setText(getResources().getString(com.weltetia.common.R.string.lib_service_plus_select));
        }
        // The listener is replaced on each showData and captures this call's item. It reads
        // selectedFwjs when the tap happens, not when the listener is set.
        llFloor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FillOrderHelper.sendCommonClickEvent("Neworder_ClickServiceEntrance",select(orderCommodity.selectedFwjs), "",
                        "SettleAccounts_OrderNew");
                // Hands the item to the floor's post mechanism under this key; the tracking event
                // is sent before it.
                post("fillOrderDialog_1006", orderCommodity);
            }
        });
    }

    /**
     * Returns "1" when at least one service is selected; null or empty gives "0".
     */
    private String select(List<SettlementServicePlusSelected> selectedFwjs){
        return selectedFwjs != null && selectedFwjs.size() > 0 ? "1":"0";
    }
}
