/*
 * Runnable that sets up the separate gift-invoice shipping section when the activity allows gift
 * invoices. With sendSeparate it checks the "separate" box, applies the map and fills the separate
 * name, phone, address and region, then shows the layout. Otherwise it checks the "together" box
 * and hides the layout. When isGiftBuy is false, nothing changes.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.text.TextUtils;
import android.view.View;

import com.weltetia.common.entity.GiftInvoiceConsigneeMap;

import app.constants.JumpHelper;

class GiftConsigneeSeparateTask implements Runnable {
    final GiftInvoiceConsigneeMap consigneeMap;
    final ReceiptInfoEditNewActivity activity;
    GiftConsigneeSeparateTask(ReceiptInfoEditNewActivity activity, GiftInvoiceConsigneeMap consigneeMap){
        this.activity = activity;
        this.consigneeMap = consigneeMap;
    }
    @Override
    public void run() {
        if(activity.isGiftBuy){//支持单独寄送赠品发票时
            if(consigneeMap.sendSeparate){//单独寄送赠品发票
                // The two boxes are always set as a pair, one checked and one unchecked.
                activity.sendTogetherCheck.setChecked(false);
                activity.sendSeparateCheck.setChecked(true);
                activity.applyConsigneeMap(consigneeMap);
                String consigneeName = consigneeMap.getConsigneeName();//收件人名字
                // Unlike the gift fill task, an empty name clears the field instead of falling
                // back to the order's name.
                if (!TextUtils.isEmpty(consigneeName)) {
                    activity.separateNameEdit.setText(consigneeName);
                }else{
                    activity.separateNameEdit.setText("");
                }
                String consigneePhone = consigneeMap.getConsigneePhone();//收件人电话
                // Phone and address are written only when non-empty, so earlier text stays
                // otherwise.
                if(!TextUtils.isEmpty(consigneePhone)){
                    activity.separatePhoneEdit.setText(consigneePhone);
                }
                String consigneeAddress = consigneeMap.getConsigneeAddress();//收件地址
                if(!TextUtils.isEmpty(consigneeAddress)){
                    activity.separateAddressEdit.setText(consigneeAddress);
                }
                // The region is read after applyConsigneeMap. An empty result leaves the region
                // text unchanged, with no fallback to the order address.
                String consigneeFullAddress = JumpHelper.getAddressText(activity.getOrCreateAddress());//current address
                if(!TextUtils.isEmpty(consigneeFullAddress))
                    activity.separateRegionText.setText(consigneeFullAddress);
                activity.separateConsigneeLayout.setVisibility(View.VISIBLE);
            }else{
                // The separate layout is hidden but its fields keep any text they had.
                activity.sendTogetherCheck.setChecked(true);
                activity.sendSeparateCheck.setChecked(false);
                activity.separateConsigneeLayout.setVisibility(View.GONE);
            }
        }
    }
}
