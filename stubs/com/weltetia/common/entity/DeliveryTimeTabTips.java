// Stand-in for the host app's delivery-time tab tips entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class DeliveryTimeTabTips implements Serializable {
}
