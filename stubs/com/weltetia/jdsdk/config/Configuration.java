// Stand-in for the maker's host configuration (not served): the gateway hosts come from the settings file
// assets/hosts.properties, which points them at this machine.
package com.weltetia.jdsdk.config;

import com.weltetia.jdsdk.JdSdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class Configuration {
    private static Properties hosts;

    private Configuration() {
    }

    /** Reads an assets/*.properties file of the app; empty if it can't be read. */
    public static Properties load(String assetName) {
        Properties properties = new Properties();
        try (InputStream in = JdSdk.getInstance().getApplicationContext().getAssets().open(assetName)) {
            properties.load(in);
        } catch (IOException e) {
            com.weltetia.corelib.utils.Log.e("Configuration", "no settings file " + assetName, e);
        }
        return properties;
    }

    private static synchronized String get(String key) {
        if (hosts == null) {
            hosts = load("hosts.properties");
        }
        return hosts.getProperty(key, hosts.getProperty("host", "localhost"));
    }

    /** The default gateway. */
    public static String getHost() {
        return get("host");
    }

    public static String getNgwHost() {
        return get("ngwHost");
    }

    public static String getCommonNewHost() {
        return get("commonNewHost");
    }
}
