/*
 * Watches the CVV field. After each edit it stores the trimmed text in the owner's cvvText and
 * reports enabled only for 3 or 4 characters, so " 12 " gives false and "123" gives true.
 */
package com.weltetia.global.bundles.settlement.payment.partview

import android.text.Editable
import android.text.TextWatcher

class CvvTextWatcher(private val owner: CardInfoPartView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        owner.cvvText = s.toString().trim()
        owner.onBottomBtnStateChange?.let {
            val it1 = s.toString().trim().length in 3..4
            it(it1)
        }
    }

}
