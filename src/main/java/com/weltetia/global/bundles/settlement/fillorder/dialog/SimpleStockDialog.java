/*
 * Shows a reduced out-of-stock dialog listing the order's no-stock commodities with a single
 * working action: the left button records a click, closes the dialog and finishes the activity to
 * leave the order.
 */
package com.weltetia.global.bundles.settlement.fillorder.dialog;

import android.app.Dialog;
import android.view.View;

import settlement.order.dialog.BaseOrderDialog;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.settlement.DialogEntity;
import com.weltetia.common.ui.JDCheckDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.MySimpleAdapter;

/**
 * 简版无货对话框
 *
 */
public class SimpleStockDialog extends BaseOrderDialog {

    public SimpleStockDialog(BaseActivity baseActivity, NewCurrentOrder newCurrentOrder, DialogEntity entity) {
        super(baseActivity, newCurrentOrder, entity);
    }

    @Override
    public Dialog createDialog() {
        MySimpleAdapter adapter = createAdapter(getNoStockCommodities());
        // No adapter means no dialog, and callers get null.
        if (adapter == null) {
            return null;
        }

        // The right button text is not taken from the entity, and onRightButtonClick does nothing, so
        // only the left action goes anywhere.
        JDCheckDialog dlg = JDDialogFactory.getInstance().createJdDialogWithStyle6(this.activity, this.dialogEntity.titleText, this.dialogEntity.tipText, adapter, this.dialogEntity.leftText, "");

        // Unlike the other dialogs here, the built dialog is only returned, not stored in the
        // dialog field.
        setupDialog(dlg);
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
    }
}
