// Stand-in for the host app's SKU picture entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class SettlementSku implements Serializable {
    public String skuImgUrl;
}
