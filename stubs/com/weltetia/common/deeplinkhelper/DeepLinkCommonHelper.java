// Stand-in for the host app's common link to its web page (a page of another module): started by an Intent to the
// named page with the bundle ("url").
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

public final class DeepLinkCommonHelper {
    private DeepLinkCommonHelper() {
    }

    public static void startWebActivity(Context context, Bundle bundle, boolean withAnimation) {
        DeepLinkStarter.start(context, DeepLinkStarter.page(context, "WEB", bundle), -1);
    }
}
