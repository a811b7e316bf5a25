// Stand-in for the host app's freight detail entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;
import java.util.List;

public class YunFeiDetail implements Serializable {
    public String venderId;
    public String venderName;
    public String imageDomain;
    public String yunfei;
    public String yunfeiJSD;
    public String yunfeiJZD;
    public String remoteYunfei;
    public String remoteYunfeiExplainMsg;
    public double selfTotalFreight;
    public FreightDetail freightDetail;
    public List<YunFeiShowSku> showSku;
    public List<YunFeiFreight> freights;

    public String getVenderName() {
        return venderName;
    }

    public List<YunFeiShowSku> getShowSku() {
        return showSku;
    }

    public void setShowSku(List<YunFeiShowSku> showSku) {
        this.showSku = showSku;
    }

    public List<YunFeiFreight> getFreights() {
        return freights;
    }

    public void setFreights(List<YunFeiFreight> freights) {
        this.freights = freights;
    }
}
