// Stand-in for the host app's links to its web page (a page of another module): started by an Intent to the named
// page with the URL ("url", or the "to" of the "urlParamMap" bundle).
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public final class DeepLinkMHelper {
    private DeepLinkMHelper() {
    }

    public static void startWebActivity(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        DeepLinkStarter.start(context, DeepLinkStarter.page(context, "WEB", bundle), -1);
    }

    public static void startWebActivityForResult(Activity activity, Bundle bundle, int requestCode) {
        DeepLinkStarter.start(activity, DeepLinkStarter.page(activity, "WEB", bundle), requestCode);
    }
}
