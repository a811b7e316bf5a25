/*
 * Closes a dialog when its button is clicked. When the dialog was built for request code 2012, it
 * first opens the activity's address selection.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

/**
 * Dialog clicked
 */
class DialogClickListener implements View.OnClickListener {

    final FillOrderCallbacksImpl controller;
    final int requestCode;
    final JDDialog dialog;

    DialogClickListener(FillOrderCallbacksImpl controller, int requestCode, JDDialog dialog) {
        this.controller = controller;
        this.requestCode = requestCode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (requestCode == 2012) {
            ((NewFillOrderActivity) controller.activity).openAddressSelect();
        }
        // Dismissal happens for every request code, including 2012.
        dialog.dismiss();
    }
}
