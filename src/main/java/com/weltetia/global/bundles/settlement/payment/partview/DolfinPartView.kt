/*
 * Shows the installment choices of one payment method and packs the chosen one into
 * SavePaymentCacheParams under code "DOLFIN_DEFER". bindData must run first: it keeps the method
 * and either turns a cached IOU entry into a preselected item or starts an empty entry. createView
 * copies the child items into a list, reselects the cached item by itemCode or falls back to the
 * first, and wires taps to onItemSelected. selectedItem is the shared state: taps change it, it
 * drives the total text and the bottom-button callback, and buildCacheParams copies it into
 * iouCacheInfo.
 */
package com.weltetia.global.bundles.settlement.payment.partview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import payment.method.list.PaymentTabAdapter
import com.jd.lib.unification.album.utils.GridSpacingItemDecoration
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.model.SavePaymentCacheParams

class DolfinPartView(private val context: Context) : BasePaymentPartView(context) {

    /**
     * Null means nothing is chosen, and the bottom button is then reported as disabled.
     */
    private var selectedItem: PaymentMethod.PaymentMethodItem3? = null

    private lateinit var iouCacheInfo: PaymentMethod.IOUCacheInfoItem

    private lateinit var dolfinPaymentMethodItem: PaymentMethod.PaymentMethodItem1

    /**
     * Works as a single-choice toggle: every other item is cleared and the tapped one flips, so
     * tapping the selected item leaves nothing selected. For example, with item 1 selected,
     * tapping item 1 sets selectedItem to null, empties the total text and reports false.
     */
    private fun onItemSelected(
        dataList: ArrayList<PaymentMethod.PaymentMethodItem3>,
        adapter: PaymentTabAdapter,
        contentView: View,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        dataList.filterIndexed { index, _ ->
            index != position
        }.forEach {
            it.isSelected = false
        }
        dataList[position].apply {
            isSelected = !isSelected
        }
        adapter.notifyDataSetChanged()
        selectedItem = if (dataList[position].isSelected) {
            dataList[position]
        } else {
            null
        }
        // The total drops trailing zeros, so 120.50 shows as "120.5" and 100.00 as "100"; with no
        // selection the text is empty.
        contentView.findViewById<TextView>(R.id.rg)
            .text = if (selectedItem != null) selectedItem!!.cusTotalAmount.stripTrailingZeros().toPlainString() else ""
        onBottomBtnStateChange?.invoke(this.selectedItem != null)
    }

    /**
     * 通知底部按钮状态
     */
    private fun notifyBottomState() {
        onBottomBtnStateChange?.invoke(this.selectedItem != null)
    }

    /**
     * With a selection, its period fields overwrite iouCacheInfo, and itemCode goes back into
     * periodNum, matching how bindData reads it. Without a selection, the cached or empty info
     * from bindData is sent unchanged.
     */
    fun buildCacheParams(): SavePaymentCacheParams? {
        //组装缓存支付方式
        val params = SavePaymentCacheParams()
        params.cachePayment = SavePaymentCacheParams.CachePaymentItem()
        params.cachePayment.firstItemCode = "DOLFIN_DEFER"
        selectedItem?.let {
            iouCacheInfo.periodAmount = it.periodAmount
            iouCacheInfo.periodNum = it.itemCode
            iouCacheInfo.periodCusInterestAmount = it.periodCusInterestAmount
            iouCacheInfo.periodCusTotalAmount = it.periodCusTotalAmount
            iouCacheInfo.periodCusInterestAmount = it.periodCusInterestAmount
            iouCacheInfo.cusTotalAmount = it.cusTotalAmount
        }
        params.cachePayment.iouCacheInfo = iouCacheInfo
        return params
    }

    fun createView(): View {
        val contentView = LayoutInflater.from(context).inflate(R.layout.ca, null)
        rootView = contentView
        contentView.findViewById<ConstraintLayout>(R.id.re).visibility = View.GONE
        contentView.findViewById<View>(R.id.i1).visibility = View.VISIBLE
        contentView.findViewById<RecyclerView>(R.id.i2).visibility = View.VISIBLE
        contentView.findViewById<LinearLayout>(R.id.c0).visibility = View.GONE
        val dataList = arrayListOf<PaymentMethod.PaymentMethodItem3>()
        dolfinPaymentMethodItem.childItems.forEach {
            val bean = PaymentMethod.PaymentMethodItem3()
            bean.periodAmount = it.periodAmount
            bean.periodCusInterestAmount = it.periodCusInterestAmount
            bean.periodCusTotalAmount = it.periodCusTotalAmount
            bean.cusTotalAmount = it.cusTotalAmount
            bean.itemCode = it.itemCode
            // Matches the item that bindData restored from the cache.
            if (bean.itemCode.equals(selectedItem?.itemCode)) {
                bean.isSelected = true
            }
            bean.itemDesc = it.itemDesc
            dataList.add(bean)
        }
        // With no child items the list gets no adapter, no state is pushed, and selectedItem keeps
        // what bindData set.
        if (dataList.isNotEmpty()) {
            // When the list is not empty, selectedItem is replaced by the matched cached item, or else the first item.
            (dataList.firstOrNull { it.isSelected } ?: dataList[0]).also {
                selectedItem = it
                it.isSelected = true
            }
            val adapter = PaymentTabAdapter(dataList)
            contentView.findViewById<TextView>(R.id.rg)
                .text = selectedItem!!.cusTotalAmount.stripTrailingZeros().toPlainString()
            // Spacing is 6 dp rounded to pixels; for example, density 2.75 gives 6 * 2.75 + 0.5 =
            // 17 px.
            contentView.findViewById<RecyclerView>(R.id.i2).addItemDecoration(
                GridSpacingItemDecoration(
                    2,
                    (6 * context.resources.displayMetrics.density + 0.5f).toInt(),
                    false
                )
            )
            contentView.findViewById<RecyclerView>(R.id.i2).adapter = adapter
            // Taps go to onItemSelected with this same list and adapter, so selection changes
            // redraw this grid. The initial state is posted afterwards so it reaches the callback
            // after createView returns.
            adapter.setItemClickListener { parent, view, position, id ->
                onItemSelected(
                    dataList,
                    adapter,
                    contentView,
                    parent,
                    view,
                    position,
                    id
                )
            }
            //推一次状态给上一层,为了更新底部按钮状态
            rootView.postDelayed({ notifyBottomState() }, 10)
        }
        return contentView
    }

    /**
     * 绑定数据
     */
    fun bindData(
        dolfinPaymentMethodItem: PaymentMethod.PaymentMethodItem1,
        cacheInfo: PaymentMethod.IOUCacheInfoItem?
    ) {
        this.dolfinPaymentMethodItem = dolfinPaymentMethodItem
        // A cached entry becomes a preselected item whose itemCode is the cached periodNum, so
        // createView can match it against the child items.
        if (cacheInfo != null) {
            iouCacheInfo = cacheInfo
            val childItem = PaymentMethod.PaymentMethodItem3()
            childItem.periodAmount = cacheInfo.periodAmount
            childItem.periodCusInterestAmount = cacheInfo.periodCusInterestAmount
            childItem.periodCusTotalAmount = cacheInfo.periodCusTotalAmount
            childItem.cusTotalAmount = cacheInfo.cusTotalAmount
            childItem.itemCode = cacheInfo.periodNum
            selectedItem = childItem
        } else {
            // Without a cache, a fresh info object is used, so buildCacheParams has one to fill.
            iouCacheInfo = PaymentMethod.IOUCacheInfoItem()
        }
    }
}
