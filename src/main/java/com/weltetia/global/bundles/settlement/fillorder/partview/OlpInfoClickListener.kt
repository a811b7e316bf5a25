/*
 * Selects an OLP info entry together with its parent first-level payment item on tap; a repeat tap
 * on a selected entry does nothing.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.view.View
import com.weltetia.common.entity.PaymentMethod

class OlpInfoClickListener(
    private val olpInfoItem: PaymentMethod.OLPInfoItem,
    private val selectionListener: PaymentMethodFirstLevelItemView.ItemListener?,
    private val firstLevelItem: PaymentMethod.PaymentMethodItem1
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        if (!olpInfoItem.isSelected) {
            // Called while both flags are still unchanged; onPaymentSelected follows once both are
            // set.
            selectionListener?.onPaymentChanged()
            firstLevelItem.isSelected = true
            olpInfoItem.isSelected = true
            selectionListener?.onPaymentSelected()
        }
    }
}
