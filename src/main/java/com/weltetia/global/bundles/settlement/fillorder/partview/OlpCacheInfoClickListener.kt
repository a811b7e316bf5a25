/*
 * Selects a cached OLP entry together with its parent first-level payment item on click, with no
 * effect if the entry is already selected.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.view.View
import com.weltetia.common.entity.PaymentMethod

class OlpCacheInfoClickListener(
    private val olpCacheInfoItem: PaymentMethod.OLPCacheInfoItem,
    private val selectionListener: PaymentMethodFirstLevelItemView.ItemListener?,
    private val firstLevelItem: PaymentMethod.PaymentMethodItem1
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        if (!olpCacheInfoItem.isSelected) {
            // Runs before either flag changes, so the listener still sees the earlier selection.
            selectionListener?.onPaymentChanged()
            firstLevelItem.isSelected = true
            olpCacheInfoItem.isSelected = true
            selectionListener?.onPaymentSelected()
        }
    }
}
