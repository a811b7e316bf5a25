// Stand-in for the maker's page event bus (not served): one bus per page key; a post reaches, at once and on the
// caller's thread, the registered listeners whose action name is the post's tag.
package com.weltetia.sdk.aac.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SyncEventBus {
    /** A receiver of one page's events. */
    public interface EventBusListener {
        String getActionName();

        Object getData(String key);

        boolean isValid();

        void onEvent(String type, Object data);
    }

    private static final Map<String, SyncEventBus> INSTANCES = new HashMap<>();
    private final List<EventBusListener> listeners = new CopyOnWriteArrayList<>();

    private SyncEventBus() {
    }

    public static synchronized SyncEventBus getInstances(String busKey) {
        SyncEventBus bus = INSTANCES.get(busKey);
        if (bus == null) {
            bus = new SyncEventBus();
            INSTANCES.put(busKey, bus);
        }
        return bus;
    }

    public static synchronized void destroy(String busKey) {
        SyncEventBus bus = INSTANCES.remove(busKey);
        if (bus != null) {
            bus.listeners.clear();
        }
    }

    public void register(EventBusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void post(String tag, String type) {
        post(tag, type, null);
    }

    public void post(String tag, String type, Object data) {
        for (EventBusListener listener : listeners) {
            if (listener.isValid() && tag.equals(listener.getActionName())) {
                listener.onEvent(type, data);
            }
        }
    }
}
