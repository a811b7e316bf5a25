// Stand-in for the maker's payment utilities (not served): asks the gateway for the success page of a finished
// payment.
package com.weltetia.common.utils.pay;

import com.weltetia.common.utils.CommonBase;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public final class PayUtils {
    private PayUtils() {
    }

    /** The listener hears the URL of the payment's success page, or the error. */
    public static void doPayFinishForward(String payId, CommonBase.BrowserAllUrlListener listener) {
        HttpSetting setting = new HttpSetting();
        setting.putJsonParam("payId", payId);
        CommonBase.requestUrl("payFinishForward", setting, listener);
    }
}
