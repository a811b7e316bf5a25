// Stand-in for the host app's address store (not served): the shopper's default address, kept in SharedPreferences.
package com.weltetia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.UserInfo;
import com.weltetia.jdsdk.JdSdk;

public final class AddressUtil {
    private static final String KEY = "addressGlobal";

    private AddressUtil() {
    }

    private static SharedPreferences preferences() {
        return JdSdk.getInstance().getApplicationContext().getSharedPreferences("jd_address", Context.MODE_PRIVATE);
    }

    /** The stored default address, or null before one was stored. */
    public static AddressGlobal getAddressGlobal() {
        String text = preferences().getString(KEY, null);
        return TextUtils.isEmpty(text) ? null : JDJSON.parseObject(text, AddressGlobal.class);
    }

    public static void updateAddressGlobal(AddressGlobal address) {
        preferences().edit().putString(KEY, JDJSONObject.toJSONString(address)).apply();
    }

    /** The receiver that the address pages hand back for this address; null without an address. */
    public static UserInfo getUpdateUserInfo(UserAddress address) {
        if (address == null) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.userAddress = address;
        return info;
    }
}
