// Stand-in for the host app's presale step line entity (maker's library, not served).
package com.weltetia.common.entity;

import java.io.Serializable;

public class PresellStepItem implements Serializable {
    public String label;
    public String operator;
    public String value;
    public String valueChange;
}
