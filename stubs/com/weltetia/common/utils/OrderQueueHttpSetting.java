// Stand-in for the host app's order request (not served): a request to the default gateway that waits in the
// gateway's line (JDGetWayQueueTools) and carries the order's transferJson back to the server.
package com.weltetia.common.utils;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderQueueHttpSetting extends HttpSetting {
    JDGetWayQueueTools.OnQueueCancelListener onQueueCancelListener;
    JDGetWayQueueTools.OnQueueCancelListener onQueueFailListener;
    int queueTries;
    AlertDialog queueDialog;

    public void setOnQueueCancelListener(JDGetWayQueueTools.OnQueueCancelListener listener) {
        onQueueCancelListener = listener;
    }

    /** Called instead of the listener's onError when the line never moved. */
    public void setOnQueueFailListener(JDGetWayQueueTools.OnQueueCancelListener listener) {
        onQueueFailListener = listener;
    }

    /** The server's transferJson of an earlier answer, sent back as a JSON object; empty or bad text is left out. */
    public void setTransferJson(String transferJson) {
        if (!TextUtils.isEmpty(transferJson)) {
            try {
                putJsonParam("transferJson", new JSONObject(transferJson));
            } catch (JSONException e) {
                com.weltetia.corelib.utils.Log.e("OrderQueueHttpSetting", "bad transferJson", e);
            }
        }
    }

    /** The order's transferJson, unless the body already carries one. */
    public void setAllTransferJson(NewCurrentOrder order) {
        if (order != null && (getJsonParams() == null || !getJsonParams().has("transferJson"))) {
            setTransferJson(order.transferJson);
        }
    }

    /** The maker's error alert style; failures show as a toast when notifyUser is set. */
    public void setAlertErrorDialogType(int type) {
    }

    /** The maker's touch shield while loading; this client shows no loading effect. */
    public void setOnTouchEvent(boolean block) {
    }

    @Override
    protected boolean onFailure(HttpGroup group, HttpError error) {
        return JDGetWayQueueTools.onFailure(group, this, error);
    }

    @Override
    protected void onAnswered() {
        JDGetWayQueueTools.dismiss(this);
    }
}
