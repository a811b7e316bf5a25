package com.jd.lib.settlement.core.event.action;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Receives what the floors of a settlement page post on its event bus: "action_*" (open another
 * page), "option_*" (change this page) and "modify_*" (change the order).
 */
public interface SettlementActionListener {
    void onBundle(String option, Bundle bundle);

    void onSerializable(String option, Serializable obj);

    void onBundleChanged(String option, Bundle bundle);
}
