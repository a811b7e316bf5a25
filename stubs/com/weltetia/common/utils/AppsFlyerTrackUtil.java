// Stand-in for the AppsFlyer tracking helper (an analytics service that can't be had): writes the event to the log.
package com.weltetia.common.utils;

import android.content.Context;

import com.weltetia.corelib.utils.Log;

import java.util.Map;

public final class AppsFlyerTrackUtil {
    private AppsFlyerTrackUtil() {
    }

    public static void appsflyerTrack(Context context, String eventName, Map<String, Object> values) {
        Log.i("AppsFlyer", eventName + " " + values);
    }
}
