/*
 * Bridges a cashier web page to a native payment flow. The @JavascriptInterface methods can be
 * called from page script once the object is added to a WebView; the static helpers read payment
 * data from intent extras and inspect redirect URLs. sendTransactionInfoToNative starts a web view
 * for result from the owning CashierDeskActivity, so the result returns to that activity tagged
 * with DOFIN_WEBVIEW_REQUEST_CODE.
 */
package com.weltetia.global.bundles.settlement.cashier.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.dofin.DofinSdkHelper;
import com.weltetia.corelib.utils.Log;

public class DolfinSdkPayHelper {
    public static final String TAG = "DolfinSdkPayHelper";
    //Dofin webview请求码
    public static final int DOFIN_WEBVIEW_REQUEST_CODE = 100;
    private CashierDeskActivity webActivity;

    public DolfinSdkPayHelper(CashierDeskActivity webActivity) {
        this.webActivity = webActivity;
    }

    @JavascriptInterface
    public String	enableDolfinDeferPay() {
        // Always answers "1", telling the page that the deferred pay path is available.
        return "1";
    }

    /**
     * Expects the extras key "ijrdata" to hold a JSON string and returns its targetUrl field.
     * Returns null when the extras, the key or the parsed object is missing.
     */
    public static String getPayReturnUrlStr(Bundle intentExtras) {
        if (intentExtras != null) {
            String queryData = intentExtras.getString("ijrdata");
            if (queryData != null) {
                JDJSONObject payJsonObject = JDJSONObject.parseObject(queryData);
                if (payJsonObject != null) {
                    return payJsonObject.getString("targetUrl");
                }
            }
        }
        return null;
    }

    /**
     * 用户取消支付时，重定向链接的 status 参数为 -1
     */
    public static boolean isCancelPay(String redirectUrl) {
        // Any exception while parsing is logged and treated as not cancelled.
        try {
            Uri uri = Uri.parse(redirectUrl);
            Log.e(TAG, "redirectUrl=" + uri);
            // A missing status parameter comes back as null and does not match. For example,
            // ...?status=-1 returns true and ...?status=0 returns false.
            if (TextUtils.equals(uri.getQueryParameter("status"), "-1")) {
                return true;
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "exception in isCancelPay-url=" + redirectUrl);
        }
        return false;
    }

    @JavascriptInterface
    public void sendTransactionInfoToNative(String url) {
        if (TextUtils.isEmpty(url)) {
            android.util.Log.e(TAG, "sendTransactionInfoToNative empty url" + url);
            return;
        }
        // The argument is JSON text despite its name; its payUrl field is passed on with an empty
        // second argument.
        JDJSONObject jdjsonObject = JDJSONObject.parseObject(url);
        if (jdjsonObject != null) {
            String payUrl = jdjsonObject.optString("payUrl");
            android.util.Log.e(TAG, "payUrl = " + payUrl);
            DofinSdkHelper.startDofinWebviewForResult(webActivity, payUrl, "", DOFIN_WEBVIEW_REQUEST_CODE);
        } else {
            android.util.Log.e(TAG, "sendTransactionInfoToNative empty jdjsonObject");
        }
    }

}
