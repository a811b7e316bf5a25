/*
 * Handles taps on the delivery dialog's tip text. It first records a click event tagged with the
 * dialog's class name, then opens the dialog's detail URL through CommonBridge.
 */
package com.weltetia.global.bundles.settlement.fillorder.dialog;

import android.text.TextUtils;
import android.view.View;

import com.weltetia.common.utils.CommonBridge;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;

class DeliveryDetailClickListener implements View.OnClickListener {
    final DeliveryServiceDialog dialog;

    DeliveryDetailClickListener(DeliveryServiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplication(), "Neworder_DeliveryInformation_Detail", dialog.getClass().getSimpleName(), "SettleAccounts_OrderNew");
        // The url comes from DeliveryServiceDialog.setData; when it is null or empty, only the
        // event is recorded.
        if (!TextUtils.isEmpty(dialog.url)) {
            CommonBridge.goToMWithUrl(dialog.activity, dialog.url);
        }
    }
}
