// Stand-in for the host app's map SDK (com.weltetia.global.amon.global_map): a point on the map.
package com.weltetia.global.amon.global_map.base;

import java.io.Serializable;

public class JDLatLng implements Serializable {
    public final double latitude;
    public final double longitude;

    public JDLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
