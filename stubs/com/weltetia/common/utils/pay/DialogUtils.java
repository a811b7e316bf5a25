// Stand-in for the maker's cashier leave dialog (not served): stay / leave, and "change payment" when the caller
// gives the URL of all payments.
package com.weltetia.common.utils.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;

public class DialogUtils {
    private final Activity activity;
    private final CashDeskConfig config;
    private final DialogListenerX listener;
    private final String allPayUrl;
    private Dialog dialog;

    public DialogUtils(Activity activity, CashDeskConfig config, String content, DialogListenerX listener) {
        this(activity, config, content, listener, null);
    }

    public DialogUtils(Activity activity, CashDeskConfig config, String content, DialogListenerX listener, String allPayUrl) {
        this.activity = activity;
        this.config = config;
        this.listener = listener;
        this.allPayUrl = allPayUrl;
    }

    /** Left button: stay (doCancel); right button: leave (doConfirm). */
    public void showDialogWithMessage(String content) {
        JDDialog jdDialog = JDDialogFactory.getInstance().createJdDialogWithStyle9(activity, config.title, content, null, config.leftBtn, config.rightBtn);
        jdDialog.setOnLeftButtonClickListener(v -> {
            jdDialog.dismiss();
            listener.doCancel();
        });
        jdDialog.setOnRightButtonClickListener(v -> {
            jdDialog.dismiss();
            listener.doConfirm(config);
        });
        show(jdDialog);
    }

    /** As above, with a third button that changes the payment (doChangePayX with the URL of all payments). */
    public void showDialogX(String content) {
        show(new AlertDialog.Builder(activity)
                .setTitle(config.title)
                .setMessage(content)
                .setNegativeButton(config.leftBtn, (d, which) -> listener.doCancel())
                .setPositiveButton(config.rightBtn, (d, which) -> listener.doCancelPayX(config))
                .setNeutralButton("Change payment", (d, which) -> listener.doChangePayX(allPayUrl))
                .create());
    }

    private void show(Dialog newDialog) {
        dismiss();
        dialog = newDialog;
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
