/*
 * Fills the two invoice-title radio buttons from the normal invoice's title map and decides which
 * one starts checked. Entries are read in the map's iteration order: the first fills titleRadio1
 * and titleText1, the second fills titleRadio2 and titleText2, and any later entries are walked
 * past without effect. Each radio gets its own InvoiceTitleCheckedListener bound to its entry. Any
 * exception is caught and is logged only when Log.D is set.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

import com.weltetia.corelib.utils.Log;

import java.util.Iterator;
import java.util.Map;

class ReceiptInvoiceTitleRunnable implements Runnable {
    final ReceiptInfoEditNewActivity activity;

    ReceiptInvoiceTitleRunnable(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.normalInvoice != null) {
                int index = 0;
                // Each map key is parsed as an int and compared with this value.
                int selectedTitle = activity.normalInvoice.getSelectedInvoiceTitle();

                Map invoiceTitleList = activity.normalInvoice.getInvoiceTitle();
                // A null or empty map leaves both radios untouched and skips the default selection
                // below.
                if (invoiceTitleList != null && invoiceTitleList.size() > 0) {
                    Iterator invoiceTitleIterator = invoiceTitleList.entrySet().iterator();
                    while (invoiceTitleIterator.hasNext()) {
                        Map.Entry invoiceTitleEntry = (Map.Entry) invoiceTitleIterator.next();
                        if (index == 0) {
                            // The listener is attached before setChecked, so checking this radio
                            // below also triggers it.
                            activity.titleRadio1.setOnCheckedChangeListener(activity.new InvoiceTitleCheckedListener(invoiceTitleEntry));
                            activity.titleText1.setText((String) invoiceTitleEntry.getValue());
                            activity.titleRadio1.setVisibility(View.VISIBLE);
                            activity.titleText1.setVisibility(View.VISIBLE);
                            activity.titleRadio1.setEnabled(true);
                            activity.titleRadio1.setClickable(true);
                            // Keys are numeric strings; for example, key "1" with selectedTitle 1
                            // checks this radio. A key that fails to parse throws, and the catch
                            // then ends the whole run with later entries unfilled.
                            if (selectedTitle == Integer.parseInt((String) invoiceTitleEntry.getKey())) {
                                activity.titleRadio1.setChecked(true);
                            }
                        } else if (index == 1) {
                            activity.titleRadio2.setOnCheckedChangeListener(activity.new InvoiceTitleCheckedListener(invoiceTitleEntry));
                            activity.titleText2.setText((String) invoiceTitleEntry.getValue());
                            activity.titleRadio2.setVisibility(View.VISIBLE);
                            activity.titleText2.setVisibility(View.VISIBLE);
                            activity.titleRadio2.setEnabled(true);
                            activity.titleRadio2.setClickable(true);
                            if (selectedTitle == Integer.parseInt((String) invoiceTitleEntry.getKey())) {
                                activity.titleRadio2.setChecked(true);
                            }
                        }
                        index++;
                    }
                    // When no key matched selectedTitle, the first radio becomes the default. With
                    // a one-entry map, titleRadio2 is left as it was.
                    if (!activity.titleRadio1.isChecked() && !activity.titleRadio2.isChecked()) {
                        activity.titleRadio1.setChecked(true);
                    }
                }
            }
        } catch (Exception e) {
            if (Log.D) {
                Log.d(activity.pageId, e.getMessage());
            }
        }
    }
}
