/*
 * Copies the CVV field into IstCacheCardView after each edit, then reports the view's current
 * validity to onBottomBtnStateChange. Only afterTextChanged does any work.
 */
package com.weltetia.global.bundles.settlement.payment.partview

import android.text.Editable
import android.text.TextWatcher

class IstCacheCvvWatcher(
    private val cardView: IstCacheCardView
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable turns into the text "null" here.
        IstCacheCardView.setCvvText(cardView, s.toString())
        val listener = cardView.onBottomBtnStateChange
        listener?.invoke(IstCacheCardView.isValid(cardView))
    }
}
