// Stand-in for the host app's direct-buy cart entity (maker's library, not served).
package com.weltetia.common.entity.settlement;

import java.io.Serializable;
import java.util.ArrayList;

public class CartAdd implements Serializable {
    public String wareId;
    public String wareNum;
    public String deliveryItemId;
    public ArrayList<String> giftIds;
    public ArrayList<String> ybList;
}
