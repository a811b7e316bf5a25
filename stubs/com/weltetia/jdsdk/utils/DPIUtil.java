// Stand-in for the maker's screen-size helper (not served): reads the application's display metrics.
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.weltetia.jdsdk.JdSdk;

public final class DPIUtil {
    private DPIUtil() {
    }

    private static DisplayMetrics metrics() {
        return JdSdk.getInstance().getApplicationContext().getResources().getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    public static int getHeight() {
        return metrics().heightPixels;
    }

    public static int dip2px(float dip) {
        return (int) (dip * getDensity() + 0.5f);
    }

    /** That fraction of the screen height, in pixels. */
    public static int percentHeight(float percent) {
        return (int) (getHeight() * percent);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
