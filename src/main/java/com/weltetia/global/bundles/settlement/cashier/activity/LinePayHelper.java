/*
 * Lets a cashier page open the app with package jp.naver.line.android. enableLinePay tells script
 * whether that app is installed at versionCode 230 or higher. sendTransactionInfoToNative extracts
 * appUrl from JSON and opens it with an ACTION_VIEW intent limited to that package. The same
 * version check runs again just before launching, so a page that skips the query still cannot
 * start an unsupported version.
 */
package com.weltetia.global.bundles.settlement.cashier.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;

public final class LinePayHelper {

    private CashierDeskActivity webActivity;

    /**
     * Minimum accepted versionCode; an installed version 229 counts as unavailable.
     */
    public static final int LINE_PAY_SUPPORT_VERSION = 230;

    public LinePayHelper(CashierDeskActivity webActivity) {
        this.webActivity = webActivity;
    }

    /**
     * Returns false for a null activity or when the package is not installed.
     */
    public static boolean canLaunchLinePay(BaseActivity activity) {
        if (activity == null) {
            return false;
        }
        PackageManager pm = activity.getPackageManager();
        PackageInfo info;
        try {
            info = pm.getPackageInfo("jp.naver.line.android", 0);
            return info.versionCode >= LINE_PAY_SUPPORT_VERSION;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void launchLinePay(String value){
        if (canLaunchLinePay(webActivity)) {
            if (webActivity == null) {
                return;
            }
            Uri mURI = Uri.parse(value);
            Intent intent = new Intent(Intent.ACTION_VIEW, mURI);
            // Setting the package keeps other apps that can handle the same URL from receiving it.
            intent.setPackage("jp.naver.line.android");
            if (webActivity == null) {
                return;
            }
            webActivity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public String enableLinePay(){
        return canLaunchLinePay(webActivity) ? "1" : "0";
    }

    @JavascriptInterface
    public void sendTransactionInfoToNative(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        JDJSONObject jdjsonObject = JDJSONObject.parseObject(jsonString);
        if (jdjsonObject != null) {
            // Nothing is launched unless appUrl is non-empty.
            String appUrl = jdjsonObject.optString("appUrl");//fetch the thirdPartyPayUrl
            if (!TextUtils.isEmpty(appUrl)) {
                launchLinePay(appUrl);
            }
        }
    }
}
