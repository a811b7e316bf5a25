// Stand-in for the host app's advert attribution (not served): this install came from no advert.
package com.weltetia.common.utils;

public final class AdvertUtils {
    private AdvertUtils() {
    }

    /** The advert business id that brought the shopper in, or "" when none did. */
    public static String getBusinessId() {
        return "";
    }
}
