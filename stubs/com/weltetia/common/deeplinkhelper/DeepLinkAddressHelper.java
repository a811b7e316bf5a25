// Stand-in for the host app's links to the address book and address editor (pages of another module): started by
// an Intent to the named page for a result; the chosen or saved address comes back through onActivityResult.
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.os.Bundle;

public final class DeepLinkAddressHelper {
    private DeepLinkAddressHelper() {
    }

    public static void startEditOrderAddressDynamic(Activity activity, Bundle bundle, boolean withAnimation, int requestCode) {
        DeepLinkStarter.start(activity, DeepLinkStarter.page(activity, "EDIT_ORDER_ADDRESS", bundle), requestCode);
    }

    public static void startEditOrderAddressListDynamic(Activity activity, Bundle bundle, boolean withAnimation, int requestCode) {
        DeepLinkStarter.start(activity, DeepLinkStarter.page(activity, "ORDER_ADDRESS_LIST", bundle), requestCode);
    }
}
