/*
 * Shows an order's notify message in a one-button dialog and remembers, through SettlementUtil,
 * each functionId whose notice the user cancelled, so it is not shown for that id again. The
 * button forwards to the click callback and cancelling forwards to the cancel listener. Both are
 * read only when the user acts, so either may stay null. The last dialog is kept to answer
 * isShowing.
 */
package settlement.base.ui.notice;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.settlement.core.presenter.NoticeBarCallback;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.SettlementUtil;
import com.weltetia.global.bundles.settlement.feature.R;

/**
 * Shows the notice of an order (its notify message) in a dialog, once per functionId: a notice
 * the user closed stays closed for that functionId.
 */
public class NoticeDialogController {
    private final Activity activity;
    private JDDialog dialog;
    private NoticeBarCallback clickCallback;
    private DialogInterface.OnCancelListener cancelListener;

    public NoticeDialogController(Activity activity) {
        this.activity = activity;
    }

    /** Told when the user taps the dialog's button. */
    public void setClickCallback(NoticeBarCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /** Told when the user closes the dialog without its button. */
    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void showNotice(NewCurrentOrder order, final String functionId) {
        // notifyInfos.notifyMessage wins; the order's own notify message is the fallback when it
        // is absent or empty.
        String message = order.notifyInfos != null ? order.notifyInfos.notifyMessage : null;
        if (TextUtils.isEmpty(message)) {
            message = order.getNotifyMessage();
        }
        // Nothing is shown when there is no message, a dialog is already up, the activity is
        // finishing or this functionId was cancelled before.
        if (TextUtils.isEmpty(message) || isShowing() || activity.isFinishing()
                || SettlementUtil.hasAddFunctionId(functionId)) {
            return;
        }
        final JDDialog notice = JDDialogFactory.getInstance().createJdDialogWithStyle1(activity, message,
                activity.getString(R.string.ik));
        notice.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notice.dismiss();
                // Only a cancel records the functionId; closing through the button does not, so
                // the same notice can appear on the next showNotice.
                if (clickCallback != null) {
                    clickCallback.onNoticeClick();
                }
            }
        });
        notice.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                SettlementUtil.addNoitfyClosedFunctionId(functionId);
                if (cancelListener != null) {
                    cancelListener.onCancel(d);
                }
            }
        });
        dialog = notice;
        notice.show();
    }
}
