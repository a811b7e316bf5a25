/*
 * Checks the order's invoice before letting submission go on. An invoice that exists but is not
 * complete stops the chain here. If the remote setting settlement/inputEmailEnable is "1", an
 * email must be usable: either already on the invoice or a valid one typed into the floor data.
 * When it is, any typed email is stored and the auto-fill receipt dialog is shown, and its
 * InvoiceCheckCallback opens the invoice page and starts a submit. Otherwise an invoice-incomplete
 * dialog offers to open the invoice page. A null or complete invoice goes straight to the base
 * DefaultChain handling.
 */
package com.weltetia.global.bundles.settlement.fillorder.chain2;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.settlement.core.OrderUtil;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.utils.JDMobileConfigUtils;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.activity.FillOrderCallbacks;
import com.weltetia.global.bundles.settlement.fillorder.activity.FillOrderCallbacksImpl;
import com.weltetia.global.bundles.settlement.fillorder.chain.Chain;
import com.weltetia.global.bundles.settlement.fillorder.chain.ChainContext;
import com.weltetia.global.bundles.settlement.fillorder.chain.ChainResult;
import com.weltetia.global.bundles.settlement.fillorder.chain.DefaultChain;
import com.weltetia.global.bundles.settlement.fillorder.dialog.FillOrderDialogs;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.log.Log;

public class InvoiceCheckChain extends DefaultChain {

    public InvoiceCheckChain(Chain next) {
        super(next);
    }

    @Override
    public void handle(ChainContext context, ChainResult result) {
        Log.d("InvoiceCheckChain", "InvoiceCheckChain handle");
        NewCurrentOrder order = context.order;
        RecyclerView recyclerView = context.activity.floorRecycler;
        if (order.getNewCurrentOrderInvoice() != null && !order.getNewCurrentOrderInvoice().isComplete) {
            if ("1".equals(JDMobileConfigUtils.getConfig("settlement", "inputEmailEnable"))) {
                String emailStr = context.activity.getFloorData().optString("inputEmail");
                // Blocks only when the stored invoice email is empty and the typed inputEmail is
                // also invalid; either one being usable lets the dialog path run.
                if (TextUtils.isEmpty(order.getNewCurrentOrderInvoice().email) && !OrderUtil.isValidEmail(emailStr)) {
                    ToastUtils.showToast(context.activity.getString(R.string.gd));
                    recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                } else {
                    // A valid typed email replaces the stored one, trimmed and passed through
                    // encryptIfNeeded with the order's isCBCSwitchOpen flag. If only the stored
                    // email exists, it is left unchanged.
                    if (OrderUtil.isValidEmail(emailStr)) {
                        order.getNewCurrentOrderInvoice().setEmail(OrderUtil.encryptIfNeeded(order.isCBCSwitchOpen(), emailStr.trim()));
                    }
                    // The chain is not continued from here; the dialog's callback restarts
                    // submission through the presenter instead.
                    FillOrderDialogs.showAutoFillReceiptDialog(context.activity, new InvoiceCheckCallback(this, context));
                }
            } else {
                ((FillOrderCallbacksImpl) context.progressDialog).showInvoiceIncompleteDialog(context.activity, new FillOrderCallbacks.EmptyCallback() {
                    @Override
                    public void performAction() {
                        // This path only opens the invoice page; nothing in this chain resumes the
                        // flow afterwards.
                        context.activity.openInvoicePage();
                    }
                });
            }
        } else {
            super.handle(context, result);
        }
    }
}
