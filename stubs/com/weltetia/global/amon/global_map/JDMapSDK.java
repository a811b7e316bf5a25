// Stand-in for the host app's map SDK (com.weltetia.global.amon.global_map): its entry point.
package com.weltetia.global.amon.global_map;

import android.app.Activity;

import com.weltetia.global.amon.global_map.base.impl.JDLocationManager;

public class JDMapSDK {
    public static JDLocationManager getLocationManager(Activity activity) {
        return new JDLocationManager(activity);
    }
}
