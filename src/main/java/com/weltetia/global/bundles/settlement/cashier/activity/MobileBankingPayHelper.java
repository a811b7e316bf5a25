/*
 * Connects a cashier page to banking apps identified by the codes SCB, KTB, BAY and BBL. Script
 * can check one bank's installation with the one-argument enableMobileBankingPay, or all four at
 * once as a JSON map with the no-argument overload. It then sends JSON whose link field is a bank
 * deep link. The link's scheme selects the bank code, and only recognised schemes are opened with
 * startActivityForResult; after that, a click event is recorded and the optional
 * MobileBankingJumpCallBack is notified.
 */
package com.weltetia.global.bundles.settlement.cashier.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class MobileBankingPayHelper {

    /**
     * The bank app launch reports back to CashierDeskActivity tagged with this code.
     */
    public static final int MOBILE_BANKING_WEBVIEW_REQUEST_CODE = 1096;
    private CashierDeskActivity webActivity;
    /**
     * May be null; it is checked before each notification.
     */
    private MobileBankingJumpCallBack mobileBankingJumpCallBack;

    public MobileBankingPayHelper(CashierDeskActivity webActivity , MobileBankingJumpCallBack mobileBankingJumpCallBack) {
        this.webActivity = webActivity;
        this.mobileBankingJumpCallBack = mobileBankingJumpCallBack;
    }

    /**
     * Maps a bank code to an Android package and checks that the package is installed. An unknown
     * code leaves packageName empty, which checkApkExist rejects, so "XYZ" gives false. Codes are
     * case-sensitive, so "scb" also gives false.
     */
    public static boolean canLaunchMobileBankingPay(Context context, String bankType) {
        if (context == null) {
            return false;
        }
        if (bankType == null || "".equals(bankType)) {
            return false;
        }
        String packageName = "";
        try {
            switch (bankType) {
                case "SCB":
                    packageName = "com.scb.phone";
                    break;
                case "KTB":
                    packageName = "ktbcs.netbank";
                    break;
                case "BAY":
                    packageName = "com.krungsri.kma";
                    break;
                case "BBL":
                    packageName = "com.bbl.mobilebanking";
                    break;
                 }
                return checkApkExist(context, packageName);
        } catch (Exception e) {
             return false;
              }
    }

    /**
     * Presence is judged only by whether getPackageInfo throws NameNotFoundException.
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private String getBankType(String urlString) {
        String bankType = "";
        if (urlString.startsWith("ktbnext://")) {
            bankType = "KTB";
        } else if (urlString.startsWith("scbeasy://")) {
            bankType = "SCB";
        } else if (urlString.startsWith("bualuangmbanking://")) {
            bankType = "BBL";
        } else if (urlString.startsWith("krungsri-kma://")) {
            bankType = "BAY";
        }
        return bankType;
    }

    /**
     * Decodes the whole URL before splitting, then splits each pair at its first '='. Pairs
     * without '=' are skipped, and if a key repeats, the last non-blank value wins:
     * "a?x=1&y=%202&x=3" with parameter x gives "3". Returns "" for empty inputs, a URL without
     * '?', no match, or a decoding failure.
     */
    public static String getOneParameter(String url, String parameter) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(parameter)) {
            return "";
        }
        String result = "";
        try {
            String decodeURLStr = URLDecoder.decode(url, "utf-8");
            int indexOfStart = decodeURLStr.indexOf('?');
            if (indexOfStart != -1) {
                decodeURLStr = decodeURLStr.substring(indexOfStart + 1);
                String[] args = decodeURLStr.split("&");
                for (int idx = 0; idx < args.length; idx++) {
                    String tempVal = args[idx];
                    if (tempVal.indexOf("=") < 0)
                        continue;
                    String key = tempVal.substring(0, tempVal.indexOf("="));
                    String value = tempVal.substring(tempVal.indexOf("=") + 1);
                    // Blank values such as "x= " are ignored and keep any earlier match.
                    if (key.equals(parameter) && !TextUtils.isEmpty(value.trim())) {
                        result = value;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unrecognised links return without starting anything. Exceptions, such as no activity being
     * able to handle the intent, are caught and printed.
     */
    private void launchMobileBankingPay(String value) {
        try {
            if (TextUtils.isEmpty(getBankType(value))) {
                return;
            }
            if (webActivity != null) {
                Uri mURI = Uri.parse(value);
                Intent intent = new Intent(Intent.ACTION_VIEW, mURI);
                if (webActivity != null) {
                    webActivity.startActivityForResult(intent , MOBILE_BANKING_WEBVIEW_REQUEST_CODE);
                    // Tracking runs only after startActivityForResult returns without throwing.
                    mobileBankingUrlMta(value);
                }
                if(mobileBankingJumpCallBack != null){
                    mobileBankingJumpCallBack.onMobileBankJump();
                }
            }
        } catch (Exception e) {
             e.printStackTrace();
              }
    }
    /**
     * Always queries all four codes. With only SCB installed, the result is a JSON object with SCB
     * true and the other three false. Returns "" if building the map or serialising it throws.
     */
    public static String mobileBankInstallInfo(Context context) {
        String installInfo = "";

        try {
            Map<String, Boolean> map = new HashMap<String, Boolean>();
            map.clear();
            map.put("BAY", canLaunchMobileBankingPay(context, "BAY"));
            map.put("SCB", canLaunchMobileBankingPay(context, "SCB"));
            map.put("BBL", canLaunchMobileBankingPay(context, "BBL"));
            map.put("KTB", canLaunchMobileBankingPay(context, "KTB"));
            installInfo = JDJSONObject.toJSONString(map);

        } catch (Exception e) {
             e.printStackTrace();
              }
        return installInfo;
    }
    private void mobileBankingUrlMta(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                JSONObject mtaParams = new JSONObject();
                mtaParams.put("mobileBankingUrl", url);
                mtaParams.put("mobileBankingType" , getBankType(url));
                // Records the launched link and its bank code under the CashierDeskActivity simple
                // class name as page id.
                JDMtaUtils.onClickWithPageId(
                        webActivity,
                        "Payment_MobileBanking_OpenBank",
                        CashierDeskActivity.class.getSimpleName(),
                        mtaParams.toString() ,
                        "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String enableMobileBankingPay(String bankType){
        // bankType comes directly from script; null or empty gives "0".
        return canLaunchMobileBankingPay(webActivity , bankType) ? "1" : "0";
    }

    @JavascriptInterface
    public void sendTransactionInfoToNative(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        JDJSONObject jdjsonObject = JDJSONObject.parseObject(jsonString);
        if (jdjsonObject != null) {
            // The deep link is read from the link field; an empty value launches nothing.
            String appUrl = jdjsonObject.optString("link");
            if (!TextUtils.isEmpty(appUrl)) {
                launchMobileBankingPay(appUrl);
            }
        }
    }

    /**
     * Unlike the one-argument overload, this returns the JSON install map for all four banks
     * rather than "1" or "0".
     */
    @JavascriptInterface
    public String enableMobileBankingPay() {
        return mobileBankInstallInfo(webActivity);
    }

    public interface MobileBankingJumpCallBack {
        void onMobileBankJump();
    }
}
