package com.jd.lib.settlement.core.listener;

/**
 * Told when a notify banner appears or goes away.
 */
public interface SettlementCallback {
    void onNotifyShow();

    void onNotifyHide();
}
