// Stand-in for the analytics SDK's pending-event table (an analytics service that can't be had): logs the removal.
package com.weltetia.jdsdk.mta;

public final class JDMtaCacheTable {
    private JDMtaCacheTable() {
    }

    public static void delete(String key) {
        JDMtaUtils.record("cache-delete", key);
    }
}
