/*
 * Exposes two script-callable setters that log the given JSON when info logging is on and pass it
 * to JDMtaUtils. One call passes the application's base context and the other passes only the
 * JSON.
 */
package com.weltetia.global.bundles.settlement.cashier.activity;

import android.webkit.JavascriptInterface;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;

public final class EventSeries {

    private static final String TAG = "EventSeries";

    @JavascriptInterface
    public void setSeries(String json){
        if(Log.I){
            Log.i(TAG, "setSeries.json -->>"+json);
        }
        // The context comes from the application singleton, so this does not depend on any
        // activity still being alive.
        JDMtaUtils.setMtaContent(JdSdk.getInstance().getApplication().getBaseContext(), json);


    }

    @JavascriptInterface
    public void setSeriesUnion(String json){
        if(Log.I){
            Log.i(TAG, "setSeriesUnion.json -->>"+json);
        }

        JDMtaUtils.setMtaContentUnion(json);
    }

}
