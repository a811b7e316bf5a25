/*
 * Floor data for the fill-order page, carrying the current order, an extra JSON payload, a bottom
 * address layout height and an address-floor attached flag.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.sdk.platform.floor.entity.BaseFloorData;

public class NewFillOrderFloorData extends BaseFloorData {
    public NewCurrentOrder mNewCurrentOrder;
    /**
     * Created with the object and never reassigned, so getData never returns null.
     */
    private JDJSONObject mData = new JDJSONObject();
    public int bottomAddressLayoutHeight;
    public boolean isAddresFloorAttached;

    public NewFillOrderFloorData(String floorId, String tid) {
        super(floorId, tid);
    }

    public JDJSONObject getData() {
        return mData;
    }
}
