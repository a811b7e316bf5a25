/*
 * Promotion match result; promoList is lateinit and throws if read before set.
 */
package com.weltetia.global.bundles.settlement.payment.entity

import com.weltetia.common.entity.PaymentMethod

class PromoHitVoResponse {
    var promoFlag: Boolean = false
    lateinit var promoList: ArrayList<PaymentMethod.PromoItem>
}
