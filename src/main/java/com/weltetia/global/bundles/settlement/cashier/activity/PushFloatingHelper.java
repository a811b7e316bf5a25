/*
 * Lets the cashier web page show or hide a floating push view through the shared
 * PushFloatViewUtils instance. Both calls are handed to the activity's post instead of running on
 * the bridge thread, and nothing happens without an activity.
 */
package com.weltetia.global.bundles.settlement.cashier.activity;

import android.webkit.JavascriptInterface;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.pushFloatView.PushFloatViewUtils;

public final class PushFloatingHelper
{
    private static final String TAG = "WebJavaScript";
    private CashierDeskActivity webActivity;

    public PushFloatingHelper(CashierDeskActivity activity)
    {
        webActivity = activity;
    }

    /**
     * 显示push浮层
     * @param params      消息体
     *
     */
    @JavascriptInterface
    public void showPushFloating(final String params)
    {

        if(webActivity != null){

            webActivity.post(new Runnable() {
                @Override
                public void run() {
                    // The params JSON is parsed inside the runnable. Malformed input, or any
                    // failure from show, is dropped silently, so the page gets no error.
                    try {
                        JDJSONObject json = JDJSONObject.parseObject(params);
                        String message = json.optString("message");
                        String buttonTitle = json.optString("buttonTitle");
                        // The first argument is a fixed tag, the same for every float this helper
                        // shows.
                        PushFloatViewUtils.getInstance().show("psp", message, buttonTitle, webActivity);
                    }catch (Exception e){

                    }
                }
            });
        }
    }

    /**
     * 关闭push浮层
     *
     */
    @JavascriptInterface
    public void closePushFloating()
    {
        if(webActivity != null){

            webActivity.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        PushFloatViewUtils.getInstance().hide(webActivity);
                    }catch (Exception e){

                    }
                }
            });
        }
    }

}
