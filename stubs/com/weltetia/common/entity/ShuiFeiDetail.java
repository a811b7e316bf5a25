// Stand-in for the host app's tax detail entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;
import java.util.List;

public class ShuiFeiDetail implements Serializable {
    public String venderId;
    public String venderName;
    public String imageDomain;
    public String taxfei;
    public List<ShuiFeiShowSku> showSku;

    public String getVenderName() {
        return venderName;
    }

    public String getTaxfei() {
        return taxfei;
    }

    public void setTaxfei(String taxfei) {
        this.taxfei = taxfei;
    }

    public List<ShuiFeiShowSku> getShowSku() {
        return showSku;
    }

    public void setShowSku(List<ShuiFeiShowSku> showSku) {
        this.showSku = showSku;
    }
}
