/*
 * Row view for one installment period option, showing the per-period amount, the count, the rate
 * and a selected state. The init block inflates the layout, caches the child views and applies
 * FontsUtil to the amount text. bind fills the texts and then colors all three texts, the
 * background and the check icon according to selection.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.weltetia.common.R as CommonR
import com.weltetia.common.utils.ImageUtil
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.jdsdk.utils.FontsUtil
import java.math.BigDecimal

class PaymentPeriodItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private lateinit var itemLayout: ConstraintLayout
    private lateinit var amountView: TextView
    private lateinit var descView: TextView
    private lateinit var rateView: TextView
    private lateinit var selectedIcon: ImageView
    init {
        ImageUtil.inflate(context, R.layout.b3, this)
        itemLayout = findViewById(R.id.au)
        amountView = findViewById(R.id.y5)
        FontsUtil.changeTextFont(amountView)
        descView = findViewById(R.id.y6)
        rateView = findViewById(R.id.y7)
        selectedIcon = findViewById(R.id.k3)
    }

    /**
     * Only the count is always written; a null amount or rate leaves that view's previous text in
     * place.
     */
    fun bind(amount: BigDecimal?, count: String?, rate: BigDecimal?, selected: Boolean) {
        amount?.also {
            // stripTrailingZeros plus toPlainString drops scale noise and avoids exponent form.
            // For example, 120.50 becomes 120.5 and 1E+2 becomes 100, placed after the yangjiao
            // prefix string.
            val value = context.getString(CommonR.string.yangjiao) + it.stripTrailingZeros().toPlainString()
            amountView.text = value
        }
        // Produces text such as " x 3", shown beside the amount.
        descView.text = " x $count"
        rate?.also {
            // Only a rate equal to zero, at any scale, takes this branch.
            if (it.signum() == 0) {
                rateView.text = context.getString(R.string.b_)
            } else {
                // A nonzero rate sits between two resource strings; 0.450 shows as 0.45 between
                // them.
                val rateText = context.getString(R.string.bb) + it.stripTrailingZeros().toPlainString() + context.getString(R.string.bc)
                rateView.text = rateText
            }
        }
        // Each branch sets every color, the background and the icon visibility, so a rebound view
        // does not carry over the other state.
        if (selected) {
            amountView.setTextColor(Color.parseColor("#fa2c19"))
            descView.setTextColor(Color.parseColor("#fa2c19"))
            rateView.setTextColor(Color.parseColor("#fa2c19"))
            itemLayout.setBackgroundResource(R.drawable.an)
            selectedIcon.visibility = View.VISIBLE
        } else {
            amountView.setTextColor(Color.parseColor("#1a1a1a"))
            descView.setTextColor(Color.parseColor("#1a1a1a"))
            rateView.setTextColor(Color.parseColor("#808080"))
            itemLayout.setBackgroundResource(R.drawable.ao)
            selectedIcon.visibility = View.GONE
        }
    }
}
