// Stand-in for the host app's bridge to its web page (a page of another module): opens the URL there.
package com.weltetia.common.utils;

import android.content.Context;

import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;

public final class CommonBridge {
    private CommonBridge() {
    }

    public static void goToMWithUrl(Context context, String url) {
        DeepLinkMHelper.startWebActivity(context, url);
    }
}
