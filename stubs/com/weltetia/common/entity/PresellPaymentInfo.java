// Stand-in for the host app's presale payment way entity (maker's library, not served).
package com.weltetia.common.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class PresellPaymentInfo implements Serializable {
    public String name;
    public String presaleStepPay;
    public ArrayList<PresellStepItem> step1List;
    public ArrayList<PresellStepItem> step2List;

    public String getName() {
        return name;
    }

    public String getPresaleStepPay() {
        return presaleStepPay;
    }

    public ArrayList<PresellStepItem> getStep1List() {
        return step1List;
    }

    public ArrayList<PresellStepItem> getStep2List() {
        return step2List;
    }

    /** Reads one entry of the presale "paymentInfo" array. */
    public PresellPaymentInfo(JDJSONObject json) {
        if (json == null) {
            return;
        }
        name = json.optString("name");
        presaleStepPay = json.optString("presaleStepPay");
        step1List = steps(json.optJSONArray("step1List"));
        step2List = steps(json.optJSONArray("step2List"));
    }

    private static ArrayList<PresellStepItem> steps(JDJSONArray array) {
        return array == null ? new ArrayList<>() : new ArrayList<>(JDJSON.parseArray(array.toJSONString(), PresellStepItem.class));
    }
}
