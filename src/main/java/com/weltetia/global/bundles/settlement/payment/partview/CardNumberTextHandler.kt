/*
 * Reacts to each card-number edit by dropping the current card selection, counting only the digits
 * typed, running the length check on the card-number field, and then asking the owning view to
 * re-evaluate validity.
 */
package com.weltetia.global.bundles.settlement.payment.partview

import com.google.android.material.textfield.TextInputLayout
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.payment.utils.PaymentFormUtils

/**
 * 银行卡号文本处理器
 */
internal class CardNumberTextHandler(private val cardInfoView: AddCardInfoView) : (String) -> Unit {
    override fun invoke(text: String) {
        // 清空当前卡片信息
        cardInfoView.cardVo = null
        cardInfoView.cardCallback?.invoke(null)

        // 过滤出数字字符
        val num = StringBuilder()
        for (c in text) {
            if (c in '0'..'9') {
                num.append(c)
            }
        }
        // Separators are dropped, so "4111 2222 3333 4" gives a length of 13 rather than 16.
        val rawNumber = num.toString()

        // 验证数字长度
        PaymentFormUtils.validate(
            cardInfoView.findViewById<TextInputLayout>(R.id.aj),
            cardInfoView.getContext().getString(R.string.bj),
            13, rawNumber.length
        )
        cardInfoView.notifyValidity()
    }
}
