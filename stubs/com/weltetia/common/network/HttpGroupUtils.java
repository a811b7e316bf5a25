// Stand-in for the host app's request-group factory (not served): a group on the application context, for code
// that has no page.
package com.weltetia.common.network;

import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public final class HttpGroupUtils {
    private HttpGroupUtils() {
    }

    public static HttpGroup getHttpGroupaAsynPool(int type) {
        return new HttpGroup(JdSdk.getInstance().getApplicationContext());
    }
}
