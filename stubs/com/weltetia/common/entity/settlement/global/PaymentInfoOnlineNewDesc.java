// Stand-in for the host app's online payment notes entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import java.io.Serializable;

public class PaymentInfoOnlineNewDesc implements Serializable {
}
