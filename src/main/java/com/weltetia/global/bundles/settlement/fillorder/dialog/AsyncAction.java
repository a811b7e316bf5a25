/*
 * Base for deferred work: subclasses must implement execute and may override onBefore, which does
 * nothing by default.
 */
package com.weltetia.global.bundles.settlement.fillorder.dialog;

public abstract class AsyncAction {

    public void onBefore() {
    }

    public abstract void execute();
}
