/*
 * Switches between a GSD delivery panel and a pickup panel, each selected through its own name
 * label. bindShipment works on a Gson copy of the shipment, fills the labels, picks the active
 * side from the support and selected flags and from gsdShowO2oShipments, and enables tab switching
 * only when both sides are supported. Both child panels feed their PromiseBatch into
 * selectListener with a flag: false for GSD and true for pickup. clearListener is copied into the
 * children when they are first looked up, so it must be set before then.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.weltetia.common.entity.VenderO2oShipment

class DeliverySelectDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = DEFAULT_FLAG
) : RelativeLayout(context, attrs) {
    /**
     * Holds the copy made in bindShipment; reading it before bindShipment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var venderO2oShipment: VenderO2oShipment
    var selectListener: ((Boolean, PromiseBatch) -> Unit)? = null
    /**
     * Copied into gsdView and pickupView only on their first access, so a later reassignment does
     * not reach them.
     */
    var clearListener: (() -> Unit)? = null

    val gsdNameView: TextView by lazy {
        findViewById<TextView>(com.weltetia.global.bundles.settlement.feature.R.id.cl)
    }
    val pickupNameView: TextView by lazy {
        findViewById<TextView>(com.weltetia.global.bundles.settlement.feature.R.id.cn)
    }
    val gsdView: DeliveryGsdDetailView by lazy {
        findViewById<DeliveryGsdDetailView>(com.weltetia.global.bundles.settlement.feature.R.id.co).apply {
            onConfirm = this@DeliverySelectDetailView.clearListener
        }
    }
    val pickupView: DeliveryPickupDetailView by lazy {
        findViewById<DeliveryPickupDetailView>(com.weltetia.global.bundles.settlement.feature.R.id.cp).apply {
            setClearListener(this@DeliverySelectDetailView.clearListener)
        }
    }

    init {
        LayoutInflater.from(context)
            .inflate(com.weltetia.global.bundles.settlement.feature.R.layout.z, this, true)
    }

    /**
     * true activates the pickup label and panel, false the GSD ones; INVISIBLE keeps the hidden
     * panel's space in the layout.
     */
    private fun updateSelection(status: Boolean) {
        gsdNameView.isActivated = !status
        pickupNameView.isActivated = status
        if (status) {
            gsdView.visibility = View.INVISIBLE
            pickupView.visibility = View.VISIBLE
        } else {
            gsdView.visibility = View.VISIBLE
            pickupView.visibility = View.INVISIBLE
        }
    }

    private fun onPickUpClick(view: View) {
        updateSelection(true)
        // Each pickup tap rebinds the pickup panel, which posts a new pickup data request.
        pickupView.bindShipment(venderO2oShipment, null)
    }

    private fun onGsdClick(view: View) {
        updateSelection(false)
    }

    fun bindShipment(venderO2oShipmentData: VenderO2oShipment) {
        // The JSON round trip gives a separate object, so later changes to venderO2oShipment do
        // not touch the caller's instance.
        venderO2oShipment = Gson().fromJson<VenderO2oShipment>(Gson().toJson(venderO2oShipmentData).toString(), VenderO2oShipment::class.java)

        gsdNameView.text = venderO2oShipment.gsdName
        pickupNameView.text = venderO2oShipment.pickUpName
        gsdNameView.visibility = if (venderO2oShipment.gsdSupport) View.VISIBLE else View.GONE
        pickupNameView.visibility = if (venderO2oShipment.pickUpSupport) View.VISIBLE else View.GONE
        // When both sides are supported and selected, GSD wins; when neither branch matches, the
        // current selection is left as is.
        when {
            venderO2oShipment.gsdSupport && venderO2oShipment.gsdSelected -> updateSelection(false)
            venderO2oShipment.pickUpSupport && venderO2oShipment.pickUpSelected -> updateSelection(true)
        }
        // gsdShowO2oShipments is read from the argument, not the copy. With an empty list or no
        // GSD support, the GSD label is hidden and pickup is forced active, overriding the choice
        // made above.
        if (venderO2oShipmentData.gsdShowO2oShipments.isNotEmpty() && venderO2oShipment.gsdSupport) {
            gsdNameView.visibility = View.VISIBLE
        } else {
            gsdNameView.visibility = View.GONE
            gsdView.bind(venderO2oShipment, null)
            updateSelection(true)
        }
        // Labels only switch sides when both are supported; otherwise taps on them do nothing
        // here.
        if (venderO2oShipment.gsdSupport && venderO2oShipment.pickUpSupport) {
            gsdNameView.setOnClickListener { view -> onGsdClick(view) }
            pickupNameView.setOnClickListener { view -> onPickUpClick(view) }
        }
        gsdView.onBatchSelected = {
            selectListener?.invoke(false, it)
        }
        // The GSD panel is bound on every call, while the pickup panel is bound only when pickup
        // is supported and selected, or later on a pickup tap.
        gsdView.bind(venderO2oShipment, null)
        pickupView.promiseListener = {
            selectListener?.invoke(true, it)
        }
        if (venderO2oShipment.pickUpSupport && venderO2oShipment.pickUpSelected) {
            pickupView.bindShipment(venderO2oShipment, null)
        }
    }

    companion object {
        private const val DEFAULT_FLAG = 0x0
    }
}
