// Stand-in for the host app's invoice page parameters (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class InvoiceInfoParams implements Serializable {
    public boolean giftbuy;
    public boolean isIousBuy;
    public boolean isRegularBuy;
    public boolean mIsYYS;
    public boolean solidCard;
}
