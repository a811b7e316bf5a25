// Stand-in for the host app's chosen extra service entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import java.io.Serializable;

public class SettlementServicePlusSelected implements Serializable {
    public String name;
    public String jdPrice;
    public String num;
    public String fwjNotSupportTips;
}
