/*
 * Shows the order's out-of-stock commodities in a two-button check dialog. The left button records
 * a click and leaves the order by dismissing and finishing the activity; the right button gathers
 * the ids of those same commodities and hands them to the StockSubmitListener after closing the
 * dialog.
 */
package com.weltetia.global.bundles.settlement.fillorder.dialog;

import android.app.Dialog;
import android.view.View;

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
 * 无货对话框
 *
 */
public class OutOfStockDialog extends BaseOrderDialog {

    /**
     * 无货回调接口
     */
    public interface StockSubmitListener {
        void submitCartIds(String cartText);
    }

    private StockSubmitListener listener;

    public OutOfStockDialog(BaseActivity baseActivity, NewCurrentOrder newCurrentOrder, DialogEntity entity, StockSubmitListener listener) {
        super(baseActivity, newCurrentOrder, entity);
        this.listener = listener;
    }

    @Override
    public Dialog createDialog() {
        ArrayList<OrderCommodity> commodities = getNoStockCommodities();
        MySimpleAdapter adapter = createAdapter(commodities);
        // When createAdapter yields null no dialog is built and the caller gets null.
        if (adapter == null) {
            return null;
        }
        commodities.size();
        JDCheckDialog dlg = JDDialogFactory.getInstance().createJdDialogWithStyle6(this.activity, this.dialogEntity.titleText, this.dialogEntity.tipText, adapter, this.dialogEntity.leftText, this.dialogEntity.rightText);

        setupDialog(dlg);
        this.dialog = dlg;
        return dlg;
    }

    @Override
    public void onLeftButtonClick(View v) {
        onClickEvent("Neworder_GotoPay_OutofStockBacktoCart", "SettleAccounts_OrderNew");
        dismissDialog();
        finishActivity();
    }

    @Override
    public void onRightButtonClick(View v) {
        StringBuilder cartIDs = new StringBuilder();
        ArrayList<OrderCommodity> commodities = getNoStockCommodities();
        // Ids are joined with commas and the trailing one is trimmed below, e.g. ids 11 and 12
        // give "11,12"; an empty list gives an empty string.
        for (OrderCommodity com : commodities) {
            cartIDs.append(com.id);
            cartIDs.append(",");
        }

        // 去掉末尾的逗号
        if (cartIDs.toString().endsWith(",")) {
            cartIDs.setLength(cartIDs.length() - 1);
        }
        dismissDialog();
        // The dialog is dismissed before the callback runs, and the listener is called without a
        // null check, so the constructor must receive a non-null one.
        listener.submitCartIds(cartIDs.toString());
    }

}
