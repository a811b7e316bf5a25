/*
 * Handles the outcome of a card lookup for an AddCardInfoView by updating its stored CardVo, the
 * error on one input layout and its validity. Neither path does anything once the view is
 * detached. Both paths end with notifyValidity, after the stored card has changed.
 */
package com.weltetia.global.bundles.settlement.payment.partview

import com.google.android.material.textfield.TextInputLayout
import com.jd.framework.json.JDJSONObject
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.route.ApiCallback
import com.weltetia.global.bundles.settlement.payment.entity.CardVo

class AddCardCallback : ApiCallback<Any?> {
    private val cardInfoView: AddCardInfoView

    constructor(view: AddCardInfoView) {
        this.cardInfoView = view
    }

    /**
     * On failure the stored card is cleared and cardCallback gets null before the error text is
     * set.
     */
    override fun onFailure(response: JDJSONObject?) {
        if (!AddCardInfoView.isAttached(cardInfoView)) return

        AddCardInfoView.setCardVo(cardInfoView, null)

        cardInfoView.cardCallback?.invoke(null)

        val cardIdTil = cardInfoView.findViewById<TextInputLayout>(R.id.aj)
        cardIdTil?.error = cardInfoView.context.getString(R.string.bj)

        AddCardInfoView.notifyValidity(cardInfoView)
    }

    override fun onSuccess(response: Any?) {
        // The cast runs before the attach check, so a response that is not a CardVo throws even
        // when the view is detached.
        val cardVo = response as CardVo
        if (!AddCardInfoView.isAttached(cardInfoView)) return

        AddCardInfoView.setCardVo(cardInfoView, cardVo)
        val cardIdTil = cardInfoView.findViewById<TextInputLayout>(R.id.aj)
        cardIdTil?.error = null

        // The card is read back through getCardVo right after setCardVo. The !! relies on that
        // call returning the value just stored.
        cardInfoView.cardCallback?.invoke(AddCardInfoView.getCardVo(cardInfoView)!!)

        AddCardInfoView.notifyValidity(cardInfoView)
    }
}
