/*
 * Holds state that a cashier web page and the native cashier activity share through a JavaScript
 * bridge: a pay-completed flag, dialog tips, the current page index, cashier configuration JSON, a
 * payment-method parameter fixed at construction, and a real-name value. The page can call only
 * the annotated methods. The boolean setPayCompleted, setPageIndexNull and getCashDeskConfig are
 * for native code. Values sit in plain fields: bridge calls write them, and the activity reads
 * them later.
 */
package com.weltetia.global.bundles.settlement.cashier.activity;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.pay.CashDeskConfig;
import com.weltetia.corelib.utils.Log;

import org.json.JSONObject;

public final class PayWebJavaScript{

    private static final String TAG = "WebJavaScript";
    private CashierDeskActivity webActivity;
    private boolean mPayCompleted = false;
    private String dialogTips;
    private String pageIndex;
    private String configJson;
    public String paymentMethodSkipParam;
    public String matRealNameParam;

    @JavascriptInterface
    public void finishCashierDeskActivity(){
        if(null != webActivity){

            // Bridge methods are invoked off the main thread, so the finish is handed to the
            // activity's post. The null check is repeated inside because the field is read again
            // when the runnable runs.
            webActivity.post(new Runnable() {
                @Override
                public void run() {
                    if(null != webActivity) {
                        ((BaseActivity)webActivity).finish();
                    }
                }
            });
        }
    }



    public PayWebJavaScript(CashierDeskActivity activity , String paymentMethodSkipParam){
        webActivity = activity;
        this.paymentMethodSkipParam = paymentMethodSkipParam;
    }

    @JavascriptInterface
    public void  setPayCompleted(){
        if(null != webActivity){
            // The page-facing setter marks both the activity and this object as paid, while the
            // boolean overload below changes only the local flag.
            webActivity.setPayCompleted(true);
        }
        mPayCompleted = true;
    }

    public void setPayCompleted(boolean payCompleted) {
        this.mPayCompleted = payCompleted;
    }

    @JavascriptInterface
    public  boolean  getPayCompleted(){
        return  mPayCompleted;
    }

    /**
     * 弹框提示
     */
    @JavascriptInterface
    public void setDialogTips(String dialogTips)
    {
        if (Log.I)
            Log.i(TAG, "dialogTips -->>" + dialogTips);
        this.dialogTips = dialogTips;
    }
    @JavascriptInterface
    public String getDialogTips()
    {
        return dialogTips;
    }
    /**
     * 保存当前页面index
     */
    @JavascriptInterface
    public void setPageIndex(String pageIndex)
    {
        if (Log.I)
            Log.i(TAG, "pageIndex -->>" + pageIndex);
        this.pageIndex = pageIndex;
    }
    @JavascriptInterface
    public String getPageIndex()
    {
        return pageIndex;
    }

    /**
     * The page cannot call this. Despite its name, it stores whatever value is passed, so native
     * code clears the index by passing null.
     */
    public void setPageIndexNull(String pageIndex)
    {
        this.pageIndex = pageIndex;
    }

    @JavascriptInterface
    public String getPaymentMethodPayInfo() {
        return paymentMethodSkipParam;
    }

    /**
     * Cashier 配置数据
     */
    @JavascriptInterface
    public void setConfigJson(String configJson)
    {
        if (Log.I)
            Log.i(TAG, "configJson -->>" + configJson);
        this.configJson = configJson;
    }

    /**
     * Parses configJson afresh on each call and returns null when no config was set. A malformed
     * string throws in the JSONObject constructor before any config exists, so null is returned
     * then too. Missing keys become 0 or empty strings: {"title":"A"} yields dialogSwitch 0, title
     * "A" and every other field "".
     */
    public CashDeskConfig getCashDeskConfig()
    {
        CashDeskConfig cashDeskConfig = null;
        try
        {
            if (!TextUtils.isEmpty(configJson))
            {
                JSONObject jsonObject = new JSONObject(configJson);
                cashDeskConfig = new CashDeskConfig();
                cashDeskConfig.setDialogSwitch(jsonObject.optInt("dialogSwitch"));
                cashDeskConfig.title = jsonObject.optString("title");
                cashDeskConfig.leftBtn = jsonObject.optString("leftBtn");
                cashDeskConfig.rightBtn = jsonObject.optString("rightBtn");
                cashDeskConfig.rightBtnUrl = jsonObject.optString("rightBtnUrl");
                cashDeskConfig.source = jsonObject.optString("source");
                cashDeskConfig.finishBtn = jsonObject.optString("finishBtn");
                cashDeskConfig.finishUrl = jsonObject.optString("finishUrl");
                cashDeskConfig.closeType = jsonObject.optString("closeType");
            }
        }
        catch (Exception e)
        {
            if (Log.D)
                e.printStackTrace();
        }

        return cashDeskConfig;
    }

    @JavascriptInterface
    public void setIsRealName(String identity){

        this.matRealNameParam = identity;

        if (Log.D)
            Log.d(TAG, "matRealNameParam-->" + matRealNameParam);
    }
}
