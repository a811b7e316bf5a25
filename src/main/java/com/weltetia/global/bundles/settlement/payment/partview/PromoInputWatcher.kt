/*
 * Updates the promo prompt's controls as the code field changes and copies the field's text into
 * the PromoListLayout. Non-empty input shows pg, hides pi, and enables po only when
 * getLastValidCode is non-null. Empty input hides pg and disables po.
 */
package com.weltetia.global.bundles.settlement.payment.partview

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.weltetia.global.bundles.settlement.feature.R

class PromoInputWatcher(
    private val promptContainer: View,
    private val layout: PromoListLayout
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as empty.
        if ((s?.length ?: 0) > 0) {
            promptContainer.findViewById<ImageView>(R.id.pg).setVisibility(View.VISIBLE)
            promptContainer.findViewById<TextView>(R.id.pi).setVisibility(View.GONE)
            promptContainer.findViewById<TextView>(R.id.po).isEnabled =
                PromoListLayout.getLastValidCode(layout) != null
        } else {
            promptContainer.findViewById<ImageView>(R.id.pg).setVisibility(View.GONE)
            promptContainer.findViewById<TextView>(R.id.po).isEnabled = false
        }
        // The stored text is read from the ph field in promptContainer, not from s.
        PromoListLayout.setPromoInput(
            layout,
            promptContainer.findViewById<EditText>(R.id.ph).getText().toString()
        )
    }
}
