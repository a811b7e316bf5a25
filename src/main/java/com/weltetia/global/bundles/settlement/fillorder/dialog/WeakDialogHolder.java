/*
 * Remembers the most recently passed dialog through a weak reference, so it can still be
 * garbage-collected, and uses it to keep a new dialog from popping up over one already showing.
 */
package com.weltetia.global.bundles.settlement.fillorder.dialog;

import android.app.Dialog;

import java.lang.ref.WeakReference;

/**
 * 弱引用对话框持有者
 *
 */
public class WeakDialogHolder {

    public WeakReference<Dialog> dialogRef;

    public boolean isNotShowing() {
        return null == this.dialogRef ||
                null == this.dialogRef.get() ||
                !this.dialogRef.get().isShowing();
    }

    public void showDialog(Dialog dlg) {
        if (null == dlg) {
            return;
        }
        if (null != this.dialogRef && dlg == this.dialogRef.get()) {
            return;
        }
        // A hidden dialog is shown only if the remembered one is not showing; an already-showing
        // dialog instead dismisses the remembered one. Either way it becomes the remembered
        // dialog, even when it was not shown.
        if (!dlg.isShowing()) {
            if (this.isNotShowing()) {
                dlg.show();
            }
        } else {
            if (null != this.dialogRef && null != this.dialogRef.get() && this.dialogRef.get().isShowing()) {
                this.dialogRef.get().dismiss();
            }
        }
        this.dialogRef = new WeakReference<Dialog>(dlg);
    }

}
