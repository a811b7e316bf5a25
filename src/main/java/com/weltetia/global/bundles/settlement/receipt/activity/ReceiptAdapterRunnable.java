package com.weltetia.global.bundles.settlement.receipt.activity;

import android.widget.BaseAdapter;

import app.invoice.suggest.TextListAdapter;

/**
 * Builds a new adapter over invoiceItems on every run and sets it on the dropdown
 * list.
 */
class ReceiptAdapterRunnable implements Runnable {
    final ReceiptInfoEditNewActivity activity;

    ReceiptAdapterRunnable(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        BaseAdapter adapter = new TextListAdapter(activity.invoiceItems, activity);
        activity.dropdownList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
