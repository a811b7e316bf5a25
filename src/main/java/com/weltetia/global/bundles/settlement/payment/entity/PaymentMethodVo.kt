/*
 * Payment choice holder; reading any lateinit field before assignment throws.
 */
package com.weltetia.global.bundles.settlement.payment.entity

class PaymentMethodVo {
    lateinit var card: CardVo
    lateinit var paymentMethod1: String
    lateinit var promoCode: String
}
