/*
 * Callback that receives a single String value through onTextValue.
 */
package com.weltetia.global.bundles.settlement.fillorder.listener;

public interface TextCallback {
    void onTextValue(String str);
}
