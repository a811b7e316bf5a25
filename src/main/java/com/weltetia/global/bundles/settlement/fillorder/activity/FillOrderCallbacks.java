package com.weltetia.global.bundles.settlement.fillorder.activity;

public interface FillOrderCallbacks {

    interface FillOrderHandler { }

    class EmptyCallback {
        public void performAction() {
            // throw null raises a NullPointerException, so this method always throws.
            throw null;
        }
    }
}
