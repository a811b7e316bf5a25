// Stand-in for the maker's org.json object of a network answer (not served).
package com.weltetia.jdsdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectProxy extends JSONObject {
    public JSONObjectProxy(String json) throws JSONException {
        super(json);
    }
}
