/*
 * Screen contract for invoices: it shows a title, receives activity results and reacts to
 * dismissal.
 */
package com.jd.lib.settlement.core.view.callback;

import android.content.Intent;

import com.weltetia.cleanmvp.presenter.IBaseUI;

public interface InvoiceView extends IBaseUI {
    void showInvoiceTitle(String title);

    void handleActivityResult(int requestCode, Intent data);

    void onDismiss();
}
