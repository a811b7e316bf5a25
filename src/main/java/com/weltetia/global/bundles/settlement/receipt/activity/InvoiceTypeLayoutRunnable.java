/*
 * Lays out the invoice put type buttons when run: the put type row is shown, all three buttons are
 * hidden, and each list entry is handed to bindInvoicePutButton together with the button that
 * matches its put type and the given mode.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

import com.weltetia.common.entity.InvoicePutTypeMap;

import java.util.List;

class InvoiceTypeLayoutRunnable implements Runnable {
    final ReceiptInfoEditNewActivity activity;
    final List invoicePutTypes;
    final int mode;

    InvoiceTypeLayoutRunnable(ReceiptInfoEditNewActivity activity, List invoicePutTypes, int mode) {
        this.activity = activity;
        this.invoicePutTypes = invoicePutTypes;
        this.mode = mode;
    }

    @Override
    public void run() {
        // All three buttons are hidden before the loop, so a put type that has no entry in the
        // list is left hidden.
        activity.putTypeLayout.setVisibility(View.VISIBLE);
        activity.putTypeOneButton.setVisibility(View.GONE);
        activity.putTypeTwoButton.setVisibility(View.GONE);
        activity.putTypeThreeButton.setVisibility(View.GONE);
        int size = invoicePutTypes.size();
        for(int i = 0; i < size; i++) {
            // The raw list is cast one element at a time: a null element is skipped, while an
            // element that is not an InvoicePutTypeMap throws ClassCastException.
            InvoicePutTypeMap inMapEntity = (InvoicePutTypeMap) invoicePutTypes.get(i);
            if (inMapEntity != null) {
                // Put types other than 1, 2 and 3 are ignored; if two entries share a type, the
                // same button is bound twice and the later entry is bound last.
                switch (inMapEntity.getInvoicePutType()) {
                    case 1:
                        ReceiptInfoEditNewActivity.bindInvoicePutButton(activity, activity.putTypeOneButton, inMapEntity, mode);
                        break;
                    case 2:
                        ReceiptInfoEditNewActivity.bindInvoicePutButton(activity, activity.putTypeTwoButton, inMapEntity, mode);
                        break;
                    case 3:
                        ReceiptInfoEditNewActivity.bindInvoicePutButton(activity, activity.putTypeThreeButton, inMapEntity, mode);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
