// Stand-in for the host app's shared-cart purchase entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import java.io.Serializable;

public class ShareBuyInfo implements Serializable {
    public String OrderAgreementMsg;
    public String OrderAgreementUrl;
    public boolean OrderOnlyOneLimit;
    public boolean OrderedOnce;
    public String NotMathProDesc;
}
