// Stand-in for the host app's JD delivery entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class JdShipment implements Serializable {
    public String name;
    public boolean selected;
    public boolean hasSelectedTime;
    public MidSmallPromise midSmallPromise;
    public String midSmallDate;
    public int promiseType;
    public String bigItemShipDate;
    public BigItemSaveInfo bigItemSaveInfo = new BigItemSaveInfo();

    public String getName() {
        return name;
    }

    public BigItemSaveInfo getBigItemSaveInfo() {
        return bigItemSaveInfo;
    }

    public static class MidSmallPromise implements Serializable {
        public String promiseDate;
        public String promiseTimeRange;
        public int promiseType = -1;
        public long batchId = -1;
        public String promiseSendPay;
        public String midSmallJZD;
    }
}
