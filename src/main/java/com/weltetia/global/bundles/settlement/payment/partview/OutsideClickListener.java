package com.weltetia.global.bundles.settlement.payment.partview;

import android.app.Dialog;
import android.view.View;

/** A tap outside the dialog's content closes the dialog. */
public final class OutsideClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public OutsideClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
