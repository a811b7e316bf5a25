// Stand-in for the host app's scheduled order parameters (maker's library, not served).
package com.weltetia.common.entity.settlement;

import java.io.Serializable;

public class TimeOrderParam implements Serializable {
    public String isTimeOrder;
    public String skuId;
    public String promiseMsg;
    public int buyNum;
    public int buyRate;
    public int sectionNum;
    public int sendCycle;
    public long startDate;
}
