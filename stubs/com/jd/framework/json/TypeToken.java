// Stand-in for the maker's generic type capture (maker's library, not served): fastjson's TypeReference.
package com.jd.framework.json;

import com.alibaba.fastjson.TypeReference;

public abstract class TypeToken<T> extends TypeReference<T> {

    protected TypeToken() {
    }
}
