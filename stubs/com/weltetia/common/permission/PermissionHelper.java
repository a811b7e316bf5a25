// Stand-in for the host app's permission helper (not served): asks the platform for runtime permissions;
// BaseActivity hands the answer back here.
package com.weltetia.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PermissionHelper {
    /** The outcome of one request. */
    public abstract static class PermissionResultCallBack {
        public abstract void onGranted();

        public abstract void onDenied();

        /** The shopper chose to open the app settings instead. */
        public abstract void onOpenSetting();

        /** The request was interrupted before an answer. */
        public abstract void onCanceled();

        /** The shopper dismissed the explanation. */
        public abstract void onIgnored();
    }

    private static final int REQUEST_BASE = 0x5000;
    private static final SparseArray<PermissionResultCallBack> PENDING = new SparseArray<>();
    private static int nextRequest;

    private PermissionHelper() {
    }

    /** Who asks: module, page and action. */
    public static Bundle generateBundle(String module, String page, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("moduleName", module);
        bundle.putString("className", page);
        bundle.putString("methodName", action);
        return bundle;
    }

    /**
     * True when every permission is held. Otherwise asks for the missing ones and answers through the callback
     * later, once the activity gets the result.
     */
    public static boolean hasGrantedPermissions(Activity activity, Bundle caller, String[] permissions,
                                                boolean explain, PermissionResultCallBack callBack) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            int requestCode = REQUEST_BASE + (nextRequest++ & 0xff);
            PENDING.put(requestCode, callBack);
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
        return granted;
    }

    /** Called by BaseActivity with the platform's answer. */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionResultCallBack callBack = PENDING.get(requestCode);
        if (callBack == null) {
            return;
        }
        PENDING.remove(requestCode);
        if (grantResults.length == 0) {
            callBack.onCanceled();
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callBack.onDenied();
                return;
            }
        }
        callBack.onGranted();
    }
}
