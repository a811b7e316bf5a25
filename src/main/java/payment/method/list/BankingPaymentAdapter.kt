/*
 * Lists mobile banking payment methods, greying out rows for which
 * MobileBankingPayHelper.canLaunchMobileBankingPay returned false and blocking their clicks with a
 * toast. setNewData fills a map from item code to that result, and convert and the click handler
 * read it. Launchable rows show their selection state and pass clicks to the listener held by
 * PaymentBaseAdapter.
 */
package payment.method.list

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.global.bundles.settlement.cashier.activity.MobileBankingPayHelper
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.jdsdk.JdSdk
import com.weltetia.jdsdk.widget.ToastUtils

class BankingPaymentAdapter : PaymentBaseAdapter(R.layout.cd) {

    // item code -> whether the mobile banking payment can be launched for it
    private val launchableMap = HashMap<String, Boolean>()

    override fun convert(helper: BaseViewHolder, item: PaymentMethod.PaymentMethodItem2) {
        // The base binding runs first, so the branches below override its selection icon: an
        // unlaunchable row always shows unactivated, even when item.isSelected is true.
        super.convert(helper, item)
        // A code missing from the map gives null, which counts as not launchable.
        if (launchableMap[item.itemCode] == true) {
            helper.getView<ImageView>(R.id.je).visibility = View.GONE
            helper.getView<TextView>(R.id.wn).visibility = View.GONE
            helper.getView<TextView>(R.id.v2).setTextColor(Color.parseColor("#1A1A1A"))
            helper.getView<ImageView>(R.id.jk).isActivated = item.isSelected
        } else {
            helper.getView<ImageView>(R.id.je).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.wn).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.v2).setTextColor(Color.parseColor("#CCCCCC"))
            helper.getView<ImageView>(R.id.jk).isActivated = false
        }

        // This replaces the click listener that the base convert set on the same view.
        helper.getView<ConstraintLayout>(R.id.j9).setOnClickListener {
            // The map is read again at click time, so a later setNewData changes what an already
            // bound row does when tapped.
            if (launchableMap[item.itemCode] == true) {
                val position = helper.layoutPosition
                getItemClickListener()?.onItemClick(
                    null,
                    helper.convertView,
                    position,
                    position.toLong()
                )
            } else {
                ToastUtils.shortToast(R.string.au)
            }
        }
    }

    override fun setNewData(data: MutableList<PaymentMethod.PaymentMethodItem2>?) {
        super.setNewData(data)
        // Items with the same code share one entry, and entries from earlier data are kept, never
        // cleared.
        data?.forEach { item: PaymentMethod.PaymentMethodItem2 ->
            launchableMap[item.itemCode] = MobileBankingPayHelper.canLaunchMobileBankingPay(
                JdSdk.getInstance().application.baseContext,
                item.itemCode
            )
        }
    }
}
