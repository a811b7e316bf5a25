// Stand-in for the host app's freight top-up entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class YunFeiCoudan implements Serializable {
}
