// Stand-in for the host app's remote configuration (a service that can't be had): answers from the settings
// file assets/mobile_config.properties, whose keys are "space.key".
package com.weltetia.common.utils;

import com.weltetia.jdsdk.config.Configuration;

import java.util.Properties;

public final class JDMobileConfigUtils {
    private static Properties config;

    private JDMobileConfigUtils() {
    }

    public static String getConfig(String space, String key) {
        return getConfig(space, key, "");
    }

    public static synchronized String getConfig(String space, String key, String defaultValue) {
        if (config == null) {
            config = Configuration.load("mobile_config.properties");
        }
        return config.getProperty(space + "." + key, defaultValue);
    }
}
