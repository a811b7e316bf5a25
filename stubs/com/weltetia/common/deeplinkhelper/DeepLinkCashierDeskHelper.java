// Stand-in for the host app's link to the cashier desk: starts this module's CashierDeskActivity with the pay bundle.
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class DeepLinkCashierDeskHelper {
    private static final String CASHIER_DESK = "com.weltetia.global.bundles.settlement.cashier.activity.CashierDeskActivity";

    private DeepLinkCashierDeskHelper() {
    }

    public static void startCashierDesk(Context context, Bundle bundle) {
        Intent intent = new Intent().setClassName(context, CASHIER_DESK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        DeepLinkStarter.start(context, intent, -1);
    }
}
