// Stand-in for the host app's map SDK (com.weltetia.global.amon.global_map): answers with the last location the
// platform's LocationManager holds (the device's setting; a test sets it through Robolectric's location shadow),
// on the main thread. No location, or no permission, is a failure.
package com.weltetia.global.amon.global_map.base.impl;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.weltetia.global.amon.global_map.callback.OnLocationListener;

public class JDLocationManager {
    public static final int NO_LOCATION = 1;
    public static final int NO_PERMISSION = 2;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLocationListener listener;

    public JDLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void getLastLocation(OnLocationListener listener) {
        this.listener = listener;
        Location last = null;
        Exception failure = null;
        int code = NO_LOCATION;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(false)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last == null) {
                failure = new IllegalStateException("no last location");
            }
        } catch (SecurityException e) {
            code = NO_PERMISSION;
            failure = e;
        }
        Location answer = last;
        Exception error = failure;
        int errorCode = code;
        handler.post(() -> {
            if (this.listener != listener) {
                return;
            }
            this.listener = null;
            if (answer != null) {
                listener.onSuccess(answer);
            } else {
                listener.onFailure(errorCode, error);
            }
        });
    }

    /** The listener of the last request gets no answer any more. */
    public void removeLastLocationListener() {
        listener = null;
    }
}
