// Stand-in for the host app's delivery service fee entity (maker's library, not served).
package com.weltetia.common.entity.settlement;

import java.io.Serializable;
import java.util.List;

public class DeliveryServiceDetail implements Serializable {
    public String venderId;
    public String venderName;
    public String imageDomain;
    public double deliveryfei;
    public String deliveryfeiStr;
    public String leaveDeliveryfei;
    public List<BaseShowSku> showSku;

    public List<BaseShowSku> getShowSku() {
        return showSku;
    }

    public void setShowSku(List<BaseShowSku> showSku) {
        this.showSku = showSku;
    }
}
