// Stand-in for the host app's payment-way item entity (maker's library, not served).
package com.weltetia.common.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class NewCurrentOrderPayWaysItem implements Serializable {
    /** The payment ways of an order answer ("payWays"), or an empty list. */
    public static ArrayList<NewCurrentOrderPayWaysItem> toList(JDJSONObject json) {
        JDJSONArray array = json == null ? null : json.optJSONArray("payWays");
        return array == null ? new ArrayList<>() : new ArrayList<>(JDJSON.parseArray(array.toJSONString(), NewCurrentOrderPayWaysItem.class));
    }
}
