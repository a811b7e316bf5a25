// Stand-in for the host app's cross-border SKU entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import java.io.Serializable;

public class SkuGlobalInfo implements Serializable {
    public boolean allGlobal;
    public boolean partGlobal;
}
