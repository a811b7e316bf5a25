// Stand-in for the host app's address message entity (maker's library, not served).
package com.weltetia.common.entity.settlement.global;

import java.io.Serializable;

public class AddressMsgInfoMap implements Serializable {
}
