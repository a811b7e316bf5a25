// Stand-in for the Dolfin payment SDK (not served): opens the SDK's pay page by Intent for a result; the page answers
// through onActivityResult with the extra "ijrdata" ({"targetUrl": ...}).
package com.weltetia.common.dofin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.weltetia.common.utils.pay.JumpUtils;

public final class DofinSdkHelper {
    private DofinSdkHelper() {
    }

    public static void startDofinWebviewForResult(Activity activity, String payUrl, String title, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl));
        intent.putExtra("title", title);
        JumpUtils.startApp(activity, intent, requestCode);
    }
}
