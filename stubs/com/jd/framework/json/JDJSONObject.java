// Stand-in for the maker's JSON object (maker's library, not served): a fastjson JSONObject whose nested
// objects and arrays are JDJSONObject / JDJSONArray, with the org.json-style opt* readers.
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.Map;

public class JDJSONObject extends JSONObject {

    public JDJSONObject() {
        super(true);
    }

    JDJSONObject(Map<String, Object> map) {
        super(map);
    }

    public static JDJSONObject parseObject(String text) {
        return (JDJSONObject) wrap(JSON.parseObject(text, Feature.OrderedField));
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    /** fastjson's JSONObject / JSONArray (deeply) as JDJSONObject / JDJSONArray; other values as they are. */
    static Object wrap(Object value) {
        if (value instanceof JSONObject && !(value instanceof JDJSONObject)) {
            Map<String, Object> map = ((JSONObject) value).getInnerMap();
            map.replaceAll((k, v) -> wrap(v));
            return new JDJSONObject(map);
        }
        if (value instanceof JSONArray && !(value instanceof JDJSONArray)) {
            JDJSONArray array = new JDJSONArray();
            for (Object item : (JSONArray) value) {
                array.add(wrap(item));
            }
            return array;
        }
        return value;
    }

    @Override
    public JDJSONArray getJSONArray(String key) {
        return (JDJSONArray) wrap(super.getJSONArray(key));
    }

    public JDJSONObject optJSONObject(String key) {
        Object value = wrap(get(key));
        return value instanceof JDJSONObject ? (JDJSONObject) value : null;
    }

    public JDJSONArray optJSONArray(String key) {
        Object value = wrap(get(key));
        return value instanceof JDJSONArray ? (JDJSONArray) value : null;
    }

    public boolean isNull(String key) {
        return get(key) == null;
    }

    public String optString(String key) {
        Object value = get(key);
        return value == null ? "" : value.toString();
    }

    public boolean optBoolean(String key) {
        try {
            return Boolean.TRUE.equals(getBoolean(key));
        } catch (RuntimeException e) {
            return false;
        }
    }

    public int optInt(String key) {
        return optInt(key, 0);
    }

    public int optInt(String key, int fallback) {
        try {
            Integer value = getInteger(key);
            return value == null ? fallback : value;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public long optLong(String key) {
        try {
            Long value = getLong(key);
            return value == null ? 0L : value;
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public double optDouble(String key) {
        return optDouble(key, Double.NaN);
    }

    public double optDouble(String key, double fallback) {
        try {
            Double value = getDouble(key);
            return value == null ? fallback : value;
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
