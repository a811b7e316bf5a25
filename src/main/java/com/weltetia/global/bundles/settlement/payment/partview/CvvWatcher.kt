/*
 * Revalidates the input layout found by R.id.c0 after every edit to the watched field, then calls
 * notifyValidity on the owning AddCardInfoView so it can re-check the form.
 */
package com.weltetia.global.bundles.settlement.payment.partview

import android.text.Editable
import android.text.TextWatcher

import com.google.android.material.textfield.TextInputLayout
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.payment.utils.PaymentFormUtils

class CvvWatcher(private val cardInfoView: AddCardInfoView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Passing 3 as min means fewer than three trimmed characters shows the R.string.az error;
        // length and max keep their defaults, the layout's text and counterMaxLength.
        PaymentFormUtils.validate(
            cardInfoView.findCachedViewById(R.id.c0) as TextInputLayout,
            cardInfoView.context.getString(R.string.az),
            3
        )
        cardInfoView.notifyValidity()
    }
}
