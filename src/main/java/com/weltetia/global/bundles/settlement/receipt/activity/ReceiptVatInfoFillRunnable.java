/*
 * Fills the VAT invoice form from a VatInvoiceType only when its canEdit flag is false; when
 * canEdit is true, nothing is done. applyVatAddress is given the object first, then the
 * registration fields are copied across. Consignee fields use the invoice's own values and fall
 * back to the current order for the name, area text and address detail. Each consignee field also
 * gets a ReceiptTextWatcher keyed by a view id.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import android.text.TextUtils;

import com.weltetia.common.entity.VatInvoiceType;
import com.weltetia.global.bundles.settlement.feature.R;

import app.constants.JumpHelper;

class ReceiptVatInfoFillRunnable implements Runnable {
    final VatInvoiceType vatInvoiceType;
    final ReceiptInfoEditNewActivity activity;

    ReceiptVatInfoFillRunnable(ReceiptInfoEditNewActivity activity, VatInvoiceType vatInvoiceType) {
        this.activity = activity;
        this.vatInvoiceType = vatInvoiceType;
    }

    @Override
    public void run() {
        VatInvoiceType vatInvoiceType2 = vatInvoiceType;
        if (!vatInvoiceType2.canEdit) {
            activity.applyVatAddress(vatInvoiceType2);
            activity.regCompanyNameInput.setText(vatInvoiceType.regCompanyName);
            activity.regCodeInput.setText(vatInvoiceType.regCode);
            activity.regAddrInput.setText(vatInvoiceType.regAddr);
            activity.regPhoneInput.setText(vatInvoiceType.regPhone);
            activity.regBankInput.setText(vatInvoiceType.regBank);
            activity.regBankAccountInput.setText(vatInvoiceType.regBankAccount);
            if (!TextUtils.isEmpty(vatInvoiceType.consigneeName)) {
                activity.consigneeNameInput.setText(vatInvoiceType.consigneeName);
            } else {
                // currentOrder must be non-null whenever the invoice has no consignee name.
                activity.consigneeNameInput.setText(activity.currentOrder.getName());
            }
            // The watcher is added after setText, so filling the field here does not trigger it.
            // Each run adds another watcher instead of replacing one.
            activity.consigneeNameInput.addTextChangedListener(activity.new ReceiptTextWatcher(R.id.dn));
            activity.consigneeNameInput.setOnTouchListener(activity.editTouchListener);
            boolean unused = TextUtils.isEmpty(activity.consigneeNameInput.getText());
            if (!TextUtils.isEmpty(vatInvoiceType.consigneePhone)) {
                activity.consigneePhoneInput.setText(vatInvoiceType.consigneePhone);
            } else {
                // A missing phone clears the field; unlike the name, it is not taken from the
                // order.
                activity.consigneePhoneInput.setText("");
            }
            activity.consigneePhoneInput.addTextChangedListener(activity.new ReceiptTextWatcher(R.id.f0j));
            activity.consigneePhoneInput.setOnTouchListener(activity.editTouchListener);
            boolean unused2 = TextUtils.isEmpty(activity.consigneePhoneInput.getText());
            VatInvoiceType vatInvoiceType3 = vatInvoiceType;
            String province = vatInvoiceType3.consigneeProvince;
            String city = vatInvoiceType3.consigneeCity;
            String county = vatInvoiceType3.consigneeCountry;
            String town = vatInvoiceType3.consigneeTown;
            // The four parts are joined with no separator after passing through
            // JumpHelper.nullToEmpty. If the trimmed result is empty, the area text comes from the
            // order instead.
            String addressStr = JumpHelper.nullToEmpty(province) + JumpHelper.nullToEmpty(city) + JumpHelper.nullToEmpty(county) + JumpHelper.nullToEmpty(town);
            if (!TextUtils.isEmpty(addressStr.trim())) {
                activity.consigneeAreaInput.setText(addressStr);
            } else {
                // applyOrderAddress is called with the current order before getOrCreateAddress is
                // read for the displayed text.
                activity.applyOrderAddress(activity.currentOrder);
                activity.consigneeAreaInput.setText(JumpHelper.getAddressText(activity.getOrCreateAddress()));
            }
            // The area field gets a text watcher but, unlike name and phone, no touch listener.
            activity.consigneeAreaInput.addTextChangedListener(activity.new ReceiptTextWatcher(R.id.vm));
            boolean unused3 = TextUtils.isEmpty(activity.consigneeAreaInput.getText());
            if (!TextUtils.isEmpty(vatInvoiceType.consigneeAddress)) {
                activity.consigneeAddressInput.setText(vatInvoiceType.consigneeAddress);
            } else {
                // A null address detail on the order becomes an empty string.
                String address = activity.currentOrder.getAddressDetail() != null ? activity.currentOrder.getAddressDetail() : "";
                activity.consigneeAddressInput.setText(address);
            }
            activity.consigneeAddressInput.addTextChangedListener(activity.new ReceiptTextWatcher(R.id.dm));
            boolean unused4 = TextUtils.isEmpty(activity.consigneeAddressInput.getText());
        }
    }
}
