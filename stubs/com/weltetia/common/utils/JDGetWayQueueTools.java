// Stand-in for the host app's gateway queue (not served): when the gateway answers 503 ("too many shoppers, wait
// in line") the request waits in a dialog and is sent again; the shopper may leave the line (cancel listener), and
// after the last try the fail listener runs.
package com.weltetia.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public final class JDGetWayQueueTools {
    /** Called when the shopper leaves the line, or (as a fail listener) when the line never moved. */
    public interface OnQueueCancelListener {
        void onCancel();
    }

    /** The gateway's "wait in line" answer. */
    static final int QUEUE_CODE = 503;
    static final int MAX_TRIES = 5;
    static final int WAIT_MILLIS = 2000;

    private JDGetWayQueueTools() {
    }

    /** Handles a failed request of the line; false leaves the error to the request's listener. */
    static boolean onFailure(HttpGroup group, OrderQueueHttpSetting setting, HttpError error) {
        if (error.getResponseCode() != QUEUE_CODE) {
            dismiss(setting);
            return false;
        }
        if (setting.queueTries >= MAX_TRIES) {
            dismiss(setting);
            setting.queueTries = 0;
            if (setting.onQueueFailListener == null) {
                return false;
            }
            setting.onQueueFailListener.onCancel();
            return true;
        }
        setting.queueTries++;
        if (setting.queueDialog == null && group.getContext() instanceof Activity
                && !((Activity) group.getContext()).isFinishing()) {
            setting.queueDialog = new AlertDialog.Builder(group.getContext())
                    .setMessage(error.getMessage())
                    .setCancelable(false)
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> leave(setting))
                    .show();
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (setting.queueTries > 0) {
                group.add(setting);
            }
        }, WAIT_MILLIS);
        return true;
    }

    private static void leave(OrderQueueHttpSetting setting) {
        setting.queueTries = 0;
        setting.queueDialog = null;
        if (setting.onQueueCancelListener != null) {
            setting.onQueueCancelListener.onCancel();
        }
    }

    /** The request got through: the line is over. */
    static void dismiss(OrderQueueHttpSetting setting) {
        setting.queueTries = 0;
        if (setting.queueDialog != null) {
            setting.queueDialog.dismiss();
            setting.queueDialog = null;
        }
    }
}
