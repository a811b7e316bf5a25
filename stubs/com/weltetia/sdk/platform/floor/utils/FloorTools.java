// Stand-in for the host app's floor framework (com.weltetia.sdk.platform.floor): helpers.
package com.weltetia.sdk.platform.floor.utils;

import java.util.UUID;

public class FloorTools {
    /** A key of its own for a page. */
    public static String createKey() {
        return UUID.randomUUID().toString();
    }
}
