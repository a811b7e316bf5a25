// Stand-in for the maker's analytics SDK (JD MTA, an analytics service that can't be had): writes each event to
// the log.
package com.weltetia.jdsdk.mta;

import android.content.Context;

import com.weltetia.corelib.utils.Log;

import java.util.Arrays;

public final class JDMtaUtils {
    static final String TAG = "JDMta";

    private JDMtaUtils() {
    }

    static void record(String kind, Object... args) {
        Log.i(TAG, kind + " " + Arrays.toString(args));
    }

    /**
     * Every method here ignores its Context and only writes one log line through record, so no
     * event leaves the device.
     */
    public static void onClick(Context context, Object... args) {
        record("click", args);
    }

    public static void onClickWithPageId(Context context, Object... args) {
        record("click", args);
    }

    public static void sendPagePv(Context context, Object page, Object... args) {
        record("pv", page instanceof String ? page : page.getClass().getSimpleName(), Arrays.toString(args));
    }

    public static void sendCommonData(Context context, Object... args) {
        record("data", args);
    }

    public static void sendCommonDataWithExt(Context context, Object... args) {
        record("data", args);
    }

    public static void sendOrderDatas(Context context, Object... args) {
        record("order", args);
    }

    public static void sendOrderDatasOnlyForPack(Context context, Object... args) {
        record("order-pack", args);
    }

    public static void setMtaContent(Context context, Object content) {
        record("content", content);
    }

    public static void setMtaContentUnion(Object content) {
        record("content-union", content);
    }
}
