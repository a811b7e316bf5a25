package com.jd.lib.settlement.core.listener;

/**
 * Told when the user taps a notify banner.
 */
public interface NotifyCallback {
    void onNotifyClick();
}
