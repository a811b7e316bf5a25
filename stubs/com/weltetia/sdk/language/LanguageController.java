// Stand-in for the maker's language setting (not served): the app language is the device's, as "th_TH", "zh_CN" ...
package com.weltetia.sdk.language;

import java.util.Locale;

public final class LanguageController {
    private LanguageController() {
    }

    public static String getAppLanguageCode() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
