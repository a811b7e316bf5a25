// Stand-in for the host app's coupon entity (maker's library, not served).
package com.weltetia.common.entity;

import com.weltetia.common.entity.settlement.EditCouponResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponInfo implements Serializable, Cloneable {
    public static int MAX_VALUE_COUPONS_COUNT;
    public static String overlayIcon;
    public static String overlayGrayIcon;
    public String id;
    public String key;
    public String name;
    public boolean selected;
    public boolean canUsed;
    public boolean readOnly;
    public boolean isModify;
    public boolean isMaxValue;
    public boolean onlySupportNewVersion;
    public Integer couponType;
    public Integer couponStyle;
    public String couponMsg;
    public String discountStr;
    public int discountStrType;
    public String discountDes;
    public int couponDiscountIntValue;
    public int intDiscount;
    public Float quota;
    public String quotaStr;
    public String redAmount;
    public String scope;
    public String timeBegin;
    public String timeEnd;
    public String limitDesc;
    public String belowMsg1;
    public String belowMsg2;
    public double FreightDiscountDouble;
    public List<String> supportSkuIDs;
    public PlatformLimitMap platformLimitMap;

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public Integer getCouponType() {
        return couponType;
    }

    public Integer getCouponStyle() {
        return couponStyle;
    }

    public String getDiscountDes() {
        return discountDes;
    }

    public int getCouponDiscountIntValue() {
        return couponDiscountIntValue;
    }

    public int getIntDiscount() {
        return intDiscount;
    }

    public Float getQuota() {
        return quota;
    }

    public String getScope() {
        return scope;
    }

    public String getTimeBegin() {
        return timeBegin;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public List<String> getSupportSkuIDs() {
        return supportSkuIDs;
    }

    public boolean getCanUsed() {
        return canUsed;
    }

    public boolean getSelected() {
        return selected;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** The coupon as the order request lists it under TheCoupons. */
    public JSONObject toOrderJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Id", id);
        json.put("Key", key);
        json.put("Selected", selected);
        return json;
    }

    /** Splits the coupons into usable and unusable ones, and counts the usable ones marked as the best value. */
    public static EditCouponResponse dealAllCoupons(List<CouponInfo> allCoupons, EditCouponResponse response) {
        ArrayList<CouponInfo> canUse = new ArrayList<>();
        ArrayList<CouponInfo> unUse = new ArrayList<>();
        MAX_VALUE_COUPONS_COUNT = 0;
        for (CouponInfo coupon : allCoupons) {
            if (coupon.canUsed) {
                canUse.add(coupon);
                if (coupon.isMaxValue) {
                    MAX_VALUE_COUPONS_COUNT++;
                }
            } else {
                unUse.add(coupon);
            }
        }
        response.setCanUseCouponList(canUse);
        response.setUnUseCouponList(unUse);
        return response;
    }

    public static class PlatformLimitMap implements Serializable {
        public String isLimitApp;

        public String isLimitApp() {
            return isLimitApp;
        }

        public void setIsLimitApp(String isLimitApp) {
            this.isLimitApp = isLimitApp;
        }
    }
}
