/*
 * Asks the user to set up payment-password security for an order. The left button logs a "not now"
 * click and closes the dialog. The right button looks up a browser URL for the stored function id
 * and opens it in a web page. When the user comes back to the activity, the caller's callback
 * fires once with null.
 */
package com.weltetia.global.bundles.settlement.fillorder.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import settlement.order.dialog.BaseOrderDialog;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.settlement.DialogEntity;
import com.weltetia.common.frame.IResumeListener;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.CommonBase;
import com.weltetia.global.bundles.settlement.fillorder.listener.SerializableCallback;
import com.weltetia.jdsdk.utils.URLParamMap;

public class SecurityVerifyDialog extends BaseOrderDialog{
    private SerializableCallback listener;
    private String securityFunctionId;
    private String securityUrl;


    /**
     * Reads the security URL and function id from the order here, so only the values returned at
     * construction are used later.
     */
    public SecurityVerifyDialog(BaseActivity activity, NewCurrentOrder order , DialogEntity dialogEntity, SerializableCallback listener) {
        super(activity, order, dialogEntity);
        this.listener = listener;
        securityUrl = order.getShowSecurityUrl();
        securityFunctionId=order.getShowSecurityFunctionId();
    }

    @Override
    public Dialog createDialog() {
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(activity, dialogEntity.titleText, dialogEntity.leftText, dialogEntity.rightText);
        setupDialog(dialog);
        // Left-aligns the message text whenever the dialog has a message view.
        if (dialog.messageView != null) {
            dialog.messageView.setGravity(Gravity.LEFT);
        }
        this.dialog = dialog;
        return dialog;
    }

    @Override
    public void onLeftButtonClick(View v) {
        onClickEvent("PaymentPasswd_Notnow",SecurityVerifyDialog.class.getName());
        dismissDialog();
    }

    @Override
    public void onRightButtonClick(View v) {
        // If either value is missing, the button does nothing. The dialog stays open and no click
        // event is logged.
        if (TextUtils.isEmpty(securityFunctionId) || TextUtils.isEmpty(securityUrl)) {
            return;
        }
        onClickEvent("PaymentPasswd_GoOpen", SecurityVerifyDialog.class.getName());
        URLParamMap mUrlParamMap = new URLParamMap();
        mUrlParamMap.put("to", securityUrl);
        // The URL arrives in a callback from queryBrowserUrl. The web launch and the dismissal are
        // passed through activity.post before they touch the UI.
        CommonBase.queryBrowserUrl(securityFunctionId, mUrlParamMap, new CommonBase.BrowserUrlListener() {
            @Override
            public void onComplete(String url) {
                activity.post(new Runnable() {
                    @Override
                    public void run() {
                        DeepLinkMHelper.startWebActivity(activity, url);
                        dismissDialog();
                        // notify the caller once the user comes back from the web page
                        activity.addResumeListener(new IResumeListener() {
                            @Override
                            public void onResume() {
                                // Removing the listener on its first resume makes the callback
                                // fire only once, rather than on every later resume of the
                                // activity.
                                if (activity != null) {
                                    activity.removeResumeListener(this);
                                }
                                if (listener != null) {
                                    // Passes null, so the caller learns only that the user
                                    // returned from the web page, not any result of the
                                    // verification.
                                    listener.onValue(null);
                                }

                            }
                        });
                    }
                });
            }
        });
    }
}
