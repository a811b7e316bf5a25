// Stand-in for the maker's push floating layer (not served): records what the layer would show to the log.
package com.weltetia.common.pushFloatView;

import android.app.Activity;

import com.weltetia.corelib.utils.Log;

public final class PushFloatViewUtils {
    private static final PushFloatViewUtils INSTANCE = new PushFloatViewUtils();

    private PushFloatViewUtils() {
    }

    public static PushFloatViewUtils getInstance() {
        return INSTANCE;
    }

    public void show(String type, String message, String buttonTitle, Activity activity) {
        Log.d("PushFloatViewUtils", "show " + type + ": " + message + " [" + buttonTitle + "]");
    }

    public void hide(Activity activity) {
        Log.d("PushFloatViewUtils", "hide");
    }
}
