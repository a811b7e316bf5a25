/*
 * Switches the invoice edit screen between layout states according to the int state given at
 * construction. States 1 and 3 show loading and post follow-up runnables that fill title data.
 * State 2 loads the VAT put types and shows the VAT layouts. Any other value changes nothing.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

import com.weltetia.cleanmvp.ui.MvpBaseActivity;

class ReceiptStateVisibilityRunnable implements Runnable {
    final int state;
    final ReceiptInfoEditNewActivity activity;

    ReceiptStateVisibilityRunnable(ReceiptInfoEditNewActivity activity, int state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void run() {
        int i = this.state;
        // State 1 hides every content layout and shows loading. The retry button follows
        // showRetry.
        if (i == 1) {
            activity.primaryLayout.setVisibility(View.GONE);
            activity.secondaryLayout.setVisibility(View.GONE);
            activity.vatLayout.setVisibility(View.GONE);
            activity.vatTypeLayout.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.emptyLayout.setVisibility(View.GONE);
            ((MvpBaseActivity) activity).post(new ReceiptInvoiceTitleRunnable(activity));
            if (activity.showRetry) {
                activity.retryButton.setVisibility(View.VISIBLE);
            } else {
                activity.retryButton.setVisibility(View.GONE);
            }
        } else if (i == 3) {
            activity.secondaryLayout.setVisibility(View.VISIBLE);
            activity.primaryLayout.setVisibility(View.VISIBLE);
            activity.vatTypeLayout.setVisibility(View.GONE);
            activity.noticeView.setVisibility(View.GONE);
            activity.retryButton.setVisibility(View.GONE);
            ((MvpBaseActivity) activity).post(new ReceiptTitleFillTask(activity));
            activity.vatLayout.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.emptyLayout.setVisibility(View.GONE);
        } else if (i == 2) {
            // The put types are stored on the activity. getVatInvoice() must not be null here, or
            // the call throws.
            activity.vatPutTypes = activity.invoiceInfo.getVatInvoice().getInvoiceVatPutTypeList();
            // A null or empty list skips the type layout, but the VAT layouts below are still
            // shown.
            if (activity.vatPutTypes != null && activity.vatPutTypes.size() > 0) {
                ((MvpBaseActivity) activity).post(new InvoiceTypeLayoutRunnable(activity, activity.vatPutTypes, 2));
            }
            activity.loadingLayout.setVisibility(View.GONE);
            activity.vatTypeLayout.setVisibility(View.VISIBLE);
            activity.primaryLayout.setVisibility(View.GONE);
            activity.secondaryLayout.setVisibility(View.GONE);
            activity.noticeView.setVisibility(View.GONE);
            activity.vatLayout.setVisibility(View.VISIBLE);
            activity.retryButton.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.titleSelectLayout.setVisibility(View.GONE);
            activity.supportContentLayout.setVisibility(View.GONE);
        }
    }
}
