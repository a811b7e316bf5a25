// Stand-in for the host app's freight insurance entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;
import java.util.List;

public class FreightRiskInfos implements Serializable {
    public boolean onlyOne;
    public String insuranceFeeMsg;
    public String freightRiskDescription;
    public List<FreightRiskList> freightRiskList;
    public boolean used;
    public int type;

    public void setOnlyOne(boolean onlyOne) {
        this.onlyOne = onlyOne;
    }

    public String getInsuranceFeeMsg() {
        return insuranceFeeMsg;
    }

    public void setInsuranceFeeMsg(String insuranceFeeMsg) {
        this.insuranceFeeMsg = insuranceFeeMsg;
    }

    public void setFreightRiskDescription(String freightRiskDescription) {
        this.freightRiskDescription = freightRiskDescription;
    }

    public List<FreightRiskList> getFreightRiskList() {
        return freightRiskList;
    }

    public void setFreightRiskList(List<FreightRiskList> freightRiskList) {
        this.freightRiskList = freightRiskList;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public void setType(int type) {
        this.type = type;
    }
}
