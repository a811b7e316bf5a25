/*
 * Forwards a cancel of any dialog it is set on to the page's onNoticeCancel; the dialog argument
 * is ignored.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity;

import android.content.DialogInterface;

/**
 * Notice dialog closed
 */
class NoticeActionListener implements DialogInterface.OnCancelListener {

    final NewFillOrderActivity activity;

    NoticeActionListener(NewFillOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.onNoticeCancel();
    }
}
