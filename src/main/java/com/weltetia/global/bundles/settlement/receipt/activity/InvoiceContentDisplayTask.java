/*
 * Runnable that shows the invoice-content selector when the activity has book SKUs, and hides it
 * otherwise. It walks the supported-content map to find the position of the server-selected key
 * and stores it in selectedContentIndex. It then binds the selector with the map and that index.
 * The index depends on the map's iteration order.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.view.View;

import com.jd.lib.settlement.core.OrderUtil;
import com.weltetia.common.entity.InvoiceContent;
import com.weltetia.corelib.utils.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 发票内容展示任务
 */
class InvoiceContentDisplayTask implements Runnable {
    final InvoiceContent content;
    final ReceiptInfoEditNewActivity activity;
    InvoiceContentDisplayTask(ReceiptInfoEditNewActivity activity, InvoiceContent content){
        this.activity = activity;
        this.content = content;
    }
    @Override
    public void run() {
        if(activity.hasBookSku) {//判断发票内容是否可修改
            activity.contentLayout.setVisibility(View.VISIBLE);

            // j counts the keys walked so far; it is only meaningful when a key matches.
            int j;//发票内容项序号

            //获取后台支持的发票内容
            Map invoiceBookContent = content.getSupportContent();
            // With a null map, selectedContentIndex keeps its previous value and bind still
            // receives the null map.
            if (invoiceBookContent != null) {
                j = 0;
                //获取后台选中的发票内容
                int selectedValue = content.getSelectContent();
                boolean selectTrue = false;//服务器选中的发票项是否在后台支持的发票内容中
                Set keys = invoiceBookContent.keySet();

                // Positions follow the map's iteration order, so the same keys in another order
                // give another index.
                for (Iterator iterator = keys.iterator(); iterator.hasNext(); ) {//遍历动态keys
                    String key = iterator.next().toString();

                    Object value = invoiceBookContent.get(key);//获取key对应的内容

                    // Keys are compared as integers. For keys "1", "3", "7" and selected value 3,
                    // the loop stops with j = 1.
                    if (OrderUtil.parseIntOrDefault(key) == selectedValue) {
                        selectTrue = true;
                        activity.selectedContentIndex = j;
                        // The break keeps j at the matched position. Non-matching keys are logged
                        // only in debug builds.
                        break;
                    } else {
                        j++;
                        if (Log.D)
                            Log.d(activity.logTag, "invoiceBookContent-->>" + key + "--" + value);
                    }

                }
                //未找到选中的发票内容项
                if (!selectTrue) {
                    // When no key matches, the first position (0) is used.
                    activity.selectedContentIndex = 0;
                }
            }
            // The same bind call runs whether or not the map is null.
            activity.contentSelector.bind(activity, 1, invoiceBookContent, activity.selectedContentIndex, false);
        }else{
            activity.contentLayout.setVisibility(View.GONE);
        }
    }
}
