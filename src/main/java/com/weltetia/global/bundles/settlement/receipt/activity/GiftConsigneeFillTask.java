/*
 * Runnable that fills the activity's gift-invoice consignee fields from a GiftInvoiceConsigneeMap.
 * It applies the map to the activity, then sets the name, phone, detailed address and region text.
 * The name falls back to the order's name, and the region falls back to the order's address when
 * the formatted address is empty. It reads and writes the activity's fields directly, so it must
 * run while those views exist.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.text.TextUtils;

import com.weltetia.common.entity.GiftInvoiceConsigneeMap;
import com.weltetia.global.bundles.settlement.feature.R;

import app.constants.JumpHelper;

class GiftConsigneeFillTask implements Runnable {
    final GiftInvoiceConsigneeMap consigneeMap;
    final ReceiptInfoEditNewActivity activity;
    GiftConsigneeFillTask(ReceiptInfoEditNewActivity activity, GiftInvoiceConsigneeMap consigneeMap){
        this.activity = activity;
        this.consigneeMap = consigneeMap;
    }
    @Override
    public void run() {
        activity.applyConsigneeMap(consigneeMap);
        // An empty consignee name is replaced by the current order's name, so the name field is
        // always overwritten.
        String name = consigneeMap.getConsigneeName();//收件人名字
        if (!TextUtils.isEmpty(name)) {
            activity.giftNameEdit.setText(name);
        }else{
            activity.giftNameEdit.setText(activity.currentOrder.getName());
        }
        String consigneePhone = consigneeMap.getConsigneePhone();//收件人电话
        // An empty phone leaves whatever the field already shows.
        if(!TextUtils.isEmpty(consigneePhone)){
            activity.giftPhoneEdit.setText(consigneePhone);
        }
        // A new watcher is added on each run, so running the task twice leaves two watchers on the
        // phone field.
        activity.giftPhoneEdit.addTextChangedListener(activity.new ReceiptTextWatcher(R.id.im));
        String consigneeAddress = consigneeMap.getConsigneeAddress();//收件地址
        // An empty address leaves the field's existing text.
        if(!TextUtils.isEmpty(consigneeAddress)){
            activity.giftAddressEdit.setText(consigneeAddress);
        }
        String consigneeFullAddress = JumpHelper.getAddressText(activity.getOrCreateAddress());//current address
        // If the formatted address is empty, the order address is applied and formatted with
        // getAddressText instead.
        if(!TextUtils.isEmpty(consigneeFullAddress))
            activity.giftRegionText.setText(consigneeFullAddress);
        else{
            // Applies the order's address to the activity and formats it again. The result is set
            // even if it is still empty.
            activity.applyOrderAddress( activity.currentOrder);
            consigneeFullAddress = JumpHelper.getAddressText(activity.getOrCreateAddress());
            activity.giftRegionText.setText(consigneeFullAddress);
        }
    }
}
