/*
 * After each edit, checks the layout found by R.id.h2 through PaymentFormUtils.validate and then
 * calls notifyValidity on the owning AddCardInfoView.
 */
package com.weltetia.global.bundles.settlement.payment.partview

import android.text.Editable
import android.text.TextWatcher

import com.google.android.material.textfield.TextInputLayout
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.payment.utils.PaymentFormUtils

class FirstNameWatcher(private val cardInfoView: AddCardInfoView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // With min left at its default of 1, empty or whitespace-only text fails because length is
        // measured after trimming, and the R.string.b9 error is shown.
        PaymentFormUtils.validate(
            cardInfoView.findCachedViewById(R.id.h2) as TextInputLayout,
            cardInfoView.context.getString(R.string.b9)
        )
        cardInfoView.notifyValidity()
    }
}
