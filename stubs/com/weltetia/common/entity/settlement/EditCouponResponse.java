// Stand-in for the host app's coupon page lists (maker's library, not served).
package com.weltetia.common.entity.settlement;

import com.weltetia.common.entity.CouponInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class EditCouponResponse implements Serializable {
    public ArrayList<CouponInfo> canUseCouponList;
    public ArrayList<CouponInfo> unUseCouponList;

    public ArrayList<CouponInfo> getCanUseCouponList() {
        return canUseCouponList;
    }

    public void setCanUseCouponList(ArrayList<CouponInfo> canUseCouponList) {
        this.canUseCouponList = canUseCouponList;
    }

    public ArrayList<CouponInfo> getUnUseCouponList() {
        return unUseCouponList;
    }

    public void setUnUseCouponList(ArrayList<CouponInfo> unUseCouponList) {
        this.unUseCouponList = unUseCouponList;
    }
}
