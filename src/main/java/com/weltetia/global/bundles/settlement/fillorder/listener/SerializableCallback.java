/*
 * Callback that receives a single Serializable value through onValue.
 */
package com.weltetia.global.bundles.settlement.fillorder.listener;

import java.io.Serializable;

public interface SerializableCallback {

    void onValue(Serializable serializable);
}
