// Stand-in for the host app's link to its scanner page (a page of another module): starts it by an Intent for a
// result; the scanned text comes back in the "content" extra.
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.weltetia.corelib.utils.Log;

public final class DeepLinkScanHelper {
    /** The scanner page's action. */
    private static final String ACTION_SCAN = "com.weltetia.intent.action.SCAN";

    private DeepLinkScanHelper() {
    }

    public static void startCaptureActivityForResult(Activity activity, Bundle extras, int requestCode, boolean withAnimation) {
        Intent intent = new Intent(ACTION_SCAN).setPackage(activity.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e("DeepLinkScanHelper", "no scanner page in this app", e);
        }
    }
}
