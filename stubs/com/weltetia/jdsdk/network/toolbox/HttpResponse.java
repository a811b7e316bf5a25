// Stand-in for the maker's network answer (not served): the JSON text of the answer, parsed on demand.
package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import org.json.JSONException;

public class HttpResponse {
    private final String text;
    private JDJSONObject fastJsonObject;
    private JSONObjectProxy jsonObject;

    public HttpResponse(String text) {
        this.text = text;
    }

    public String getString() {
        return text;
    }

    /** The answer as a fastjson object; null when it is not a JSON object. */
    public JDJSONObject getFastJsonObject() {
        if (fastJsonObject == null && text != null) {
            try {
                fastJsonObject = JDJSONObject.parseObject(text);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return fastJsonObject;
    }

    /** The answer as an org.json object; null when it is not a JSON object. */
    public JSONObjectProxy getJSONObject() {
        if (jsonObject == null && text != null) {
            try {
                jsonObject = new JSONObjectProxy(text);
            } catch (JSONException e) {
                return null;
            }
        }
        return jsonObject;
    }
}
