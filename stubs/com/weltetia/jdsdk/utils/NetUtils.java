// Stand-in for the maker's network-state helper (not served): asks the platform's connectivity service.
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.weltetia.jdsdk.JdSdk;

public final class NetUtils {
    private NetUtils() {
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) JdSdk.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** "WIFI", "MOBILE" ... or "UNKNOWN". */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork();
        return info == null || info.getTypeName() == null ? "UNKNOWN" : info.getTypeName().toUpperCase();
    }

    public static final class NetworkUtilFactory {
        private NetworkUtilFactory() {
        }

        public static TelephonyManager getTelephonyManager() {
            return (TelephonyManager) JdSdk.getInstance().getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
        }

        @SuppressWarnings("MissingPermission")
        public static int getNetworkType(TelephonyManager manager) {
            return manager.getDataNetworkType();
        }
    }
}
