/*
 * Binds PaymentMethodItem3 entries to a simple row that shows their description text and the logo
 * loaded from logoH5, with no click handling or selection state of its own.
 */
package payment.method.list

import android.view.View
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.common.utils.JDImageUtils
import com.weltetia.global.bundles.settlement.feature.R

class PaymentMethodAdapter :
    BaseQuickAdapter<PaymentMethod.PaymentMethodItem3, BaseViewHolder>(R.layout.o) {

    override fun createBaseViewHolder(view: View): BaseViewHolder {
        return BaseViewHolder(view)
    }

    override fun convert(helper: BaseViewHolder, item: PaymentMethod.PaymentMethodItem3) {
        helper.setText(R.id.vn, item.itemDesc)
        JDImageUtils.displayImage(item.logoH5, helper.getView(R.id.jf))
    }
}
