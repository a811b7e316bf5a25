// Stand-in for the host app's big-item delivery entity (maker's library, not served).
package com.weltetia.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BigItemSaveInfo implements Serializable {
    public int bigItemPromiseType = -1;
    public String bigItemPromiseDate;
    public String bigItemPromiseTimeRange;
    public String bigItemPromiseSendPay;
    public long bigItemBatchId = -1;
    public int bigItemOffset;

    /** The send-pay text of the promise as a JSON object, or null when it is absent or malformed. */
    public JSONObject getJsonObjectPromiseSendPay() {
        if (TextUtils.isEmpty(bigItemPromiseSendPay)) {
            return null;
        }
        try {
            return new JSONObject(bigItemPromiseSendPay);
        } catch (JSONException e) {
            return null;
        }
    }
}
