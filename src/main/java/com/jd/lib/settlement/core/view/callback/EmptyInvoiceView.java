/*
 * An InvoiceView that ignores every call, including activity results and dismissal, and returns
 * false from isRetain.
 */
package com.jd.lib.settlement.core.view.callback;

import android.content.Intent;

public class EmptyInvoiceView implements InvoiceView {


    @Override
    public void showInvoiceTitle(String title) {

    }

    /**
     * Request codes and result data are dropped without being read.
     */
    @Override
    public void handleActivityResult(int requestCode, Intent data) {

    }

    @Override
    public void onDismiss() {

    }

    public void hideProgress() {

    }

    public boolean isRetain() {
        return false;
    }

    public void showProgress() {

    }

    @Override
    public void showToast(String message) {

    }
}
