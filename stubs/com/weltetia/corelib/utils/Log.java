// Stand-in for the maker's core-library log (not served): hands each line on to android.util.Log.
package com.weltetia.corelib.utils;

public final class Log {
    public static final boolean D = true;
    public static final boolean V = true;
    public static final boolean I = true;
    public static final boolean E = true;

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        android.util.Log.e(tag, String.valueOf(msg), t);
    }
}
