/*
 * Click listener for the submit button. It hides the title bar, then passes the activity's
 * selected cart info, invoice params and current order to the InvoicePresenter's applyInvoice.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

import com.jd.lib.settlement.core.invoice.presenter.InvoicePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;

/**
 * 提交按钮监听器 - 处理"提交"按钮点击事件，触发发票信息提交
 */
class InvoiceSubmitListener implements View.OnClickListener {
    final InvoiceActivity activity;

    InvoiceSubmitListener(InvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The title bar is hidden before the request; nothing here shows it again.
        activity.titleBarController.setVisibility(View.GONE);

        // 触发 Presenter 的提交方法：
        // 传入参数包括：
        // - activity.selectedCartResponseInfo
        // - activity.invoiceInfoParams
        // - activity.currentOrder：当前订单对象
        ((InvoicePresenter) ((MvpBaseActivity) activity).getPresenter()).applyInvoice(activity.selectedCartResponseInfo, activity.invoiceInfoParams, activity.currentOrder);
    }
}
