/*
 * Builds a vertical list of bank rows from payment-method items. Each row has a checkbox, an
 * expandable grid of instalment periods and an optional CVV field. The view tracks which bank row
 * is checked, and for each row the chosen period and the typed CVV. bindItems must run first,
 * because it sizes the per-row state lists and wires every listener. A row click flips that row's
 * checkbox, and the checkbox listener is where the checked row changes, its details expand or
 * collapse, and the callbacks fire. Period taps and CVV edits update their row's slot and then
 * report overall validity again through onValidityChanged.
 */
package com.weltetia.global.bundles.settlement.payment.partview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.textfield.TextInputLayout
import com.jd.lib.unification.album.utils.GridSpacingItemDecoration
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.common.utils.JDImageUtils
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.jdsdk.utils.FontsUtil
import payment.method.list.PaymentTabAdapter
import com.weltetia.global.bundles.settlement.payment.utils.PaymentFormUtils

/**
 * 分期信息选择视图组件
 */
class SelectInstallmentView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Copied from bindItems. When it is false, validity ignores the CVV and the CVV container is
     * hidden on every row.
     */
    private var cvvEnabled = true
    private lateinit var paymentMethodItem: ArrayList<PaymentMethod.PaymentMethodItem2>
    /**
     * Rows and their checkboxes are appended in the same order, so a row's index in itemViews
     * finds its checkbox in itemCheckBoxes.
     */
    private val itemViews = ArrayList<View>()
    private val itemCheckBoxes = ArrayList<CheckBox>()
    /**
     * Holds the period position for each row, or -1 when no period is chosen. bindItems sizes it
     * to the item count, like bankItemSelect and installmentCvv, so all three are indexed by row
     * position.
     */
    private lateinit var installmentSelectIndex: MutableList<Int>
    private lateinit var bankItemSelect: Array<PaymentMethod.PaymentMethodItem3?>
    private lateinit var installmentCvv: MutableList<String>
    /**
     * Position of the checked bank row, or -1 while none is checked. Only the checkbox listener
     * changes it.
     */
    private var selectedIndex = -1

    /** 选择状态变化回调 */
    var onValidityChanged: ((Boolean) -> Unit)? = null

    /** 分期选择回调 */
    var onInstallmentSelected: ((Int, Int) -> Unit)? = null

    /**
     * Dividers are drawn between rows only, not before the first row or after the last.
     */
    init {
        orientation = VERTICAL
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.b1)
        showDividers = SHOW_DIVIDER_MIDDLE
    }

    /**
     * Valid only when a row is checked, that row has a period chosen and, with CVV enabled, its
     * trimmed CVV has 3 or 4 characters: " 123 " passes, while "12" and "12345" fail. The
     * selectedIndex checks come first, so the lists are never indexed with -1.
     */
    private fun validateSelection(): Boolean {
        val hasInstallment = selectedIndex != -1 &&
            installmentSelectIndex[selectedIndex] != -1
        val cvvComplete = if (cvvEnabled && selectedIndex != -1) {
            installmentCvv[selectedIndex].trim().length in CVV_MIN_LENGTH..CVV_MAX_LENGTH
        } else true
        return hasInstallment && cvvComplete
    }

    /**
     * One watcher per row, bound to that row's view and position. It stores the CVV even when its
     * row is not the checked one, but validity only looks at the checked row.
     */
    class CvvTextWatcher(
        private val view: View,
        private val installmentView: SelectInstallmentView,
        private val groupIndex: Int
    ) : TextWatcher {
        override fun onTextChanged(
            s: CharSequence?, 
            start: Int, 
            before: Int, 
            count: Int
        ) {}

        override fun beforeTextChanged(
            s: CharSequence?, 
            start: Int, 
            count: Int, 
            after: Int
        ) {}

        /**
         * Runs the field check on this row's CVV input with 3 as the length argument. It then
         * saves the text and reports validity again for the checked row.
         */
        override fun afterTextChanged(s: Editable?) {
            PaymentFormUtils.validate(
                view.findViewById<TextInputLayout>(R.id.bz),
                view.context.getString(R.string.az),
                3
            )
            installmentView.installmentCvv[groupIndex] = s.toString()
            installmentView.onValidityChanged?.invoke(installmentView.validateSelection())
        }
    }

    companion object {
        private const val CVV_MIN_LENGTH = 3
        private const val CVV_MAX_LENGTH = 4

        /**
         * Handles a tap inside one row's period grid. The tapped period becomes the only selected
         * one, or is cleared if it was already selected, and the choice is recorded for that row.
         * Example with periods A, B, C and A selected: tapping C leaves only C selected and stores
         * 2, and tapping C again stores -1 and blanks the amount.
         */
        private fun onInstallmentItemSelected(
            installmentItems: ArrayList<PaymentMethod.PaymentMethodItem3>,
            adapter: PaymentTabAdapter,
            view: SelectInstallmentView,
            groupIndex: Int,
            itemView: View,
            parent: AdapterView<*>?,
            clickedView: View,
            position: Int,
            id: Long
        ) {
            val otherItems = installmentItems.mapIndexedNotNull { index, item ->
                if (index != position) item else null
            }
            
            otherItems.forEach { it.isSelected = false }
            
            with(installmentItems[position]) {
                isSelected = !isSelected
                adapter.notifyDataSetChanged()
                
                view.installmentSelectIndex[groupIndex] = if (isSelected) position else -1
                view.bankItemSelect[groupIndex] = if (isSelected) this else null
                view.onValidityChanged?.invoke(view.validateSelection())
                // Fires for the tapped row even when another bank row is checked. The second value
                // is -1 after a deselect.
                view.onInstallmentSelected?.invoke(groupIndex, view.installmentSelectIndex[groupIndex])
                
                // stripTrailingZeros plus toPlainString turns 120.50 into "120.5" and 100.00 into
                // "100" instead of "1E+2".
                itemView.findViewById<TextView>(R.id.rg).text = 
                    if (isSelected) cusTotalAmount?.stripTrailingZeros()?.toPlainString() ?: "" else ""
            }
        }
    }

    /**
     * 绑定支付项数据
     */
    fun bindItems(data: ArrayList<PaymentMethod.PaymentMethodItem2>, currentCard: PaymentMethod.CacheCardItem?, cvvEnabled: Boolean) {
        this.cvvEnabled = cvvEnabled
        paymentMethodItem = data
        
        // Every row starts with no period, an empty CVV and no stored item.
        installmentSelectIndex = MutableList(data.size) { -1 }
        installmentCvv = MutableList(data.size) { "" }
        bankItemSelect = Array(data.size) { null }
        
        val inflater = LayoutInflater.from(context)
        
        data.forEachIndexed { index, item ->
            val itemView = inflater.inflate(R.layout.cn, null)
            addView(itemView)
            itemView.isSelected = false
            itemViews.add(itemView)
            itemCheckBoxes.add(itemView.findViewById(R.id.rc))
            
            // 设置银行图标
            JDImageUtils.displayImage(item.logoH5, itemView.findViewById<SimpleDraweeView>(R.id.rd))
            // 设置银行标题
            itemView.findViewById<TextView>(R.id.rf).text = item.itemDesc
            
            var adapter: PaymentTabAdapter? = null
            
            item.run {
                val installmentItems = childItems
                if (installmentItems?.isNotEmpty() == true) {
                    // signum() == 0 ignores scale, so an interest of 0.00 also makes the rb view
                    // visible.
                    val hasNoInterest = installmentItems.any { it.periodCusInterestAmount.signum() == 0 }
                    itemView.findViewById<TextView>(R.id.rb).visibility = 
                        if (hasNoInterest) VISIBLE else GONE
                    
                    // A local that shadows the field selectedIndex and only tracks the period
                    // position here. The first period is preselected by default.
                    var selectedIndex = 0
                    installmentItems[selectedIndex].isSelected = true
                    installmentSelectIndex[index] = selectedIndex
                    
                    // 检查当前卡片的分期选择
                    currentCard?.run {
                        // If the cached card has a selected child, the last period with the same
                        // itemCode replaces the default. When none matches, indexOfLast gives -1
                        // and period 0 stays selected.
                        childItems?.firstOrNull { it.isSelected }?.itemCode?.let { code ->
                            selectedIndex = installmentItems.indexOfLast { it.itemCode == code }
                            if (selectedIndex >= 0) {
                                installmentItems[0].isSelected = false
                                installmentItems[selectedIndex].isSelected = true
                                installmentSelectIndex[index] = selectedIndex
                            }
                        }
                    }
                    
                    FontsUtil.changeTextFont(itemView.findViewById<TextView>(R.id.rg), 4097)
                    itemView.findViewById<TextView>(R.id.rg).text = 
                        installmentItems[installmentSelectIndex[index]].cusTotalAmount?.stripTrailingZeros()?.toPlainString() ?: ""
                    
                    adapter = PaymentTabAdapter(installmentItems).apply {
                        // Converts 6dp to pixels and rounds. Density 3.0 gives 18.5, truncated to
                        // 18, and density 1.5 gives 9.5, truncated to 9.
                        val spacing = (6 * context.resources.displayMetrics.density + 0.5f).toInt()
                        itemView.findViewById<RecyclerView>(R.id.i2).addItemDecoration(
                            GridSpacingItemDecoration(2, spacing, false)
                        )
                        itemView.findViewById<RecyclerView>(R.id.i2).adapter = this
                        // The listener captures this row's position and view, so a tap updates
                        // that row's slot and amount text.
                        setItemClickListener { parent, clickedView, position, id ->
                            onInstallmentItemSelected(
                                installmentItems,
                                this,
                                this@SelectInstallmentView,
                                index,
                                itemView,
                                parent,
                                clickedView,
                                position,
                                id
                            )
                        }
                    }
                }
            }
            
            val infoLayout = itemView.findViewById<View>(R.id.i1)
            val detailLayout = itemView.findViewById<RecyclerView>(R.id.i2)
            val checkBox = itemView.findViewById<CheckBox>(R.id.rc)
            
            // A row tap unchecks every other row's checkbox, flips this row's state and sets its
            // checkbox to match. Each setChecked that changes state runs the checkbox listener
            // below, which updates selectedIndex and the callbacks.
            itemView.setOnClickListener {
                itemViews.filterNot { it === itemView }.forEach { 
                    it.isSelected = false
                    itemCheckBoxes[itemViews.indexOf(it)].setChecked(false)
                }
                itemView.isSelected = !itemView.isSelected
                itemCheckBoxes[itemViews.indexOf(itemView)].setChecked(itemView.isSelected)
                detailLayout.visibility = if (itemView.isSelected) VISIBLE else GONE
                infoLayout.visibility = detailLayout.visibility
                
                if (cvvEnabled) {
                    itemView.findViewById<LinearLayout>(R.id.c0).visibility = detailLayout.visibility
                }
            }
            
            // When a new row is checked while another row was checked, unchecking the old row runs
            // its listener first. So onInstallmentSelected sees (-1, -1) and onValidityChanged
            // sees false before this row reports its own selection.
            checkBox.setOnCheckedChangeListener { 
                buttonView, isChecked ->
                with(itemView) {
                    // Relies on the checkbox sitting two levels below the row root, so that group
                    // is the row view. A layout change here would break the cast or target the
                    // wrong view.
                    val group = buttonView.parent.parent as ViewGroup
                    // Keeps the model's isSelected in step with the checkbox. The loop below
                    // clears it on every other row.
                    paymentMethodItem[index].isSelected = isChecked
                    
                    if (isChecked) {
                        itemViews.filterNot { it === group }.forEach { 
                            it.isSelected = false
                            val position = itemViews.indexOf(it)
                            itemCheckBoxes[position].setChecked(false)
                            paymentMethodItem[position].isSelected = false
                        }
                        group.isSelected = isChecked
                        detailLayout.visibility = if (isChecked) VISIBLE else GONE
                        infoLayout.visibility = detailLayout.visibility
                        
                        if (cvvEnabled) {
                            findViewById<LinearLayout>(R.id.c0).visibility = detailLayout.visibility
                        }
                        
                        // Redraws this row's period grid. adapter is null for rows without
                        // periods, so nothing happens for those rows.
                        adapter?.notifyDataSetChanged()
                        selectedIndex = index
                        onValidityChanged?.invoke(validateSelection())
                        // For a row without periods the second value stays -1, so
                        // validateSelection returns false.
                        onInstallmentSelected?.invoke(index, installmentSelectIndex[index])
                    } else {
                        group.isSelected = isChecked
                        detailLayout.visibility = if (isChecked) VISIBLE else GONE
                        infoLayout.visibility = detailLayout.visibility
                        
                        if (cvvEnabled) {
                            findViewById<LinearLayout>(R.id.c0).visibility = detailLayout.visibility
                        }
                        
                        // When this row's own checkbox is the one unchecked, no row is checked any
                        // more. The selection is cleared and both callbacks report empty.
                        if (itemCheckBoxes[index] === checkBox) {
                            selectedIndex = -1
                            onValidityChanged?.invoke(false)
                            onInstallmentSelected?.invoke(-1, -1)
                        }
                    }
                }
            }
            
            // 预选当前卡片
            if (currentCard != null && item.itemCode == currentCard.bankCode) {
                // Preselects the row whose itemCode equals the cached card's bankCode. The
                // CheckBoxClickTask is posted, so it runs on the row's UI thread queue after this
                // bind pass returns.
                itemView.isSelected = true
                itemView.post(CheckBoxClickTask(itemView))
            }
            
            // 处理CVV输入
            if (this.cvvEnabled) {
                // Each row's CVV field gets its own watcher, keyed by the row position.
                itemView.findViewById<TextInputLayout>(R.id.bz).editText?.addTextChangedListener(
                    CvvTextWatcher(itemView, this, index)
                )
                itemView.findViewById<ImageView>(R.id.c1).setOnClickListener(
                    InstallmentInfoClickListener(this)
                )
            } else {
                // Without CVV the input container stays hidden, and the click listeners above
                // never reveal it because they check cvvEnabled first.
                itemView.findViewById<LinearLayout>(R.id.c0).visibility = GONE
            }
        }
    }
}
