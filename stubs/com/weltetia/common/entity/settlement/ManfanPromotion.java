// Stand-in for the host app's spend-and-get promotion entity (maker's library, not served).
package com.weltetia.common.entity.settlement;

import java.io.Serializable;

public class ManfanPromotion implements Serializable {
}
