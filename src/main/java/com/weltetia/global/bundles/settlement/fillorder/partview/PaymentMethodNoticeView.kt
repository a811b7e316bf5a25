/*
 * Shows one line of notice text next to a close icon; the owner sets the text through setNotice
 * and handles closing itself.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.weltetia.common.utils.ImageUtil
import com.weltetia.global.bundles.settlement.feature.R

class PaymentMethodNoticeView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private var text: TextView
    private var close: ImageView

    init {
        ImageUtil.inflate(context, R.layout.b2, this)
        val layout = findViewById<ConstraintLayout>(R.id.at)
        text = findViewById(R.id.y2)
        close = findViewById(R.id.k2)
    }

    fun setNotice(notice: String) {
        text.text = notice
    }

    /**
     * No click handler is set on the icon here, so it only closes anything if the caller attaches
     * a handler to the returned view.
     */
    fun getCloseIconView(): ImageView {
        return close
    }
}
