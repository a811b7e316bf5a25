/*
 * Promo code entry row with input, clear, apply and error views. A TextWatcher on the input drives
 * the state: empty text disables apply and hides the error and the clear icon, while any text
 * enables apply and shows the clear icon. Apply hides the error, disables itself and passes the
 * typed text to the listener set through setListener. Apply then stays disabled until the text
 * changes or enableApply is called. showError and hideError are public, so the owner can toggle
 * the error message.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.weltetia.common.utils.ImageUtil
import com.weltetia.global.bundles.settlement.feature.R

class PaymentPromoInputView(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs) {
    companion object {
        const val DEFAULT_FLAG = 0
    }
    private lateinit var inputView: EditText
    private lateinit var clearView: ImageView
    private lateinit var applyView: TextView
    private lateinit var errorView: TextView

    /**
     * Stays null until setListener is called; apply then only resets the view and sends the promo
     * nowhere.
     */
    private var listener: PromoApplyListener? = null
    init {
        ImageUtil.inflate(context, R.layout.b4, this)
        inputView = findViewById(R.id.dt)
        clearView = findViewById(R.id.jr)
        applyView = findViewById(R.id.xf)
        errorView = findViewById(R.id.xg)
        inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(text: Editable?) {
                // Defaults to GONE so the empty-text branch needs no assignment of its own.
                var targetVisibility = View.GONE
                if (text == null || text.isEmpty()) {
                    disableApply()
                    hideError()
                } else {
                    targetVisibility = View.VISIBLE
                    enableApply()
                }
                clearView.visibility = targetVisibility

            }
        })
        clearView.setOnClickListener { onClearClick(it) }
    }

    private fun onClearClick(content: View) {
        // Clearing fires afterTextChanged with empty text, which disables apply and hides the
        // clear icon.
        inputView.text.clear()
        hideError()
    }

    private fun onApplyClick(promoContentView: View) {
        hideError()
        val promo = inputView.text.toString()
        // Disabling before calling the listener stops a second tap from sending the same promo
        // again.
        disableApply()
        listener?.apply(promo)
    }

    fun disableApply() {
        applyView.setTextColor(Color.parseColor("#cccccc"))
        applyView.setBackgroundResource(R.drawable.ag)
        // An empty lambda keeps the view clickable, but a tap does nothing.
        applyView.setOnClickListener { }
    }

    fun enableApply() {
        applyView.setTextColor(Color.parseColor("#fa2c19"))
        applyView.setBackgroundResource(R.drawable.ah)
        applyView.setOnClickListener { onApplyClick(it) }
    }

    fun showError() {
        errorView.visibility = View.VISIBLE
    }

    fun hideError() {
        errorView.visibility = View.GONE
    }

    fun setListener(listener: PromoApplyListener?) {
        this.listener = listener
    }

    interface PromoApplyListener {
        fun apply(promo: String)
    }
}
