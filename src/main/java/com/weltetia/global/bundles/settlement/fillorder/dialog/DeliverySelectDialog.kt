/*
 * Shows a bottom dialog, given 0.8f as its size argument, with a cancel icon, a title and a
 * DeliverySelectDetailView as its content. The view's clear callback dismisses the dialog, and its
 * select callback is the caller's function. The shipment is bound only after show(). Both context
 * and venderO2oShipment must be non-null.
 */
package com.weltetia.global.bundles.settlement.fillorder.dialog

import android.content.Context
import com.weltetia.common.entity.VenderO2oShipment
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.partview.DeliverySelectDetailView
import com.weltetia.global.bundles.settlement.fillorder.partview.PromiseBatch
import com.weltetia.global.sdk.ui.dialog.BottomWithButtonsDialog

object DeliverySelectDialog {

    @JvmStatic
    fun showDeliverySelectDialog(context: Context?, venderO2oShipment: VenderO2oShipment?, function: ((Boolean, PromiseBatch) -> Unit)?) {
        val dialog = BottomWithButtonsDialog(context, 0.8f)
        dialog.setCancelIcon(true)
        dialog.setTitle(context!!.resources.getString(R.string.i))
        val deliverySelectDetailView = DeliverySelectDetailView(context, null, 0)
        deliverySelectDetailView.clearListener = {
            dialog.dismiss()
        }
        deliverySelectDetailView.selectListener = function
        dialog.setContentView(deliverySelectDetailView)
        dialog.show()
        deliverySelectDetailView.bindShipment(venderO2oShipment!!)
    }
}
