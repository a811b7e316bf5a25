/*
 * Runnable that shows the invoice notice bar for the given invoice info and sends an exposure
 * event right away. The callback sends a click event only when the user taps the notice. Both
 * events carry the notify text built from invoiceInfo.notifyInfos and the same event parameter.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import com.jd.lib.settlement.core.notice.NoticeCallback;
import com.weltetia.common.entity.InvoiceInfoNew;
import com.weltetia.global.bundles.settlement.virtualpay.activity.EditJDCardActivity;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import app.constants.JumpHelper;

/**
 * 发票通知显示任务类 - 展示发票相关的通知栏，并上报曝光与点击埋点
 */
class InvoiceNoticeTask implements Runnable {
    final InvoiceActivity activity;
    final InvoiceInfoNew invoiceInfo;

    InvoiceNoticeTask(InvoiceActivity activity, InvoiceInfoNew invoiceInfo){
        this.activity = activity;
        this.invoiceInfo = invoiceInfo;
    }
    @Override
    public void run() {
        // The click event is sent only on a notice tap, with InvoiceActivity's simple name as
        // the page.
        activity.showNoticeBar(invoiceInfo, invoiceInfo.getFunctionId(), new NoticeCallback() {
            @Override
            public void onNoticeClick() {
                // The notify text is rebuilt at tap time, so it reflects notifyInfos as they are
                // then.
                JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "OrderInvoice_NoticeBar", InvoiceActivity.class.getSimpleName(), JumpHelper.getNotifyText(invoiceInfo.notifyInfos), "NeworderInvoiceInformation");
            }
        });
        // The exposure event is sent on every run, right after the bar is requested, whether or
        // not it is tapped.
        JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "OrderInvoice_NoticeBarExpo", "InvoiceActivity", JumpHelper.getNotifyText(invoiceInfo.notifyInfos), "NeworderInvoiceInformation");

    }
}
