/*
 * Runnable that fills the invoice title choices and the consignee phone and email on the receipt
 * edit screen. Only the first two entries of the title map get buttons, each with its own
 * TitleCheckedListener. The entry whose key equals the selected title id is checked, and the first
 * button is the fallback. Any exception is caught and logged only in debug builds, which skips the
 * remaining steps.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.text.TextUtils;
import android.view.View;

import com.weltetia.corelib.utils.Log;

import java.util.Iterator;
import java.util.Map;

/**
 * 默认发票抬头设置任务
 */
class ReceiptTitleFillTask implements Runnable {
    final ReceiptInfoEditNewActivity activity;

    ReceiptTitleFillTask(ReceiptInfoEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.invoiceInfo != null) {
                // The default title id is compared against each map key parsed as an int.
                int defaultTitleId = activity.invoiceInfo.getSelectedInvoiceTitle();//先获取默认发票抬头
                // i counts entries walked; only positions 0 and 1 are used.
                int i = 0;
                Map<String, String> titleMap = activity.invoiceInfo.getInvoiceTitle();//获取发票抬头列表
                // An empty or null map leaves both buttons unchanged but still fills phone and
                // email.
                if (titleMap != null && titleMap.size() > 0) {
                    Iterator iterator = titleMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        // Positions follow the map's iteration order; entries after the second are
                        // read but get no button.
                        if (i == 0) {//设置第一个发票抬头
                            activity.firstTitleButton.setOnCheckedChangeListener(activity.new TitleCheckedListener(entry));//设置第一个发票抬头按钮的选中事件
                            activity.firstTitleText.setText((String)entry.getValue());//设置第一个发票抬头的名字
                            activity.firstTitleButton.setVisibility(View.VISIBLE);
                            activity.firstTitleText.setVisibility(View.VISIBLE);
                            activity.firstTitleButton.setEnabled(true);
                            activity.firstTitleButton.setClickable(true);
                            // A non-numeric key throws here, and the catch then skips phone and
                            // email.
                            if (defaultTitleId == Integer.parseInt((String)entry.getKey()))//是默认发票抬头时选中
                                activity.firstTitleButton.setChecked(true);
                        } else if (i == 1) {//设置第二个发票抬头
                            activity.secondTitleButton.setOnCheckedChangeListener(activity.new TitleCheckedListener(entry));//设置第二个发票抬头按钮的选中事件
                            activity.secondTitleText.setText((String)entry.getValue());//设置第二个发票抬头的名字
                            activity.secondTitleButton.setVisibility(View.VISIBLE);
                            activity.secondTitleText.setVisibility(View.VISIBLE);
                            activity.secondTitleButton.setEnabled(true);
                            activity.secondTitleButton.setClickable(true);
                            // If both keys match the default, both buttons are checked; nothing
                            // here unchecks the other.
                            if (defaultTitleId == Integer.parseInt((String)entry.getKey()))
                                activity.secondTitleButton.setChecked(true);
                        }
                        i++;
                    }
                    // When neither button ended up checked, the first is checked, even if it was
                    // never shown because the map was empty.
                    if (activity.firstTitleButton.isChecked() || activity.secondTitleButton.isChecked()) {
                    } else
                        activity.firstTitleButton.setChecked(true);
                }
                //有发票收货人电话时填入该电话，否则填入订单中的电话
                if(activity.phoneEdit != null) {
                    // Prefers the invoice consignee phone and falls back to the order phone; a
                    // null phoneEdit skips both.
                    if (!TextUtils.isEmpty(activity.invoiceInfo.getInvoiceConsigneePhone())) {
                        activity.phoneEdit.setText(activity.invoiceInfo.getInvoiceConsigneePhone());
                    } else { //显示订单中的手机号码
                        activity.phoneEdit.setText(activity.currentOrder.getPhone());
                    }
                }
                if (activity.emailEdit != null && !TextUtils.isEmpty(activity.invoiceInfo.getInvoiceConsigneeEmail())) {
                    // emailSuffixValid is set before the text is written, and only when a saved
                    // email exists.
                    activity.emailSuffixValid = true;
                    activity.emailEdit.setText(activity.invoiceInfo.getInvoiceConsigneeEmail());
                    // Moves the cursor to the end of the filled email.
                    ReceiptInfoEditNewActivity.moveCursorToEnd(activity, activity.emailEdit);
                }
            }
        } catch (Exception e) {
            // Logged only when Log.D is on.
            if (Log.D) {
                Log.d(activity.logTag, e.getMessage());
            }
        }
    }
}
