// Stand-in for the host app's floor framework (com.weltetia.sdk.platform.floor): the floor kinds of a page, by
// name, each bound to the BaseFloor class that shows it.
package com.weltetia.sdk.platform.floor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FloorManager {
    private static final Map<String, FloorManager> MANAGERS = new HashMap<>();

    /** The manager of the given name, made on first use. */
    public static synchronized FloorManager getInstance(String name) {
        FloorManager manager = MANAGERS.get(name);
        if (manager == null) {
            manager = new FloorManager();
            MANAGERS.put(name, manager);
        }
        return manager;
    }

    private final List<String> ids = new ArrayList<>();
    private final Map<String, Class<? extends BaseFloor>> classes = new HashMap<>();

    /**
     * Binds a floor id to its class; a later call with the same id replaces the class. The two flags mark line
     * floors and floors kept per template in the host; here every floor is made and recycled the same way.
     */
    public void registerFloor(String floorId, Class<? extends BaseFloor> floorClass, boolean isLine, boolean keepView) {
        if (!ids.contains(floorId)) {
            ids.add(floorId);
        }
        classes.put(floorId, floorClass);
    }

    /** The view type of a floor id, or -1 when it is not registered. */
    public int indexOf(String floorId) {
        return ids.indexOf(floorId);
    }

    public String floorIdAt(int index) {
        return ids.get(index);
    }

    public Class<? extends BaseFloor> floorClassAt(int index) {
        return classes.get(ids.get(index));
    }
}
