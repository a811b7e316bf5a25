/*
 * Implements every ResultCallback method with an empty body. BaseCallbackHolder.getListener
 * returns a new instance when no listener is set, so results sent to it are dropped.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview;

import android.os.Bundle;

import com.weltetia.global.bundles.settlement.fillorder.listener.ResultCallback;

import java.io.Serializable;

public class NoOpResultListener implements ResultCallback {
    @Override
    public void onBundle(String s, Bundle data1) {

    }

    @Override
    public void onSerializable(String s, Serializable serial) {

    }

    @Override
    public void onBundleChanged(String s, Bundle data1) {

    }
}
