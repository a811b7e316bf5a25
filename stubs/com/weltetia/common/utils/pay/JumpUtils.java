// Stand-in for the maker's payment-app hand-offs (not served): WeChat, QQ, UnionPay and JD Pay are started by
// Intent when the real PackageManager finds them. Results come back as the code expects: broadcasts
// "com.jd.wxPayResult" / "com.jd.QQPayResult", onActivityResult (JD Pay: request 10, result 1024, "jdpay_Result";
// UnionPay: "pay_result"). Nothing is reported as paid here.
package com.weltetia.common.utils.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.weixin.WeiXinEntity;
import com.weltetia.common.weixin.WeiXinPayUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.widget.ToastUtils;

public final class JumpUtils {
    /** Request code of the payment apps that answer through onActivityResult. */
    public static final int PAY_REQUEST_CODE = 10;
    private static Bundle lastUnionPay;
    private static Bundle lastJdPay;

    private JumpUtils() {
    }

    /** Bundle: type (10 WeChat, 13 QQ, 4 UnionPay, 12 JD Pay), payId, appId. */
    public static void unionAndWeiXinPay(Activity activity, Bundle bundle) {
        String type = bundle.getString("type");
        String payId = bundle.getString("payId");
        if ("10".equals(type)) {
            WeiXinPayUtil.doWeiXinPay(new WeiXinEntity(payId, bundle.getString("appId")));
        } else if ("13".equals(type)) {
            startApp(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwallet://pay?payId=" + payId)), -1);
        } else if ("4".equals(type)) {
            lastUnionPay = bundle;
            startApp(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("uppay://pay?payId=" + payId)), PAY_REQUEST_CODE);
        } else if ("12".equals(type)) {
            lastJdPay = bundle;
            startApp(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("jdpay://pay?payId=" + payId)), PAY_REQUEST_CODE);
        }
    }

    public static void reDoUnionPay(Activity activity) {
        if (lastUnionPay != null) {
            unionAndWeiXinPay(activity, lastUnionPay);
        }
    }

    public static void reDoJDPay(Activity activity) {
        if (lastJdPay != null) {
            unionAndWeiXinPay(activity, lastJdPay);
        }
    }

    /** The payStatus of JD Pay's answer (JDP_PAY_SUCCESS, JDP_PAY_CANCEL, JDP_PAY_PARTIAL_SUCCESS...), or null. */
    public static String parserJDPayResult(String payResult) {
        try {
            JDJSONObject result = JDJSONObject.parseObject(payResult);
            return result == null ? null : result.optString("payStatus");
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Starts the app that handles the intent, if one is installed; requestCode -1 starts it without a result. */
    public static boolean startApp(Context context, Intent intent, int requestCode) {
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Log.d("JumpUtils", "no app installed for " + intent.getData());
            ToastUtils.showToast("The payment app is not installed.");
            return false;
        }
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
        return true;
    }
}
