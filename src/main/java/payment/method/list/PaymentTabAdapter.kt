/*
 * RecyclerView adapter for tabs built from PaymentMethodItem3 entries, each showing a total
 * amount, the item code followed by a string resource, and interest details. A null list shows no
 * tabs. Tab clicks go to an AdapterView.OnItemClickListener set from outside, with the bound
 * position as both position and id. Selection comes from each item's isSelected at bind time, so a
 * change shows only after the row is bound again.
 */
package payment.method.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.jdsdk.utils.FontsUtil
import app.text.startBuilder

class PaymentTabAdapter(private val dataList: List<PaymentMethod.PaymentMethodItem3>?) :
    RecyclerView.Adapter<PaymentTabAdapter.TabViewHolder>() {

    private var itemClickListener: AdapterView.OnItemClickListener? = null

    fun setItemClickListener(itemClickListener: AdapterView.OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        // The position is fixed when the row is bound, not read at click time.
        holder.getContentView().setOnClickListener {
            itemClickListener?.onItemClick(
                null,
                holder.getContentView(),
                position,
                position.toLong()
            )
        }
        // getItemCount returns 0 for a null list, so this line is reached only when dataList is
        // non-null.
        holder.bindData(dataList!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        return TabViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.cp, parent, false)
        )
    }

    class TabViewHolder(private val contentView: View) :
        RecyclerView.ViewHolder(contentView) {

        /**
         * Amounts go through stripTrailingZeros and toPlainString, so 12.50 shows as 12.5 and
         * 100.00 as 100, not 1E+2; a null amount shows empty text.
         */
        fun bindData(item: PaymentMethod.PaymentMethodItem3) {
            (itemView.findViewById(R.id.rn) as TextView).text =
                item.periodCusTotalAmount?.stripTrailingZeros()?.toPlainString()
                    ?: ""
            (itemView.findViewById(R.id.rr) as TextView).text = startBuilder("x ")
                .append(item.itemCode).append(' ')
                .append(itemView.context.getString(R.string.bi))
                .toString()
            // Only an interest of exactly zero, such as 0.00, counts as zero here.
            itemView.findViewById<TextView>(R.id.rj).visibility =
                if (item.periodCusInterestAmount?.signum() == 0) View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(R.id.ro).text =
                item.periodCusInterestAmount?.stripTrailingZeros()?.toPlainString() ?: ""
            // Shown when the interest is nonzero or null, because null?.signum() is null and null
            // != 0; for a null interest the zero marker above stays hidden, so the group appears
            // with empty text.
            itemView.findViewById<Group>(R.id.rk).visibility =
                if (item.periodCusInterestAmount?.signum() != 0) View.VISIBLE else View.GONE
            itemView.findViewById<ImageView>(R.id.ri).visibility =
                if (item.isSelected) View.VISIBLE else View.GONE

            (itemView as ViewGroup).children.forEach { view: View ->
                view.isSelected = item.isSelected
            }
            // The children get isSelected and the row itself gets isActivated, both from
            // item.isSelected, so drawables keyed to either state follow the selection.
            itemView.isActivated = item.isSelected
            FontsUtil.changeTextFont(itemView.findViewById(R.id.rn) as TextView, 4097)
            FontsUtil.changeTextFont(itemView.findViewById(R.id.ro) as TextView, 4099)
        }

        fun getContentView(): View {
            return contentView
        }
    }

}
