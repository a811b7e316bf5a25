// Stand-in for the maker's in-app link utilities (not served): tells the app's own "open the app" scheme.
package com.weltetia.common.jump;

public final class JumpUtil {
    public static final String OPEN_APP_SCHEME = "openapp.weltetia";

    private JumpUtil() {
    }

    public static boolean isOpenAppScheme(String scheme) {
        return OPEN_APP_SCHEME.equalsIgnoreCase(scheme);
    }
}
