// Stand-in for the host app's gift card entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftCartInfo implements Serializable, Cloneable {
    public String Id;
    public String Key;
    public String name;
    public int type;
    public boolean selected;
    public String scope;
    public String discountName;
    public String leaveMoneyShow;
    public String timeShow;
    public String expiredMsg;
    public String disableDesc;
    public boolean isSuccess;
    public String message;
    public int Yn;

    public String getKey() {
        return Key;
    }

    public String getDiscountName() {
        return discountName;
    }

    public String getLeaveMoneyShow() {
        return leaveMoneyShow;
    }

    public String getTimeShow() {
        return timeShow;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** The card as the order request lists it under TheLiPinKas. */
    public JSONObject toOrderJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Id", Id);
        json.put("Key", Key);
        json.put("Selected", selected);
        return json;
    }
}
