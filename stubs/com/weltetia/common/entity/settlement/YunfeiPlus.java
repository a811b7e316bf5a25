// Stand-in for the host app's PLUS freight entity (maker's library, not served).
package com.weltetia.common.entity.settlement;

import java.io.Serializable;

public class YunfeiPlus implements Serializable {
}
