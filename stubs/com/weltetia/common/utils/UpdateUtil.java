// Stand-in for the maker's app-update prompt (not served): opens the app's store page by Intent.
package com.weltetia.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.weltetia.common.utils.pay.JumpUtils;

public final class UpdateUtil {
    private UpdateUtil() {
    }

    /** Called when a coupon needs a newer app version. */
    public static void updateForCoupon(Activity activity) {
        JumpUtils.startApp(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())), -1);
    }
}
