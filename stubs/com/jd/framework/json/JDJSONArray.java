// Stand-in for the maker's JSON array (maker's library, not served): a fastjson JSONArray of JDJSONObject items.
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

public class JDJSONArray extends JSONArray {

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    public JDJSONObject optJSONObject(int index) {
        Object value = index >= 0 && index < size() ? JDJSONObject.wrap(get(index)) : null;
        return value instanceof JDJSONObject ? (JDJSONObject) value : null;
    }
}
