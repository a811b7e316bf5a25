// Stand-in for the host app's taxed SKU entity (maker's library, not served).
package com.weltetia.common.entity;

import com.weltetia.common.entity.settlement.Mark;

import java.io.Serializable;

public class ShuiFeiShowSku implements Serializable {
    public long skuId;
    public String skuImgUrl;
    public String skuName;
    public String taxFee;
    public Mark mark;

    public String getSkuImgUrl() {
        return skuImgUrl;
    }

    public String getTaxFee() {
        return taxFee;
    }
}
