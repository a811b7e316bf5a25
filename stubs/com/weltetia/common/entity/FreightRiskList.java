// Stand-in for the host app's freight insurance item entity (maker's library, not served): a vendor's insurance offer and whether it is chosen.
package com.weltetia.common.entity;

public class FreightRiskList extends TheFreightRisk {
    public String venderName;
    public String insuranceFee;
    public String description;
    public int type;

    public void setVenderName(String venderName) {
        this.venderName = venderName;
    }

    public String getInsuranceFee() {
        return insuranceFee;
    }

    public void setInsuranceFee(String insuranceFee) {
        this.insuranceFee = insuranceFee;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
