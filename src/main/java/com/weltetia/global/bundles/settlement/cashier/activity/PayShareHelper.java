/*
 * Exposes two JavaScript bridge methods that a cashier web page calls to start a share. initShare
 * turns a JSON string into a ShareInfo, adding an optional QR image card and channel list, then
 * hands the raw object and the ShareInfo to the activity's doShare. sendShare passes separate
 * fields to setShareInfo and then to makeShare.
 */
package com.weltetia.global.bundles.settlement.cashier.activity;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.weltetia.common.entity.ShareImageInfo;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.JsonParser;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import org.json.JSONObject;

public final class PayShareHelper
{
    private static final String TAG = "WebJavaScript";
    /**
     * May be null; each method checks it before use and otherwise returns without sharing.
     */
    private CashierDeskActivity webActivity;

    public PayShareHelper(CashierDeskActivity activity)
    {
        webActivity = activity;
    }

    @JavascriptInterface
    public void initShare(String params)
    {
        if (Log.D)
            Log.d(TAG, params);
        if (TextUtils.isEmpty(params))
            return;
        try
        {
            // Strips at most one leading and one trailing double quote, so a page value sent as a
            // quoted string like "{...}" parses as the bare object.
            if (params.startsWith("\""))
            {
                params = params.substring(1);
            }
            if (params.endsWith("\""))
            {
                params = params.substring(0, params.length() - 1);
            }
            JSONObjectProxy object = JsonParser.parseParamsJsonFromString(params);
            if (object == null || object.length() == 0)
                return;
            // The last argument is a fixed source tag, the same for every share started here.
            ShareInfo shareinfo = new  ShareInfo(object.optString("shareUrl", ""),
                    object.optString("title", ""), object
                    .optString("content"), object.optString("iconUrl", ""),
                    "shareFromMpage");
            shareinfo.setTitleTimeline(object.optString("timeline_title", ""));
            JSONObject qrParam = object.optJSONObject("qrparam");
            // The QR card is built only when qrparam holds more than two keys; with two or fewer
            // the share goes out without an image card.
            if (qrParam != null && qrParam.length() > 2)
            {
                ShareImageInfo simageinfo = new ShareImageInfo(qrParam
                        .optString("top_pic"), qrParam.optString("slogan"),
                        qrParam.optString("mid_pic"), qrParam
                        .optString("qr_title"), qrParam
                        .optString("qr_content"));
                simageinfo.directUrl = qrParam.optString("qr_direct", "");
                shareinfo.setShareImageInfo(simageinfo);
            }
            String channel = object.optString("channel", "");
            if (!TextUtils.isEmpty(channel))
            {
                shareinfo.setChannels(channel);
            }
            if(webActivity != null)
            {
                webActivity.doShare(object, shareinfo);
            }


        } catch (Exception e)
        {
            // Any parse or share failure is swallowed here, and the stack trace is printed only
            // when error logging is on.
            if (Log.E)
                e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void  sendShare(String channel,String download_url,String  title,String   image_url,
                           String   description,String  parm){

        if(webActivity != null){
            // setShareInfo always runs before makeShare, and description is passed to both calls.
            webActivity.setShareInfo(channel,download_url,title,image_url,description);
            webActivity.makeShare(description, parm);
        }
    }



}
