// Stand-in for the host app's dialog texts entity (maker's library, not served).
package com.weltetia.common.entity.settlement;

import java.io.Serializable;

public class DialogEntity implements Serializable {
    public String titleText;
    public String tipText;
    public String leftText;
    public String rightText;
}
