// Stand-in for the host app's invoice base entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class InvoiceBaseInfo implements Serializable {
}
