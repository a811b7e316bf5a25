// Stand-in for the maker's toast helpers (not served): platform Toasts on the application context.
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.weltetia.jdsdk.JdSdk;

public final class ToastUtils {
    private ToastUtils() {
    }

    private static void show(Context context, CharSequence text, int duration, boolean center) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    private static Context app() {
        return JdSdk.getInstance().getApplicationContext();
    }

    public static void showToast(String text) {
        show(app(), text, Toast.LENGTH_SHORT, false);
    }

    public static void shortToast(String text) {
        show(app(), text, Toast.LENGTH_SHORT, false);
    }

    public static void shortToast(int resId) {
        show(app(), app().getString(resId), Toast.LENGTH_SHORT, false);
    }

    public static void shortToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, false);
    }

    public static void longToast(String text) {
        show(app(), text, Toast.LENGTH_LONG, false);
    }

    public static void longToast(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_LONG, false);
    }

    public static void showToastInCenter(String text) {
        show(app(), text, Toast.LENGTH_SHORT, true);
    }

    /** iconType is the maker's icon (1 warning, 2 success); a plain toast shows only the text. */
    public static void showToastInCenter(Context context, byte iconType, String text, int duration) {
        show(context, text, duration, true);
    }
}
