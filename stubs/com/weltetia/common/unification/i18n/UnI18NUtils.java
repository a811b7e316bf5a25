// Stand-in for the host app's i18n switches (not served): this module runs in the global (international) app.
package com.weltetia.common.unification.i18n;

public final class UnI18NUtils {
    private UnI18NUtils() {
    }

    public static boolean isGlobalApp() {
        return true;
    }
}
