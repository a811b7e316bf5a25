/*
 * Forwards every text change reported by the card-number input watcher to JDCardBindActivity,
 * whose clearMessage hides any message currently showing.
 */
package com.weltetia.global.bundles.settlement.virtualpay.activity;

import com.weltetia.common.utils.JDCardInputTextWatcher;

class CardInputTextChangeListener implements JDCardInputTextWatcher.OnTextChangeListener {
    final JDCardBindActivity activity;

    CardInputTextChangeListener(JDCardBindActivity activity) {
        this.activity = activity;
    }

    public void onTextChange() {
        activity.clearMessage();
    }
}
