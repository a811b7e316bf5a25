// Stand-in for the host app's exchange SKU entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class SamItemChangeSkusEntity implements Serializable {
}
