/*
 * Shows or hides the invoice content section and binds expandableLayout to a content map and a
 * selected position. Without hasCommonSku, the section is hidden and nothing is bound. Otherwise
 * the map comes from buildInvoiceContentMap for solid cards or from getSupportContent.
 * selectedIndex is the position, in the map's key order, of the key that matches getSelectContent.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

import com.jd.lib.settlement.core.OrderUtil;
import com.weltetia.common.entity.InvoiceContent;
import com.weltetia.corelib.utils.Log;

import java.util.Iterator;
import java.util.Map;

class ReceiptSupportContentRunnable implements Runnable {
    final InvoiceContent invoiceContent;
    final ReceiptInfoEditNewActivity activity;

    ReceiptSupportContentRunnable(ReceiptInfoEditNewActivity activity, InvoiceContent invoiceContent) {
        this.activity = activity;
        this.invoiceContent = invoiceContent;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!activity.hasCommonSku) {
            activity.supportContentLayout.setVisibility(View.GONE);
            return;
        }
        activity.supportContentLayout.setVisibility(View.VISIBLE);
        Map contentMap = activity.isSolidCard ? activity.buildInvoiceContentMap(invoiceContent) : invoiceContent.getSupportContent();
        if (contentMap != null) {
            boolean contentFound = false;
            int index = 0;
            int selectedContentId = invoiceContent.getSelectContent();
            Iterator iterator = contentMap.keySet().iterator();
            while (iterator.hasNext()) {
                // Each key is parsed with OrderUtil.parseIntOrDefault, and a key that yields null
                // can never match.
                String key = iterator.next().toString();
                Object value = contentMap.get(key);
                Integer intOrDefault = OrderUtil.parseIntOrDefault(key);
                Integer selectedContent2 = selectedContentId;

                // For example, keys "1", "3", "5" with selected content 3 stop at index 1.
                if (intOrDefault == null || selectedContent2 == null || !intOrDefault.equals(selectedContent2)) {
                    index++;
                    if (Log.D) {
                        Log.d(activity.pageId, "invoiceGeneralContent-->>" + key + "--" + value);
                    }
                    continue;
                }
                activity.selectedIndex = index;
                contentFound = true;
                break;
            }
            // No key matched the selected content, so fall back to the first position
            if (!contentFound) {
                activity.selectedIndex = 0;
            }
        }
        // When contentMap is null, selectedIndex keeps its earlier value and the null map is still
        // passed to bind.
        activity.expandableLayout.bind(activity, 2, contentMap, activity.selectedIndex, activity.isSolidCard);
    }
}
