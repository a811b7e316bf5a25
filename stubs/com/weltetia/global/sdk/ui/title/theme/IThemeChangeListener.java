// Stand-in for the host app's title themes (com.weltetia.global.sdk.ui.title.theme): told when a module's theme
// changes.
package com.weltetia.global.sdk.ui.title.theme;

public interface IThemeChangeListener {
    void onThemeChange(boolean changed, String moduleId);
}
