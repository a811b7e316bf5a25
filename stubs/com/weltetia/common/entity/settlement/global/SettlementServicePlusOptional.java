// Stand-in for the host app's optional extra services entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import java.io.Serializable;
import java.util.ArrayList;

public class SettlementServicePlusOptional implements Serializable {
    public String fwName;
    public String fwType;
    public SpecificInfo fwjSpecificInfo;

    public static class SpecificInfo implements Serializable {
        public String activityFlag;
        public ArrayList<SettlementServicePlusItemInfo> fwjItemInfos;
    }
}
