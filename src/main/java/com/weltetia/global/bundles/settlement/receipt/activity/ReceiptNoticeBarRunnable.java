/*
 * Shows the invoice notice bar through showNotice, using the invoice info and its function id, and
 * records analytics for it. A NoticeClickListener reports a click event when the bar is tapped.
 * The exposure event is sent right after showNotice, on every run. Both events carry the
 * activity's pageId, the same page name, and notify text from JumpHelper.getNotifyText.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import com.jd.lib.settlement.core.activity.SettlementMvpBaseActivity;
import com.jd.lib.settlement.core.listener.NoticeClickListener;
import com.weltetia.common.entity.InvoiceInfoNew;
import com.weltetia.global.bundles.settlement.virtualpay.activity.EditJDCardActivity;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import app.constants.JumpHelper;

class ReceiptNoticeBarRunnable implements Runnable {
    final InvoiceInfoNew invoiceInfo;
    final ReceiptInfoEditNewActivity activity;

    ReceiptNoticeBarRunnable(ReceiptInfoEditNewActivity activity, InvoiceInfoNew invoiceInfoNew) {
        this.activity = activity;
        this.invoiceInfo = invoiceInfoNew;
    }

    @Override
    public void run() {
        ((SettlementMvpBaseActivity) activity).showNotice(invoiceInfo, invoiceInfo.getFunctionId(), new NoticeClickListener() {

            @Override // com.jd.lib.settlement.core.listener.NoticeClickListener
            public void onNoticeClick() {
                // The click event uses the activity's pageId as page id. The exposure
                // event below uses the activity's pageId.
                JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "OrderInvoice_NoticeBar", activity.pageId, JumpHelper.getNotifyText(invoiceInfo.notifyInfos), "NeworderInvoiceInformation");
            }
        });
        // This event is sent whether or not the bar is ever tapped. invoiceInfo must be non-null,
        // because its fields are read here and above.
        JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplicationContext(), "OrderInvoice_NoticeBarExpo", activity.pageId, JumpHelper.getNotifyText(invoiceInfo.notifyInfos), "NeworderInvoiceInformation");
    }
}
