/*
 * Shows a pickup store's tips, opening time, address and map marker, and reports the user's
 * confirmation. bindShipment stores the shipment, registers this view with the default EventBus
 * and posts a "getPickUpData" BaseEvent carrying the pickup coordinates. A GisDirectModel
 * delivered on the main thread then relabels the marker with the first leg's distance and makes
 * the map area open PickUpRouterMapActivity. Bus registration follows the view's window
 * attachment, and pressing confirm calls promiseListener and then clearListener.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weltetia.cleanmvp.common.BaseEvent
import com.weltetia.common.entity.VenderO2oShipment
import com.weltetia.global.amon.global_map.base.JDLatLng
import com.weltetia.global.amon.global_map.jdc.marker.JDMarkerView
import com.weltetia.global.bundles.settlement.fillorder.activity.PickUpRouterMapActivity
import com.weltetia.global.bundles.settlement.fillorder.model.GisDirectModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeliveryPickupDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = DEFAULT_FLAG
) : LinearLayout(context, attrs) {
    /**
     * Set by bindShipment; openRouteMap reads the store address and name from it, and
     * onAttachedToWindow re-registers with the bus only when it is non-null.
     */
    private var shipment: VenderO2oShipment? = null
    /**
     * Receives the PromiseBatch produced by the confirm button; DeliverySelectDetailView assigns
     * it so the batch is forwarded to its selectListener as a pickup choice.
     */
    var promiseListener: ((PromiseBatch) -> Unit)? = null
    private var clearListener: (() -> Unit)? = null

    /**
     * Declared as View but looked up as JDMarkerView, so both marker updates cast it back before
     * use.
     */
    private val mapView: View by lazy {
        findViewById<JDMarkerView>(com.weltetia.global.bundles.settlement.feature.R.id.ms)
    }
    private val storeTimeView: TextView by lazy {
        findViewById(com.weltetia.global.bundles.settlement.feature.R.id.v5)
    }
    private val storeAddrView: TextView by lazy {
        findViewById(com.weltetia.global.bundles.settlement.feature.R.id.uz)
    }
    private val tipsView: TextView by lazy {
        findViewById(com.weltetia.global.bundles.settlement.feature.R.id.yd)
    }
    private val selectButton: Button by lazy {
        findViewById(com.weltetia.global.bundles.settlement.feature.R.id.te)
    }
    private val mapRootView: View by lazy {
        findViewById(com.weltetia.global.bundles.settlement.feature.R.id.mr)
    }
    /**
     * Reads promiseListener at call time, so assigning the listener after construction still takes
     * effect.
     */
    private val promise = object : (PromiseBatch) -> Unit {
        override fun invoke(promiseBatch: PromiseBatch) {
            promiseListener?.invoke(promiseBatch)
        }
    }

    /**
     * Inflates the layout into this view, attached as children, so the lazy lookups above can find
     * their ids on first access.
     */
    init {
        LayoutInflater.from(context)
            .inflate(com.weltetia.global.bundles.settlement.feature.R.layout.y, this, true)
    }

    /**
     * If no shipment is bound yet, the store address and name extras are null; only the route
     * model is guaranteed.
     */
    private fun openRouteMap(gisDirectModel: GisDirectModel, view: View) {
        val intent = Intent(context,
            PickUpRouterMapActivity::class.java)
        intent.putExtra("shopAddress", shipment?.pickUpStoreAddress)
        intent.putExtra("shopName", shipment?.JDCombineStoreName)
        intent.putExtra("gisDirectModel", gisDirectModel)
        ContextCompat.startActivity(context, intent, Bundle())
    }

    /**
     * The selection is reported first and clearListener runs second, so a handler that clears the
     * panel acts after the batch is delivered.
     */
    private fun onConfirmClick(view: View) {
        promise.invoke(PromiseBatch("", "", "", ""))
        clearListener?.invoke()
    }

    fun setClearListener(value: (() -> Unit)?) {
        clearListener = value
    }

    fun bindShipment(venderO2oShipment: VenderO2oShipment, promiseBatch: PromiseBatch?) {
        shipment = venderO2oShipment
        val params = Bundle()
        // Packs both coordinates into one comma-separated string, e.g. 31.2 and 121.5 become
        // "31.2,121.5".
        params.putString("Latitude", venderO2oShipment.pickUpLatitude.toString() + "," + venderO2oShipment.pickUpLongitude)
        val event2 = BaseEvent("getPickUpData")
        event2.setBundle(params)
        // Registering before posting lets a GisDirectModel posted in reply reach
        // onEventMainThread; the check matters because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        EventBus.getDefault().post(event2)

        tipsView.text = venderO2oShipment.pickUpTips
        storeTimeView.text = context.resources.getString(
            com.weltetia.global.bundles.settlement.feature.R.string.e) + ": " + venderO2oShipment.pickUpStoreTime
        storeAddrView.text = context.resources.getString(
            com.weltetia.global.bundles.settlement.feature.R.string.c3) + ": " + venderO2oShipment.pickUpStoreAddress

        // The marker first shows the store position with an empty label; the distance text arrives
        // later through onEventMainThread.
        selectButton.setOnClickListener { view -> onConfirmClick(view) }
        (mapView as JDMarkerView).setLocationWithText(
            JDLatLng(venderO2oShipment.pickUpLatitude, venderO2oShipment.pickUpLongitude),
            ""
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(gisDirectModel: GisDirectModel) {
        val model = gisDirectModel
        // With no legs nothing is updated: the marker keeps its label and no click handler is
        // attached to the map area here.
        if (model.legs == null || model.legs.isEmpty()) {
            return
        }
        (mapView as JDMarkerView).setLocationWithText(
            JDLatLng(
                model.legs[0].end_location.lat,
                model.legs[0].end_location.lng
            ),
            model.legs[0].distance.text
        )
        // The route screen can only be opened after a route has arrived; a later model replaces
        // this handler with one carrying the newer route.
        mapRootView.setOnClickListener { view -> openRouteMap(model, view) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skipped for a view that was never bound, so it does not receive route events before
        // bindShipment has posted a request.
        if (shipment != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        // Unregistering on detach stops the bus from holding and calling this view after it leaves
        // the window.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDetachedFromWindow()
    }

    companion object {
        private const val DEFAULT_FLAG = 0x0
    }
}
