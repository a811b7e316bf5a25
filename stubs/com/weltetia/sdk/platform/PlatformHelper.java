// Stand-in for the maker's platform entry (not served): hands out the floor manager of a page by its name.
package com.weltetia.sdk.platform;

import com.weltetia.sdk.platform.floor.FloorManager;

public final class PlatformHelper {
    private PlatformHelper() {
    }

    public static FloorManager getFloorManager(String pageName) {
        return FloorManager.getInstance(pageName);
    }
}
