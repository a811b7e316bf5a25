// Stand-in for the host app's JSON parsing helper (not served).
package com.weltetia.common.utils;

import com.weltetia.jdsdk.utils.JSONObjectProxy;

import org.json.JSONException;

public final class JsonParser {
    private JsonParser() {
    }

    /** The JSON object of the text, or null when it is not one. */
    public static JSONObjectProxy parseParamsJsonFromString(String params) {
        try {
            return new JSONObjectProxy(params);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
