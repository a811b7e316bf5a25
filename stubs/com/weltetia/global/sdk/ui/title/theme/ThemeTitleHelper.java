// Stand-in for the host app's title themes (com.weltetia.global.sdk.ui.title.theme): keeps the listeners of each
// module. The host's theme server is not part of this module, so no theme ever changes here.
package com.weltetia.global.sdk.ui.title.theme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeTitleHelper {
    private static final Map<String, List<IThemeChangeListener>> LISTENERS = new HashMap<>();

    public static synchronized void setThemeTitleChangeListener(String moduleId, IThemeChangeListener listener) {
        List<IThemeChangeListener> list = LISTENERS.get(moduleId);
        if (list == null) {
            list = new ArrayList<>();
            LISTENERS.put(moduleId, list);
        }
        list.add(listener);
    }

    public static synchronized void removeThemeTitleChangeListener(IThemeChangeListener listener) {
        for (List<IThemeChangeListener> list : LISTENERS.values()) {
            list.remove(listener);
        }
    }
}
