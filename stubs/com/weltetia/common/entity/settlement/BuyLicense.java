// Stand-in for the host app's purchase licence notice entity (maker's library, not served).
package com.weltetia.common.entity.settlement;

import java.io.Serializable;

public class BuyLicense implements Serializable {
}
