// Stand-in for the host app's instant-delivery time entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;
import java.util.List;

public class GsdShowO2oShipment implements Serializable {
    public String date;
    public String week;
    public int storeStatus;
    public boolean selected;
    public List<BatchGroup> promiseBatchs;

    public static class BatchGroup implements Serializable {
        public String title;
        public List<DeliveryTime> list;
    }

    public static class DeliveryTime implements Serializable {
        public String batchId;
        public String timeRange;
        public String timeRangeOrigin;
        public String sendPay;
        public String freight;
        public boolean selected;
    }
}
