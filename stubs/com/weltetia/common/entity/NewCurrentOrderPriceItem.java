// Stand-in for the host app's order price line entity (maker's library, not served).
package com.weltetia.common.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class NewCurrentOrderPriceItem implements Serializable {
    public String label;
    public String value;
    public String operator;
    public String sign;

    /** The price lines of an order answer ("priceItemList"), or an empty list. */
    public static ArrayList<NewCurrentOrderPriceItem> toList(JDJSONObject json) {
        JDJSONArray array = json == null ? null : json.optJSONArray("priceItemList");
        return array == null ? new ArrayList<>() : new ArrayList<>(JDJSON.parseArray(array.toJSONString(), NewCurrentOrderPriceItem.class));
    }
}
