// Stand-in for the host app's commodity icon entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class IconList implements Serializable {
    public String iconMsg;
    public String iconUrl;
}
