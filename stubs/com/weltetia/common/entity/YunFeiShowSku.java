// Stand-in for the host app's freight SKU entity (maker's library, not served).
package com.weltetia.common.entity;

import com.weltetia.common.entity.settlement.Mark;

import java.io.Serializable;

public class YunFeiShowSku implements Serializable {
    public long skuId;
    public String skuImgUrl;
    public boolean isRemoteSku;
    public Mark mark;
}
