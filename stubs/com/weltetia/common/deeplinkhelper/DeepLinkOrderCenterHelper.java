// Stand-in for the host app's links to the order center (pages of another module): the order list and an order's
// detail, started by an Intent to the named page.
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

public final class DeepLinkOrderCenterHelper {
    private DeepLinkOrderCenterHelper() {
    }

    public static void startOrderList(Context context) {
        DeepLinkStarter.start(context, DeepLinkStarter.page(context, "ORDER_LIST", null), -1);
    }

    public static void startOrderDetail(Context context, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        DeepLinkStarter.start(context, DeepLinkStarter.page(context, "ORDER_DETAIL", bundle), -1);
    }
}
