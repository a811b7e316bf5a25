// Stand-in for the maker's SDK screen-size helper (not served): reads the display metrics.
package com.weltetia.sdk.utils;

import android.content.Context;

import com.weltetia.jdsdk.JdSdk;

public final class DPIUtil {
    private DPIUtil() {
    }

    public static int dip2px(float dip) {
        return dip2px(JdSdk.getInstance().getApplicationContext(), dip);
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
