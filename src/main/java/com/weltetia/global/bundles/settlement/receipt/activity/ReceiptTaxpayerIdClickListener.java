/*
 * On click, logs a click event for the taxpayer ID info entry, then asks the activity's presenter
 * to load invoice data again.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

import com.jd.lib.settlement.core.invoice.presenter.InvoicePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;

class ReceiptTaxpayerIdClickListener implements View.OnClickListener {
    final ReceiptInfoEditNewActivity activity;

    ReceiptTaxpayerIdClickListener(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    /**
     * The presenter must be an InvoicePresenter, or the cast throws ClassCastException.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ((MvpBaseActivity) activity).onClickEventWithPageId("Neworder_Invoice_TaxpayerIDInfo", "NeworderInvoiceInformation");
        ((InvoicePresenter) ((MvpBaseActivity) activity).getPresenter()).loadInvoice();
    }
}
