/*
 * Lists the period options of an IOUCacheInfoItem as rows and shows the total amount of the
 * selected option. bind picks the option whose itemCode matches periodNum, or else the first one,
 * then refreshPeriods redraws every row and the total. A row click clears the selected flag on all
 * options, marks the clicked one and redraws. The selection lives on the PaymentMethodItem2
 * objects.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.weltetia.common.R as CommonR
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.common.utils.ImageUtil
import com.weltetia.global.bundles.settlement.feature.R

class PaymentMethodIouView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var cacheInfo: PaymentMethod.IOUCacheInfoItem? = null
    private var iouTotal: TextView
    private var iouTotalContainer: LinearLayout
    private var layoutIOUPeriods: PaymentPeriodContainerView

    init {
        ImageUtil.inflate(context, R.layout.payment_method_iou_view, this)
        iouTotal = findViewById(R.id.tv_payment_method_period_total_amount)
        iouTotalContainer = findViewById(R.id.ll_payment_method_period_total_amount)
        layoutIOUPeriods = findViewById(R.id.ll_payment_method_period_container)
    }

    /**
     * Rebuilds every row from scratch. Only a selected option sets the total label, so with none
     * selected the label keeps its earlier text. Amounts print without trailing zeros, so 120.50
     * shows as 120.5 after the currency prefix string.
     */
    private fun refreshPeriods() {
        layoutIOUPeriods.removeAllViews()
        val cacheInfo = this.cacheInfo ?: return
        val itemList = cacheInfo.childItems ?: return
        // 刷新iou的展示总额
        iouTotalContainer.setVisibility(View.VISIBLE)
        for (childItem in itemList) {
            if (childItem.isSelected) {
                iouTotal.setText(context.getString(CommonR.string.yangjiao) + childItem.cusTotalAmount?.stripTrailingZeros()?.toPlainString())
            }
            val view = PaymentPeriodItemView(context, null)
            view.bind(childItem.periodCusTotalAmount, childItem.itemDesc, childItem.periodCusInterestAmount, childItem.isSelected)
            view.setOnClickListener { v -> onPeriodClick(childItem, this, v) }
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            layoutIOUPeriods.addView(view, -1, -2)
        }
    }

    fun bind(iouCacheInfoItem: PaymentMethod.IOUCacheInfoItem) {
        cacheInfo = iouCacheInfoItem
        var selected = false
        // 选中与缓存期数相同的分期，否则默认选中第一项
        val childItems = iouCacheInfoItem.childItems
        if (iouCacheInfoItem != null && childItems != null) {
            for (childItem in childItems) {
                if (iouCacheInfoItem.periodNum == childItem.itemCode) {
                    childItem.isSelected = true
                    selected = true
                }
            }

            // An empty option list leaves nothing selected and draws no rows.
            if (!selected && childItems.size > 0) {
                childItems[0].isSelected = true
            }
        }

        refreshPeriods()
    }

    companion object {
        /**
         * Clicking the selected row does nothing. Otherwise every flag is cleared first so that
         * only the clicked option is marked, then all rows and the total are redrawn.
         */
        private fun onPeriodClick(childItem: PaymentMethod.PaymentMethodItem2, view: PaymentMethodIouView, v: View) {
            if (childItem.isSelected) {
                return
            }
            clearSelection(view)
            childItem.isSelected = true
            refreshTotal(view)
        }

        private fun clearSelection(view: PaymentMethodIouView) {
            val cacheInfo = view.cacheInfo ?: return
            val childItems = cacheInfo.childItems ?: return
            for (childItem in childItems) {
                childItem.isSelected = false
            }
        }

        private fun refreshTotal(view: PaymentMethodIouView) {
            view.refreshPeriods()
        }
    }
}
