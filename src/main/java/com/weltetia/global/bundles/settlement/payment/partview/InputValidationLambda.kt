/*
 * Validates expiry input. When PaymentFormUtils.hasExpDateInvalid returns true, the
 * TextInputLayout shows a string-resource error; otherwise the error is cleared. In both cases the
 * card view is then told to recheck its validity.
 */
package com.weltetia.global.bundles.settlement.payment.partview

import com.google.android.material.textfield.TextInputLayout
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.payment.utils.PaymentFormUtils

internal class InputValidationLambda(private val cardInfoView: AddCardInfoView) :
    (String) -> Unit {

    override fun invoke(inputStr: String) {
        val error = PaymentFormUtils.hasExpDateInvalid(inputStr)

        cardInfoView.findViewById<TextInputLayout>(R.id.e5).error = when {
            error -> cardInfoView.context.getString(R.string.b0)
            else -> null
        }

        cardInfoView.notifyValidity()
    }

}
