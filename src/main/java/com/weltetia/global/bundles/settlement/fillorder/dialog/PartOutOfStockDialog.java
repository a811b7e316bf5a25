/*
 * Lists the order's out-of-stock commodities, reusing ProductListDialog's dialog building through
 * the getCommodities override. Its right button either reports a code through an IntCallback or
 * hands the stock problem to FillOrderStockHandler, depending on order.isRelySubmitNoStock(); its
 * left button leaves the order.
 */
package com.weltetia.global.bundles.settlement.fillorder.dialog;

import android.view.View;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.OrderCommodity;
import com.weltetia.common.entity.cart.SubmitOrderProductInfo;
import com.weltetia.common.entity.settlement.DialogEntity;
import com.weltetia.global.bundles.settlement.fillorder.FillOrderStockHandler;
import com.weltetia.global.bundles.settlement.fillorder.listener.IntCallback;

import java.util.ArrayList;

/**
 * 部分无货对话框
 *
 */
public class PartOutOfStockDialog extends ProductListDialog {

    public SubmitOrderProductInfo productInfo;
    private FillOrderStockHandler.FinishCallback orderCallback;
    private ShoppingBaseController.ShoppingListener shoppingListener;
    private IntCallback pendingCallback;

    public PartOutOfStockDialog(BaseActivity baseActivity, NewCurrentOrder newCurrentOrder, DialogEntity entity, SubmitOrderProductInfo productInfo, ShoppingBaseController.ShoppingListener shoppingListener, FillOrderStockHandler.FinishCallback orderCallback) {
        super(baseActivity, newCurrentOrder, entity);
        this.shoppingListener = shoppingListener;
        this.productInfo = productInfo;
        this.orderCallback = orderCallback;
    }

    /**
     * This constructor sets only pendingCallback; productInfo, shoppingListener and orderCallback
     * stay null, and those are what the handler in onRightButtonClick's else branch receives.
     */
    public PartOutOfStockDialog(BaseActivity baseActivity, NewCurrentOrder newCurrentOrder, DialogEntity entity, IntCallback pendingCallback) {
        super(baseActivity, newCurrentOrder, entity);
        this.pendingCallback = pendingCallback;
    }

    @Override
    public void onLeftButtonClick(View v) {
        dismissDialog();
        finishActivity();
        onClickEvent("Neworder_PartOutofStockBacktoCart", "SettleAccounts_OrderNew");
    }

    @Override
    public void onRightButtonClick(View v) {
        // This branch closes the dialog itself; the other branch does not dismiss here and passes
        // the dialog to FillOrderStockHandler instead.
        if (order.isRelySubmitNoStock()) {
            if (pendingCallback != null) {
                pendingCallback.onValueChanged(4001);
            }
            onClickEvent("Neworder_PartOutofStockMoveProd", "SettleAccounts_OrderNew");
            dismissDialog();
        } else {
            FillOrderStockHandler stockHandler = new FillOrderStockHandler(activity, dialog, order, orderCallback, productInfo, shoppingListener);
            stockHandler.handleStockIssues();
        }
    }

    @Override
    protected ArrayList<OrderCommodity> getCommodities() {
        // Overriding this switches the inherited createDialog from in-stock to out-of-stock items.
        return getNoStockCommodities();
    }
}
