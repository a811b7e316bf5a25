/*
 * A FrameLayout form collects a card number, first and last name, expiry and CVV, checks them in a
 * fixed order and packs them into a PaymentMethod.CacheCardItem. Text watchers and click listeners
 * are wired once in init. When the number field loses focus with no error, its digits and the
 * values from setBindCardInfo go to queryCard, together with a callback object that holds this
 * view. notifyValidity reports through validityCallback whether every field passes, and the
 * companion's static helpers expose the attach flag and cardVo to Java callers.
 */
package com.weltetia.global.bundles.settlement.payment.partview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.material.textfield.TextInputLayout
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.payment.entity.CardVo
import com.weltetia.global.bundles.settlement.payment.utils.request.queryCard
import com.weltetia.global.bundles.settlement.payment.utils.PaymentFormUtils.CardNumberWatcher
import com.weltetia.global.bundles.settlement.payment.utils.PaymentFormUtils.ExpiryDateWatcher

class AddCardInfoView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val initialState = 0

        /**
         * Static wrappers let Java code read the private attach flag and get or set the internal
         * cardVo without a Kotlin instance call.
         */
        @JvmStatic
        fun isAttached(view: AddCardInfoView) = view.attached

        @JvmStatic
        fun getCardVo(view: AddCardInfoView) = view.cardVo

        @JvmStatic
        fun setCardVo(view: AddCardInfoView, cardVo: CardVo?) {
            view.cardVo = cardVo
        }

        @JvmStatic
        fun notifyValidity(view: AddCardInfoView) = view.notifyValidity()
    }

    /**
     * Kept in step by attachListener; it stays false until the view is first attached to a window.
     */
    private var attached: Boolean = false
    private var bindCardType: String? = null
    private var bankCode: String? = null
    private var bindCardNumber: String? = null
    /**
     * The looked-up card. While it is null the form counts as invalid, and when it is set its
     * values replace the typed number in buildCacheCardItem.
     */
    internal var cardVo: CardVo? = null
    private var validityCallback: ((Boolean) -> Unit)? = null
    internal var cardCallback: ((CardVo?) -> Unit)? = null

    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View?) {
            attached = true
        }

        override fun onViewDetachedFromWindow(v: View?) {
            attached = false
        }

    }

    init {
        LayoutInflater.from(context).inflate(R.layout.c6, this)
        addOnAttachStateChangeListener(attachListener)
        // The watcher gets the number field itself plus a handler holding this view, so it can
        // reformat the text and report back.
        findViewById<TextInputLayout>(R.id.aj).editText?.addTextChangedListener(CardNumberWatcher(findViewById<TextInputLayout>(R.id.aj).editText!!, CardNumberTextHandler(this)))
        // Losing focus here is what starts the card lookup in onAccountFocusChanged.
        findViewById<TextInputLayout>(R.id.aj).editText?.setOnFocusChangeListener { v, hasFocus -> onAccountFocusChanged(v, hasFocus) }
        findViewById<TextInputLayout>(R.id.h2).editText?.addTextChangedListener(FirstNameWatcher(this))
        findViewById<TextInputLayout>(R.id.l5).editText?.addTextChangedListener(LastNameWatcher(this))
        findViewById<TextInputLayout>(R.id.e5).editText?.addTextChangedListener(ExpiryDateWatcher(findViewById<TextInputLayout>(R.id.e5).editText!!, InputValidationLambda(this)))
        findViewById<TextInputLayout>(R.id.c0).editText?.addTextChangedListener(CvvWatcher(this))
        findViewById<ImageView>(R.id.e6).setOnClickListener(HelpDialogClickListener(this))
        findViewById<ImageView>(R.id.c1).setOnClickListener(TipDialogClickListener(this))
    }

    internal fun notifyValidity() {
        // Passes true only when getFirstInvalidField finds no failing field.
        validityCallback?.invoke(getFirstInvalidField() == null)
    }


    private fun isCardNumberValid(): Boolean {
        // Non-digits are stripped so formatting spaces don't count. For example, "4111 1111 1111
        // 1111" becomes 16 digits.
        val cardNumber: String = findViewById<TextInputLayout>(R.id.aj).editText?.text?.replace("\\D".toRegex(), "").toString()
        val maxLength = findViewById<TextInputLayout>(R.id.aj).counterMaxLength
        // The upper bound comes from the layout's counter limit. If that limit is below 13, the
        // range is empty and the check always fails.
        return cardNumber.length in 13..maxLength
    }

    // Returns the first field whose input is incomplete, or null when every field is filled in correctly
    fun getFirstInvalidField(): EditText? {
        // With no looked-up card, the number field is returned whatever it contains, so the lookup
        // must succeed before the form can be valid.
        if (cardVo == null) {
            return findViewById<TextInputLayout>(R.id.aj).editText
        }
        findViewById<TextInputLayout>(R.id.aj).editText?.apply {
            if (!isCardNumberValid()) {
                return this
            }
        }
        findViewById<TextInputLayout>(R.id.h2).editText?.apply {
            // The trimmed length must be 1 up to the counter limit, so a name of only spaces
            // fails.
            if (text.trim().length !in 1..this@AddCardInfoView.findViewById<TextInputLayout>(R.id.h2).counterMaxLength) {
                return this
            }
        }
        findViewById<TextInputLayout>(R.id.l5).editText?.apply {
            if (text.trim().length !in 1..this@AddCardInfoView.findViewById<TextInputLayout>(R.id.l5).counterMaxLength) {
                return this
            }
        }
        findViewById<TextInputLayout>(R.id.e5).editText?.apply {
            // The expiry must be exactly five characters, such as "08/27", and the expiry watcher
            // must have left no error on the layout.
            if (text.length != 5 || this@AddCardInfoView.findViewById<TextInputLayout>(R.id.e5).error != null) {
                return this
            }
        }
        findViewById<TextInputLayout>(R.id.c0).editText?.apply {
            // The CVV needs at least 3 characters, up to the field's counter limit.
            if (text.length !in 3..this@AddCardInfoView.findViewById<TextInputLayout>(R.id.c0).counterMaxLength) {
                return this
            }
        }
        return null
    }

    fun buildCacheCardItem(): PaymentMethod.CacheCardItem {
        val cardItemVo = PaymentMethod.CacheCardItem()
        // This is the raw text with its formatting. It is replaced below when cardVo is present.
        val cardNumber = findViewById<TextInputLayout>(R.id.aj).editText?.text.toString()
        cardItemVo.cardNum = cardNumber
        cardItemVo.firstName = findViewById<TextInputLayout>(R.id.h2).editText?.text.toString()
        cardItemVo.lastName = findViewById<TextInputLayout>(R.id.l5).editText?.text.toString()
        cardItemVo.cvv = findViewById<TextInputLayout>(R.id.c0).editText?.text.toString()
        findViewById<TextInputLayout>(R.id.e5).editText?.let {
            // Splitting on the slash turns "08/27" into month "08" and year "2027".
            val expireDate = it.text.split("/")
            cardItemVo.expireMonth = expireDate[0]
            cardItemVo.expireYear = StringBuilder("20").append(expireDate[1]).toString()
        }
        cardItemVo.storeCardFlag = findViewById<CheckBox>(R.id.r_).isChecked
        // Only in this branch is fullCardFlag set, and the looked-up number replaces the typed
        // one.
        cardVo?.run {
            cardItemVo.cardNum = this.cardNum
            cardItemVo.encryptCardNum = this.encryptCardNum
            cardItemVo.cardOrgName = this.cardOrgName
            cardItemVo.bankCode = this.bankCode
            cardItemVo.cardOrgLogoH5 = this.cardOrgLogoH5
            cardItemVo.fullCardFlag = true
        }
        return cardItemVo
    }

    fun getCardCallback(): ((CardVo?) -> Unit)? {
        return cardCallback
    }

    /**
     * These values are stored for the lookup in onAccountFocusChanged. A bind card number left
     * null is sent as an empty string.
     */
    fun setBindCardInfo(bindCardType: String, bindCardNumber: String?, bankCode: String) {
        this.bindCardType = bindCardType
        this.bindCardNumber = bindCardNumber
        this.bankCode = bankCode
    }

    fun setValidityCallback(validityCallback: ((Boolean) -> Unit)?) {
        this.validityCallback = validityCallback
    }

    fun setCardCallback(cardCallback: ((CardVo?) -> Unit)?) {
        this.cardCallback = cardCallback
    }

    fun findCachedViewById(id: Int): View? = findViewById(id)

    private fun onAccountFocusChanged(v: View, hasFocus: Boolean) {
        // No lookup runs while the number field shows an error, nor while it still has focus.
        if (!hasFocus && findViewById<TextInputLayout>(R.id.aj).error == null) {
            // Only the ASCII digits 0 to 9 are kept before the number is sent to queryCard.
            val cardNumber = findViewById<TextInputLayout>(R.id.aj).editText?.text?.filter { it in '0'..'9' }.toString()
            queryCard(cardNumber, bindCardType ?: "", bindCardNumber ?: "", bankCode ?: "", AddCardCallback(this@AddCardInfoView))
        }
    }
}
