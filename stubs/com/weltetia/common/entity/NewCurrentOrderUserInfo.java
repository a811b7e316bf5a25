// Stand-in for the host app's shopper entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class NewCurrentOrderUserInfo implements Serializable {
    public String email;
}
