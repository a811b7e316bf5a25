package com.weltetia.global.bundles.settlement.receipt.activity;

import android.widget.BaseAdapter;

import app.order.address.core.common.ui.adapter.InvoiceItemAdapter;

/**
 * Builds a new adapter over invoiceItems and listType on every run and sets it on the dropdown
 * list.
 */
class ReceiptAdapterRunnable implements Runnable {
    final ReceiptInfoEditNewActivity activity;

    ReceiptAdapterRunnable(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        BaseAdapter adapter = new InvoiceItemAdapter(activity.invoiceItems, activity.listType);
        activity.dropdownList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
