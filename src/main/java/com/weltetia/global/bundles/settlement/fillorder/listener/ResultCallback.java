/*
 * Keyed result callback that delivers a Bundle, a Serializable or a changed Bundle, each tagged
 * with a String key.
 */
package com.weltetia.global.bundles.settlement.fillorder.listener;

import android.os.Bundle;

import java.io.Serializable;

public interface ResultCallback {

    void onBundle(String key, Bundle bundle);

    void onSerializable(String key, Serializable serializable);

    void onBundleChanged(String key, Bundle bundle);
}
