// Stand-in for the maker's share panel (not served): records each share to the log; no share channel answers, so
// the page's share callbacks are not called.
package com.weltetia.common.utils;

import android.app.Activity;

import com.weltetia.common.entity.ShareInfo;
import com.weltetia.corelib.utils.Log;

public final class ShareUtil {
    private static final String TAG = "ShareUtil";

    public interface CallbackListener {
        void onComplete(Object channel);

        void onError(String channel);

        void onCancel();
    }

    public interface ClickCallbackListener {
        void onClick(String channel);
    }

    private ShareUtil() {
    }

    public static void open(Activity activity, ShareInfo shareInfo) {
        Log.d(TAG, "open " + shareInfo);
    }

    public static void lottery(Activity activity, ShareInfo shareInfo, String incentiveBizType, String incentiveBizId) {
        Log.d(TAG, "lottery " + incentiveBizType + " " + incentiveBizId + " " + shareInfo);
    }

    public static void sendShare(Activity activity, ShareInfo shareInfo, CallbackListener listener) {
        Log.d(TAG, "sendShare " + shareInfo);
    }

    public static void showShareDialog(Activity activity, ShareInfo shareInfo, CallbackListener listener,
                                       ClickCallbackListener clickListener) {
        Log.d(TAG, "showShareDialog " + shareInfo);
    }
}
