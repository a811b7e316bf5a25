/*
 * Callback that reports a changed int value through its one method.
 */
package com.weltetia.global.bundles.settlement.fillorder.listener;

public interface IntCallback {
    void onValueChanged(int m);
}
