// Stand-in for the host app's rule text entity (maker's library, not served).
package com.weltetia.common.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;
import java.util.List;

public class JDUseRule implements Serializable {
    public List<String> title;
    public List<String> content;

    public List<String> getTitle() {
        return title;
    }

    public List<String> getContent() {
        return content;
    }

    /** Reads the rule from an answer holding "title" and "content" string arrays. */
    public JDUseRule(JDJSONObject json) {
        title = json == null ? null : JDJSON.parseArray(String.valueOf(json.optJSONArray("title")), String.class);
        content = json == null ? null : JDJSON.parseArray(String.valueOf(json.optJSONArray("content")), String.class);
    }
}
