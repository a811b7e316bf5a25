// Stand-in for the host app's freight insurance item entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class FreightRiskList implements Serializable {
    public String venderId;
    public String venderName;
    public String insuranceFee;
    public String description;
    public boolean selected;
    public int type;

    public void setVenderId(String venderId) {
        this.venderId = venderId;
    }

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setType(int type) {
        this.type = type;
    }
}
