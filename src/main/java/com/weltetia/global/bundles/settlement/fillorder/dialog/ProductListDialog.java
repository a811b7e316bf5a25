/*
 * Builds a check dialog listing order commodities, by default the in-stock ones from
 * getCommodities, which subclasses such as PartOutOfStockDialog override to list other items. The
 * left button opens the address list, passing stayOpen, before closing; the right button records a
 * click and leaves the order by finishing the activity.
 */
package com.weltetia.global.bundles.settlement.fillorder.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import settlement.order.dialog.BaseOrderDialog;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.entity.settlement.DialogEntity;
import com.weltetia.common.ui.JDCheckDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.MySimpleAdapter;

import java.util.ArrayList;

/**
 * 显示订单商品列表对话框
 *
 */
public class ProductListDialog extends BaseOrderDialog {

    public ProductListDialog(BaseActivity baseActivity, NewCurrentOrder newCurrentOrder, DialogEntity entity) {
        super(baseActivity, newCurrentOrder, entity);
    }

    /**
     * Passed to openAddressList on the left click. It stays false unless the four-argument
     * constructor is used.
     */
    boolean stayOpen;

    /**
     * 创建dialog弹窗
     *
     * @return
     */
    @Override
    public Dialog createDialog() {
        ArrayList<OrderCommodity> commodityList = getCommodities();
        MySimpleAdapter adapter = createAdapter(commodityList);
        // A null adapter from createAdapter means no dialog, so callers must handle the null
        // return.
        if (adapter == null) {
            return null;
        }
        JDCheckDialog dlg = JDDialogFactory.getInstance().createJdDialogWithStyle6(this.activity, this.dialogEntity.titleText, this.dialogEntity.tipText, adapter, this.dialogEntity.leftText, this.dialogEntity.rightText);

        ListView listView = dlg.listView;
        // The list is styled only when the dialog exposes one: one-pixel dividers and no padding.
        if (listView != null) {
            listView.setDividerHeight(1);
            //去掉listview滚动时右侧滚动条效果
            listView.setVerticalScrollBarEnabled(false);
            listView.setPadding(0, 0, 0, 0);
        }
        setupDialog(dlg);
        this.dialog = dlg;
        return dlg;
    }

    @Override
    public void onLeftButtonClick(View v) {
        // openAddressList runs before the dialog is dismissed.
        openAddressList(stayOpen);
        dismissDialog();
    }

    @Override
    public void onRightButtonClick(View v) {
        // The order's source type is sent as a string page id along with the fixed page name.
        onClickEventWithPageIds("Neworder_OutofStockBacktoCart", order.mSourceType + "", "SettleAccounts_OrderNew");
        dismissDialog();
        finishActivity();
    }

    /**
     * Default list source; override to change what createDialog shows.
     */
    protected ArrayList<OrderCommodity> getCommodities() {
        return getInStockCommodities();
    }

    public ProductListDialog(BaseActivity baseActivity, NewCurrentOrder newCurrentOrder, DialogEntity entity, boolean stayOpen) {
        super(baseActivity, newCurrentOrder, entity);
        this.stayOpen = stayOpen;
    }
}
