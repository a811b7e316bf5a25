// Stand-in for the host app's JSON helper (not served).
package com.weltetia.common.utils;

import com.jd.framework.json.JDJSONArray;

import java.util.ArrayList;
import java.util.List;

public final class JsonHelper {
    private JsonHelper() {
    }

    /** The array's items as text; a null item gives "". */
    public static List<String> toList(JDJSONArray array) {
        List<String> list = new ArrayList<>();
        for (Object item : array) {
            list.add(item == null ? "" : item.toString());
        }
        return list;
    }
}
