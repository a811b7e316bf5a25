package com.weltetia.global.bundles.settlement.fillorder.activity;

public interface FillOrderCallbacks {

    interface FillOrderHandler { }

    /**
     * The page the callbacks serve.
     */
    interface Host {
        /** A stock problem was resolved: the order is loaded again. */
        void onFinish();
    }

    class EmptyCallback {
        public void performAction() {
            // throw null raises a NullPointerException, so this method always throws.
            throw null;
        }
    }
}
