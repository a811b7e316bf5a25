// Stand-in for the host app's deep-link router (not served): starts a page by an Intent to its name, for a result
// when a request code is given; pages of other modules answer the caller through onActivityResult.
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weltetia.corelib.utils.Log;

final class DeepLinkStarter {
    /** The pages of other modules are named by actions under this prefix, in this app's package. */
    static final String ACTION_PREFIX = "com.weltetia.intent.action.";

    private DeepLinkStarter() {
    }

    static Intent page(Context context, String page, Bundle extras) {
        Intent intent = new Intent(ACTION_PREFIX + page).setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /** requestCode < 0 starts the page without a result; a context that is no page starts it in a new task. */
    static void start(Context context, Intent intent, int requestCode) {
        try {
            if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Log.e("DeepLink", "no page for " + intent, e);
        }
    }
}
