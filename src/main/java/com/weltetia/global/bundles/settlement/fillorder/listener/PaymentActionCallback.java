/*
 * Callback for payment events, with one method for each kind of event. They cover a freight SKU
 * map with a success flag, a payment code and an integer payment type. They also cover a payment
 * item with its code and data, an option selection with a flag and a PromiseBatch, and the
 * parameters for saving the payment cache.
 */
package com.weltetia.global.bundles.settlement.fillorder.listener;

import com.weltetia.common.entity.PaymentMethod;
import com.weltetia.common.entity.settlement.global.AllFreightSkuMap;
import com.weltetia.global.bundles.settlement.fillorder.model.SavePaymentCacheParams;
import com.weltetia.global.bundles.settlement.fillorder.partview.PromiseBatch;

public interface PaymentActionCallback {

    void onFreightSkuMap(boolean isSuccess, AllFreightSkuMap allFreightSkuMap);

    void onPaymentCode(String code);

    void onPaymentType(int m);

    void onPaymentItem(String code, Object data, PaymentMethod.PaymentMethodItem1 paymentMethodItem);

    void onPaymentOptionSelected(String code, boolean isBoolean, PromiseBatch batch);

    void onSavePaymentCache(SavePaymentCacheParams savePaymentCacheParams);
}
