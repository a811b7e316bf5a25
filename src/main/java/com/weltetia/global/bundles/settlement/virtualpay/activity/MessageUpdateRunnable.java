/*
 * Puts a given text into JDCardBindActivity's messageView and makes it visible. Instances are
 * posted by showInvoiceTitle and onDismiss, and clearMessage undoes the change when the user edits
 * the input.
 */
package com.weltetia.global.bundles.settlement.virtualpay.activity;

import android.view.View;

class MessageUpdateRunnable implements Runnable {
    
    final String text;
    final JDCardBindActivity activity;

    MessageUpdateRunnable(JDCardBindActivity activity, String msg) {
        this.activity = activity;
        this.text = msg;
    }

    @Override
    public void run() {
        if (activity.messageView != null) {
            activity.messageView.setText(text);
            activity.messageView.setVisibility(View.VISIBLE);
        }
    }
}
