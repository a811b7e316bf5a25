/*
 * Handles taps on the freight warning text built by FreightWarningView: each click first records a
 * tracking event tagged with the owner's class name, then opens the stored URL using the owner's
 * activity.
 */
package com.weltetia.global.bundles.settlement.fillorder.dialog;

import android.view.View;

import com.weltetia.common.utils.CommonBridge;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;

class FreightDetailClickListener implements View.OnClickListener {

    final String url;
    final FreightWarningView owner;

    FreightDetailClickListener(FreightWarningView owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        //mta事件打点
        JDMtaUtils.onClickWithPageId(JdSdk.getInstance().getApplication().getBaseContext(),
                "Neworder_Freight_Information_Detail",
                owner.getClass().getSimpleName(),
                "SettleAccounts_OrderNew");
        CommonBridge.goToMWithUrl(owner.activity, url);
    }
}
