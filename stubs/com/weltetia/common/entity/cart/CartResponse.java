// Stand-in for the host app's cart answer (maker's library, not served).
package com.weltetia.common.entity.cart;

import java.io.Serializable;

public class CartResponse implements Serializable {
    public CartResponseInfo info;

    public CartResponseInfo getInfo() {
        return info;
    }
}
