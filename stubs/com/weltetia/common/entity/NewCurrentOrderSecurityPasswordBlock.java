// Stand-in for the host app's payment password entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class NewCurrentOrderSecurityPasswordBlock implements Serializable {
}
