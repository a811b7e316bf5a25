/*
 * Refreshes the invoice type buttons and the extra tip when run. Each entry in invoiceTypeMap
 * whose key parses to 1, 2 or 3 is bound to the matching type button. selectedInvoiceType is then
 * read from invoiceInfo, and the tip view is shown only when both tip flags are set.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

import com.jd.lib.settlement.core.OrderUtil;
import com.weltetia.corelib.utils.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class RefreshInvoiceRunnable implements Runnable {
    final ReceiptInfoEditNewActivity activity;

    RefreshInvoiceRunnable(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any exception ends the refresh early and skips the remaining steps. Examples are a key
        // that is not a String or a null selected type. The message is logged only when debug
        // logging is on.
        try {
            if (activity.invoiceTypeMap != null && activity.invoiceTypeMap.size() > 0) {
                Set entrySet = activity.invoiceTypeMap.entrySet();
                for (Iterator iterator = entrySet.iterator();
                     iterator.hasNext();
                        ) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // Keys are strings that parseIntOrDefault turns into type numbers; any result
                    // other than 1, 2 or 3 falls to default and that entry is skipped.
                    switch ( OrderUtil.parseIntOrDefault((String)entry.getKey())) {
                        case 1:
                            ReceiptInfoEditNewActivity.bindInvoiceTypeButton(activity, activity.invoiceTypeOneButton, entry);
                            break;
                        case 2:
                            ReceiptInfoEditNewActivity.bindInvoiceTypeButton(activity, activity.invoiceTypeTwoButton, entry);
                            break;
                        case 3:
                            ReceiptInfoEditNewActivity.bindInvoiceTypeButton(activity, activity.invoiceTypeThreeButton, entry);
                            break;
                        default:
                            break;
                    }
                }
                // A selected type of -1 falls back to type 1, so -1 gives 1 and 3 stays 3. This
                // runs only when the map has entries, so a null or empty map keeps the earlier
                // selection.
                activity.selectedInvoiceType = (activity.invoiceInfo.getSelectedInvoiceType().intValue() != -1 ? activity.invoiceInfo.getSelectedInvoiceType().intValue() : 1);
            }
            // Tip visibility is updated even when the map is null or empty.
            if (activity.extraTipView != null) {
                if ((activity.tipEnabled) && (activity.tipAllowed)) {
                    activity.extraTipView.setVisibility(View.VISIBLE);
                } else {
                    activity.extraTipView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            if (Log.D) {
                Log.d(activity.logTag, e.getMessage());
            }
        }
    }
}
