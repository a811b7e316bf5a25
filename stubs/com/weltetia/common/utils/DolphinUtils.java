// Stand-in for the maker's Dolfin wallet hand-off (not served): asks the real PackageManager whether an app takes
// the wallet's payment link, and starts it by Intent. The wallet returns to the cashier desk with payment_status.
package com.weltetia.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.weltetia.common.utils.pay.JumpUtils;
import com.weltetia.jdsdk.JdSdk;

public final class DolphinUtils {
    static final String PAYMENT_LINK = "open.dolfinwallet://cjdfintech.com/payment";

    private DolphinUtils() {
    }

    public static boolean isDolphinInstalled() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PAYMENT_LINK));
        return intent.resolveActivity(JdSdk.getInstance().getApplicationContext().getPackageManager()) != null;
    }

    public static void jumpToDolphin(Activity activity, String url) {
        JumpUtils.startApp(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), -1);
    }
}
