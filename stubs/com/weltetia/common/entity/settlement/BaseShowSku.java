// Stand-in for the host app's shown SKU entity (maker's library, not served).
package com.weltetia.common.entity.settlement;

import java.io.Serializable;

public class BaseShowSku implements Serializable {
    public String skuImgUrl;
    public int buyNum;
    public Mark mark;
}
