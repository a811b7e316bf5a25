/*
 * Orders YunFeiShowSku items so remote ones come first; items with the same flag compare equal, so
 * a stable sort such as Collections.sort keeps their incoming order.
 */
package com.weltetia.global.bundles.settlement.fillorder.dialog;

import com.weltetia.common.entity.YunFeiShowSku;

import java.io.Serializable;
import java.util.Comparator;

public class RemoteSkuComparator implements Comparator, Serializable {
    @Override
    public int compare(Object o1, Object o2) {
        /** 远程sku在前，其他在后 */
        YunFeiShowSku remoteSku1 = (YunFeiShowSku) o1;
        YunFeiShowSku remoteSku2 = (YunFeiShowSku) o2;
        Boolean isRemoteSku1 = remoteSku1.isRemoteSku;
        Boolean isRemoteSku2 = remoteSku2.isRemoteSku;

        int result = 0;
        // e.g. remote against non-remote gives -1, the reverse gives 1, and equal flags give 0.
        if (!isRemoteSku1.equals(isRemoteSku2)) {
            if (isRemoteSku1) {
                result = -1;
            } else {
                result = 1;
            }
        }
        return result;
    }
}
