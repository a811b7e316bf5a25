/*
 * Selects a first-level payment item on click and does nothing if it is already selected;
 * onPaymentChanged runs before the flag is set and onPaymentSelected after it.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.view.View
import com.weltetia.common.entity.PaymentMethod

 class ItemSelectClickListener(private val item: PaymentMethod.PaymentMethodItem1,private val selectionListener: PaymentMethodFirstLevelItemView.ItemListener?):
    View.OnClickListener {

    override fun onClick(p0: View?) {
        if (!item.isSelected) {
          selectionListener?.onPaymentChanged()
            item.isSelected = true

            selectionListener?.onPaymentSelected()
        }
    }
}
