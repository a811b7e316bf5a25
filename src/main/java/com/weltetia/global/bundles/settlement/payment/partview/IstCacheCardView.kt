/*
 * Shows a saved installment card's number, logo and total. The user picks one installment option
 * from a two-column grid and types a CVV, and buildParams turns these choices into
 * SavePaymentCacheParams. setIstCacheCardItem must be called before createView and buildParams,
 * because both read the lateinit item. Validity, which needs a CVV of the right length and a
 * selected option, goes to onBottomBtnStateChange in three cases: after each CVV edit, after each
 * option click, and once shortly after binding. buildParams also reads cvvText, which is set only
 * after IstCacheCvvWatcher has fired.
 */
package com.weltetia.global.bundles.settlement.payment.partview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import payment.method.list.PaymentTabAdapter
import app.payment.dialog.ResultDialog
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.textfield.TextInputLayout
import com.jd.lib.unification.album.utils.GridSpacingItemDecoration
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.common.utils.JDImageUtils
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.model.SavePaymentCacheParams
import com.weltetia.jdsdk.utils.FontsUtil

class IstCacheCardView(private val context: Context) : BasePaymentPartView(context) {
    private lateinit var istCacheCardItem: PaymentMethod.ISTCacheCardItem
    /**
     * Null when the card has no options or when the user has toggled the current option off.
     */
    private var selectedChildItem: PaymentMethod.PaymentMethodItem3? = null
    /**
     * Set by IstCacheCvvWatcher through setCvvText after each edit. Reading it before the first
     * edit throws.
     */
    private lateinit var cvvText: String

    fun createView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.cb, null)
        rootView = view
        // Any exception during binding or listener setup is swallowed. The returned view may then
        // be only partly filled and have no CVV watcher or help listener.
        try {
            bindCard(view)
            val textInputLayout = view.findViewById<TextInputLayout>(R.id.bz)
            textInputLayout.editText?.addTextChangedListener(IstCacheCvvWatcher(this))
            view.findViewById<ImageView>(R.id.c1).setOnClickListener { v -> showHelp(this, v) }
        } catch (_: Exception) {
        }
        return view
    }

    fun buildParams(): SavePaymentCacheParams {
        val params = SavePaymentCacheParams()
        params.cachePayment = SavePaymentCacheParams.CachePaymentItem()
        params.cachePayment.firstItemCode = "IST"
        // The CVV is written into the item passed to setIstCacheCardItem, so that object is
        // changed in place.
        this.istCacheCardItem.cacheCard.cvv = this.cvvText
        val selectedItem = this.selectedChildItem
        // With no selection only the CVV is copied, and the period fields keep whatever the item
        // already held.
        if (selectedItem != null) {
            this.istCacheCardItem.periodAmount = selectedItem.periodAmount
            this.istCacheCardItem.periodNum = selectedItem.itemCode
            this.istCacheCardItem.periodCusInterestAmount = selectedItem.periodCusInterestAmount
            this.istCacheCardItem.periodCusTotalAmount = selectedItem.periodCusTotalAmount
            this.istCacheCardItem.periodCusInterestAmount = selectedItem.periodCusInterestAmount
            this.istCacheCardItem.cusTotalAmount = selectedItem.cusTotalAmount
            this.istCacheCardItem.periodInterestPayer = selectedItem.periodInterestPayer
        }
        params.cachePayment.istCacheCard = this.istCacheCardItem
        return params
    }

    fun setIstCacheCardItem(item: PaymentMethod.ISTCacheCardItem) {
        this.istCacheCardItem = item
    }

    private fun isInputValid(): Boolean {
        var valid = false
        val editText = rootView.findViewById<TextInputLayout>(R.id.bz).editText
        if (editText != null) {
            // Whitespace is trimmed first. " 123 " counts as 3 and passes; "12345" counts as 5 and
            // fails, so only lengths 3 and 4 are accepted.
            val length = editText.text.trim().length
            if (3 <= length && length < 5) {
                valid = true
            }
        }
        // Both conditions must hold: a valid CVV alone is not enough without a selected option.
        return valid && selectedChildItem != null
    }

    private fun bindCard(view: View) {
        view.findViewById<View>(R.id.i1).visibility = View.VISIBLE
        view.findViewById<RecyclerView>(R.id.i2).visibility = View.VISIBLE
        view.findViewById<CheckBox>(R.id.rc).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.c0).visibility = View.VISIBLE

        view.findViewById<TextView>(R.id.rf).text = istCacheCardItem.cacheCard.cardNum
        JDImageUtils.displayImage(
            istCacheCardItem.cacheCard.cardOrgLogoH5,
            view.findViewById<SimpleDraweeView>(R.id.rd)
        )
        // First filled from the card's own period total, or blank if that is null. When options
        // exist, it is replaced below with the first option's total.
        view.findViewById<TextView>(R.id.rg).text =
            istCacheCardItem.periodCusTotalAmount?.stripTrailingZeros()?.toPlainString() ?: ""

        val childItems = istCacheCardItem.cacheCard.childItems
        // With no options, the grid gets no adapter, selectedChildItem stays null and isInputValid
        // can never return true. The delayed validity report and the font change are also skipped.
        if (childItems.isNullOrEmpty()) return

        // The first option is preselected, so the view starts with a total and a selection.
        val firstItem = childItems[0]
        selectedChildItem = firstItem
        firstItem.isSelected = true

        val adapter = PaymentTabAdapter(childItems)
        // rb shows when any option has zero interest. The sign is compared, so an amount like 0.5
        // does not count as zero.
        view.findViewById<TextView>(R.id.rb).visibility =
            if (childItems.firstOrNull { it.periodCusInterestAmount?.signum() == 0 } != null) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.rg).text =
            selectedChildItem!!.cusTotalAmount.stripTrailingZeros().toPlainString()

        view.findViewById<RecyclerView>(R.id.i2).addItemDecoration(
            GridSpacingItemDecoration(2,
                (6.0f * context.resources.displayMetrics.density + 0.5f).toInt(),
                false
            )
        )
        view.findViewById<RecyclerView>(R.id.i2).adapter = adapter
        adapter.setItemClickListener { parent, itemView, position, id ->
            onItemSelected(childItems, adapter, this, view, parent, itemView, position, id)
        }
        // Initial validity is posted to the view's queue 10 ms later rather than reported right
        // away.
        rootView.postDelayed({ notifyValidity(this) }, 10L)
        FontsUtil.changeTextFont(view.findViewById<TextView>(R.id.rg), 4097)
    }

    companion object {
        fun isValid(view: IstCacheCardView): Boolean = view.isInputValid()

        fun setCvvText(view: IstCacheCardView, text: String) {
            view.cvvText = text
        }

        fun showHelp(view: IstCacheCardView, anchor: View) {
            val dialog = ResultDialog(view.context, 1)
            dialog.show()
        }

        private fun onItemSelected(
            childItems: ArrayList<*>,
            adapter: PaymentTabAdapter,
            view: IstCacheCardView,
            rootView: View,
            parent: AdapterView<*>?,
            itemView: View?,
            position: Int,
            id: Long
        ) {
            // Every other option is cleared first, and then the tapped one is toggled. Tapping the
            // already selected option therefore leaves nothing selected, blanks the total and
            // reports invalid.
            for (i in childItems.indices.filter { index -> index != position }) {
                (childItems[i] as PaymentMethod.PaymentMethodItem3).isSelected = false
            }
            val selectedItem = childItems[position] as PaymentMethod.PaymentMethodItem3
            selectedItem.isSelected = !selectedItem.isSelected
            adapter.notifyDataSetChanged()
            // The selection follows the toggle result, so a deselected item never stays in
            // selectedChildItem.
            view.selectedChildItem = if (selectedItem.isSelected) selectedItem else null
            rootView.findViewById<TextView>(R.id.rg).text =
                view.selectedChildItem?.cusTotalAmount?.stripTrailingZeros()?.toPlainString() ?: ""
            view.onBottomBtnStateChange?.invoke(view.isInputValid())
        }

        private fun notifyValidity(view: IstCacheCardView) {
            view.onBottomBtnStateChange?.invoke(view.isInputValid())
        }
    }
}
