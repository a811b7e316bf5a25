// Stand-in for the host app's settlement helper (not served): remembers the notices the shopper closed, by the
// functionId of the answer that brought them.
package com.weltetia.common.utils;

import java.util.HashSet;
import java.util.Set;

public final class SettlementUtil {
    private static final Set<String> CLOSED = new HashSet<>();

    private SettlementUtil() {
    }

    public static synchronized void addNoitfyClosedFunctionId(String functionId) {
        CLOSED.add(functionId);
    }

    public static synchronized boolean hasAddFunctionId(String functionId) {
        return CLOSED.contains(functionId);
    }

    public static synchronized void clearAllFunctionId() {
        CLOSED.clear();
    }
}
