/*
 * Binds payment method rows: description, logo, selection state and two optional extras from the
 * item's extMap, a service fee icon that opens a dialog and a web-banking-only note. Row clicks go
 * to an AdapterView.OnItemClickListener set from outside, with a null parent and the holder's
 * layout position as both position and id. Subclasses such as BankingPaymentAdapter call this
 * convert first, then adjust its views or replace its click handling.
 */
package payment.method.list

import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.common.ui.JDGlobalDialogFactory
import com.weltetia.common.utils.JDImageUtils
import com.weltetia.global.bundles.settlement.feature.R

open class PaymentBaseAdapter : BaseQuickAdapter<PaymentMethod.PaymentMethodItem2, BaseViewHolder> {

    private var itemClickListener: AdapterView.OnItemClickListener? = null

    constructor() : super(R.layout.ce)

    /**
     * A layout given here must contain the view ids that convert looks up.
     */
    constructor(layoutResId: Int) : super(layoutResId)

    fun setItemClickListener(itemClickListener: AdapterView.OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    fun getItemClickListener(): AdapterView.OnItemClickListener? {
        return itemClickListener
    }

    override fun createBaseViewHolder(view: View?): BaseViewHolder {
        return BaseViewHolder(view)
    }

    override fun convert(helper: BaseViewHolder, item: PaymentMethod.PaymentMethodItem2) {
        helper.setText(R.id.v2, item.itemDesc)
        JDImageUtils.displayImage(item.logoH5, helper.getView(R.id.jd))
        helper.getView<ImageView>(R.id.jk).isActivated = item.isSelected

        // Each branch sets visibility both ways because holders are recycled; a view left
        // untouched would keep the previous row's state.
        if (item.extMap.isNotEmpty()) {
            // Values are cast to String?, so a non-string value under either key throws
            // ClassCastException.
            val serviceFeeDesc = item.extMap["serviceFeeDesc"] as String?
            val onlyWebBankingDesc = item.extMap["onlyWebBankingDesc"] as String?
            if (serviceFeeDesc.isNullOrEmpty()) {
                helper.getView<ImageView>(R.id.nr).visibility = View.GONE
            } else {
                helper.getView<ImageView>(R.id.nr).visibility = View.VISIBLE
                // The listener captures this row's fee text, so each icon opens its own row's
                // description.
                helper.getView<ImageView>(R.id.nr).setOnClickListener { showServiceFeeDialog(serviceFeeDesc, it) }
            }
            if (onlyWebBankingDesc.isNullOrEmpty()) {
                helper.getView<TextView>(R.id.ns).visibility = View.GONE
            } else {
                helper.getView<TextView>(R.id.ns).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.ns).text = onlyWebBankingDesc
            }
        } else {
            helper.getView<ImageView>(R.id.nr).visibility = View.GONE
            helper.getView<TextView>(R.id.ns).visibility = View.GONE
        }

        helper.getView<ConstraintLayout>(R.id.j9).setOnClickListener {
            // The position is read when the click happens, not when the row was bound.
            val position = helper.layoutPosition
            itemClickListener?.onItemClick(null, helper.convertView, position, position.toLong())
        }
    }

    /**
     * Shows content in a dialog with one button labelled with R.string.ik; the button or a tap
     * outside closes it. getInstance()!! throws if the factory returns null.
     */
    private fun showServiceFeeDialog(content: String, view: View) {
        JDGlobalDialogFactory.getInstance()!!.apply {
            createJdDialogWithSingleButton(
                mContext,
                content,
                "",
                mContext.resources.getString(R.string.ik),
            ).let {
                it.setCanceledOnTouchOutside(true)
                // The listener holds this same dialog, so the button closes it.
                it.setOnPosButtonClickListener(DismissClickListener(it))
                it.show()
            }
        }
    }
}
