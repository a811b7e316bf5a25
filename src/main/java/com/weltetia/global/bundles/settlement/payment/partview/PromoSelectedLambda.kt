/*
 * Promo-list callback that stores the chosen promo, possibly null, in the owner's promoItem, which
 * buildCacheParams reads.
 */
package com.weltetia.global.bundles.settlement.payment.partview

import com.weltetia.common.entity.PaymentMethod

internal class PromoSelectedLambda(private val owner: CardInfoPartView) :
    (PaymentMethod.PromoItem?) -> Unit {
    override fun invoke(promoItem: PaymentMethod.PromoItem?) {
        owner.promoItem = promoItem
    }
}
