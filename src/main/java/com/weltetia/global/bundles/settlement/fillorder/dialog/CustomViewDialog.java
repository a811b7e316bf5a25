/*
 * Wraps a view supplied by the caller in a dialog with a single left button. It hides the built-in
 * title and message so that the custom view is the only content. createDialog keeps the built
 * dialog in the inherited field that the button handlers act on.
 */
package com.weltetia.global.bundles.settlement.fillorder.dialog;

import android.app.Dialog;
import android.view.View;

import settlement.order.dialog.BaseOrderDialog;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.settlement.DialogEntity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;

public class CustomViewDialog extends BaseOrderDialog{

    private View customView;

    public CustomViewDialog(BaseActivity activity, DialogEntity dialogEntity, View customView){
        super(activity, dialogEntity);
        this.customView = customView;
    }

    @Override
    public Dialog createDialog() {

        // Passes an empty title, message and right-button text, so only customView and
        // dialogEntity.leftText are supplied.
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle10(activity, "", "", customView, dialogEntity.leftText, "");
        setupDialog(dialog);
        if (dialog.messageView != null) {
            dialog.messageView.setVisibility(View.GONE);
        }
        if (dialog.titleView != null) {
            dialog.titleView.setVisibility(View.GONE);
        }
        this.dialog = dialog;
        return dialog;
    }

    /**
     * The left button only closes the dialog; the right-button handler is empty.
     */
    @Override
    public void onLeftButtonClick(View v) {

        dismissDialog();
    }

    @Override
    public void onRightButtonClick(View v) {

    }
}
