// Stand-in for the host app's vendor count entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import java.io.Serializable;

public class CountInfoMap implements Serializable {
}
