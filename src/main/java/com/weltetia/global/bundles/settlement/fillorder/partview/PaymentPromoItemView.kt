/*
 * Row view for one payment promotion, showing a logo, the ad word, an optional discount amount and
 * a check icon. Init inflates the layout and caches the views. bind writes every one of them from
 * a PromoItem, so the row can be rebound with another promo.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.weltetia.common.R as CommonR
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.common.utils.ImageUtil
import com.weltetia.common.utils.JDImageUtils
import com.weltetia.global.bundles.settlement.feature.R

class PaymentPromoItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private lateinit var titleView: TextView
    private lateinit var promoView: TextView
    private lateinit var logoView: SimpleDraweeView
    private lateinit var checkView: ImageView
    init {
        ImageUtil.inflate(context, R.layout.b5, this)
        titleView = findViewById(R.id.y_)
        promoView = findViewById(R.id.y9)
        logoView = findViewById(R.id.k4)
        checkView = findViewById(R.id.k5)
    }

    fun bind(promoItem: PaymentMethod.PromoItem) {
        val logoH5 = promoItem.logoH5
        JDImageUtils.displayImage(logoH5, logoView)
        titleView.text = promoItem.adWord
        // Hidden first; made VISIBLE only when promoAmount is present.
        promoView.visibility = View.GONE
        promoItem.promoAmount?.also {
            // Builds a minus sign, then the yangjiao string, then the amount without trailing
            // zeros; for example, 5.00 becomes a minus, the prefix and 5.
            val promoText = "-" + context.getString(CommonR.string.yangjiao) + it.stripTrailingZeros().toPlainString()
            promoView.text = promoText
            promoView.visibility = View.VISIBLE
        }
        // Each state sets both the icon and the background, so a rebound row drops its earlier
        // selection look.
        if (promoItem.isSelected) {
            checkView.setImageResource(CommonR.drawable.button_i_01)
            setBackgroundResource(R.drawable.ap)
        } else {
            checkView.setImageResource(CommonR.drawable.button_i_02)
            setBackgroundResource(R.drawable.aq)
        }
    }
}
