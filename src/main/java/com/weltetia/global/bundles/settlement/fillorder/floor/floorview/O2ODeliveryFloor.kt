/*
 * Renders one store's O2O shipment choice between instant delivery and store pickup, as two
 * stacked cards. showData stores the shipment and storeId, replaces null String fields, then calls
 * refreshFirstFloor to build the option toggle and refreshSecondFloor to fill the detail card. The
 * selected mode is held only in the isActivated flags of the two option layouts, and
 * isSelectPickUp reads it back from there. Every user choice is reported through
 * PaymentActionCallback together with storeId. initView must run before showData, because both use
 * the lateinit views.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.weltetia.common.entity.NewCurrentOrder
import com.weltetia.common.entity.VenderO2oShipment
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.dialog.DeliverySelectDialog
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat
import com.weltetia.global.bundles.settlement.fillorder.listener.PaymentActionCallback
import com.weltetia.global.bundles.settlement.fillorder.partview.DeliveryItemContainer
import com.weltetia.global.bundles.settlement.fillorder.partview.DeliveryNoticeView
import com.weltetia.global.bundles.settlement.fillorder.track.FillOrderHelper
import com.weltetia.global.sdk.ui.view.RoundRectLayout
import com.weltetia.jdsdk.utils.DPIUtil
import com.weltetia.jdsdk.utils.FontsUtil
import java.lang.reflect.Field

class O2ODeliveryFloor(
    context: Context?,
    data: NewFillOrderFloorData?,
    mId: String?,
    parent: ViewGroup?
) : BaseNewFillOrderFloor(context, data, mId, parent) {

    /**
     * Assigned in showData; the click handler set up in initView reads it, and reading a lateinit
     * property before assignment throws.
     */
    lateinit var venderO2oShipment: VenderO2oShipment

    /**
     * Replaced from the template on every showData; while it is null, taps still update the UI but
     * nothing is notified.
     */
    private var mPayAndShipmentClick: PaymentActionCallback? = null

    /**
     * Sent back with every selection so the callback knows which store's shipment changed.
     */
    lateinit var storeId: String

    lateinit var deliveryShipping: DeliveryItemContainer

    lateinit var deliveryInfo: DeliveryItemContainer

    lateinit var instantDeliveryLayout: View

    lateinit var pickupLayout: View

    lateinit var instantDeliveryTitle: TextView

    lateinit var pickupTitle: TextView

    /**
     * Looked up again each time the pickup content layout is set.
     */
    lateinit var deliveryAddressText: TextView

    lateinit var deliveryTimeTipView: TextView

    /**
     * This field and the other delivery views are looked up again whenever refreshSecondFloor sets
     * the delivery content layout.
     */
    lateinit var deliveryTimeView: TextView

    lateinit var deliveryMore: ImageView

    lateinit var deliveryFareView: TextView

    lateinit var noticeView: DeliveryNoticeView

    override fun createLayout(): Int {
        return R.layout.bw
    }

    override fun initView() {
        // The top card gets rounded top corners and deliveryInfo gets rounded bottom corners, so
        // the two cards read as one block.
        deliveryShipping = findViewById(R.id.d0)
        deliveryInfo = findViewById(R.id.cc)
        (deliveryShipping as RoundRectLayout).setRadius(
            DPIUtil.dip2px(12f),
            DPIUtil.dip2px(12f),
            0f,
            0f
        )
        deliveryShipping.setContentLayout(R.layout.w)
        instantDeliveryTitle = findViewById(R.id.i6)
        instantDeliveryLayout = findViewById(R.id.i5)
        pickupTitle = findViewById(R.id.ow)
        pickupLayout = findViewById(R.id.ov)
        deliveryInfo.setDividerVisible(true)
        (deliveryInfo as RoundRectLayout).setRadius(
            0f,
            0f,
            DPIUtil.dip2px(12f),
            DPIUtil.dip2px(12f)
        )
        FillOrderHelper.setClickWithTrigger(deliveryInfo, 1500L) {
            // In delivery mode with an empty gsdShowO2oShipments list there is nothing to choose,
            // so no dialog opens; in pickup mode the dialog always opens.
            if (!isSelectPickUp() && venderO2oShipment.gsdShowO2oShipments.isEmpty()) return@setClickWithTrigger
            // isPickUp and promiseBatch come from the dialog's choice and are forwarded unchanged
            // with storeId.
            DeliverySelectDialog.showDeliverySelectDialog(context, venderO2oShipment) { isPickUp, promiseBatch ->
                mPayAndShipmentClick?.onPaymentOptionSelected(storeId, isPickUp, promiseBatch)
            }
        }
        noticeView = findViewById(R.id.ch)
    }

    override fun onDestroyView() {
    }

    override fun showData(template: NewFillOrderFloorTemplate) {
        // Templates that are not a NewCurrentOrder, or that have no vender commodity, are ignored,
        // and the floor keeps what it showed before.
        if (template.mData !is NewCurrentOrder) return
        val venderOrderCommodity = template.mVenderOrderCommodity ?: return
        mPayAndShipmentClick = template.mPaymentAndShipClickListener
        venderO2oShipment = venderOrderCommodity.shipmentMap.venderO2oShipment
        storeId = venderOrderCommodity.storeId
        // 将为 null 的 String 字段置为空串，避免空指针
        val declaredFields: Array<Field> = venderO2oShipment.javaClass.getDeclaredFields()
        for (i in declaredFields.indices) {
            val field: Field = declaredFields[i]
            field.isAccessible = true
            if (field.type == String::class.java) {
                if (field[venderO2oShipment] == null) {
                    field[venderO2oShipment] = ""
                }
            }
        }
        // The order matters: refreshFirstFloor sets the activated flags, and refreshSecondFloor
        // reads them through isSelectPickUp.
        refreshFirstFloor()
        refreshSecondFloor()
        noticeView.setNoticeText(venderO2oShipment.pickUpTips)
    }

    private fun refreshFirstFloor() {
        deliveryShipping.setImageBackground(R.drawable.e2)
        deliveryShipping.setTitleText(venderO2oShipment.iconTile)
        instantDeliveryTitle.text = venderO2oShipment.gsdName
        pickupTitle.text = venderO2oShipment.pickUpName
        instantDeliveryLayout.visibility = if (venderO2oShipment.gsdSupport) View.VISIBLE else View.GONE
        pickupLayout.visibility = if (venderO2oShipment.pickUpSupport) View.VISIBLE else View.GONE
        // If both modes are supported and selected, delivery wins. If neither is both supported
        // and selected, the activated flags keep their earlier values, which start out false and
        // so lead to delivery content.
        if (venderO2oShipment.gsdSupport && venderO2oShipment.gsdSelected) {
            updateSelectState(false)
        } else if (venderO2oShipment.pickUpSupport && venderO2oShipment.pickUpSelected) {
            updateSelectState(true)
        }
        // Tap listeners are attached only when both modes are supported; with a single mode the
        // toggle cannot be tapped.
        if (venderO2oShipment.gsdSupport && venderO2oShipment.pickUpSupport) {
            instantDeliveryLayout.setOnClickListener {
                updateSelectState(false)
                refreshSecondFloor()
                // A toggle tap picks no time batch, so promiseBatch is null.
                mPayAndShipmentClick?.onPaymentOptionSelected(storeId, false, null)
            }
            pickupLayout.setOnClickListener {
                updateSelectState(true)
                refreshSecondFloor()
                mPayAndShipmentClick?.onPaymentOptionSelected(storeId, true, null)
            }
        }
    }

    private fun refreshSecondFloor() {
        if (isSelectPickUp()) {
            // Setting a new content layout changes the card's child views, so each branch looks
            // its views up again before filling them.
            deliveryInfo.setContentLayout(R.layout.x)
            deliveryAddressText = deliveryInfo.findViewById(R.id.ck)
            displayPickupAddress()
            noticeView.visibility = View.VISIBLE
        } else {
            deliveryInfo.setContentLayout(R.layout.p)
            deliveryTimeTipView = deliveryInfo.findViewById(R.id.c_)
            deliveryTimeView = deliveryInfo.findViewById(R.id.c9)
            deliveryFareView = deliveryInfo.findViewById(R.id.c8)
            FontsUtil.changeTextFont(deliveryFareView, 4099)
            deliveryMore = deliveryInfo.findViewById(R.id.c7)
            displayDeliveryTime()
            noticeView.visibility = View.GONE
        }
    }

    private fun updateSelectState(isPickUp: Boolean) {
        // Exactly one of the two layouts is activated after this call, and that flag is the only
        // record of the current mode.
        instantDeliveryLayout.isActivated = !isPickUp
        pickupLayout.isActivated = isPickUp
        if (isPickUp) {
            deliveryInfo.setImageBackground(R.drawable.e4)
            deliveryInfo.setTitleText(venderO2oShipment.pickUpIconTitle)
            noticeView.visibility = View.VISIBLE
        } else {
            deliveryInfo.setImageBackground(R.drawable.e5)
            deliveryInfo.setTitleText(venderO2oShipment.gsdDeliveryTimeTile)
            noticeView.visibility = View.GONE
        }
    }

    private fun isSelectPickUp(): Boolean {
        // Reads the view flag rather than the shipment's selected fields, so a local tap takes
        // effect without changing venderO2oShipment.
        return pickupLayout.isActivated
    }

    private fun displayDeliveryTime() {
        deliveryTimeTipView.text = venderO2oShipment.gsdPromiseDateDesc
        deliveryTimeView.text = venderO2oShipment.gsdTime
        deliveryFareView.text = venderO2oShipment.gsdFreight
        if (venderO2oShipment.gsdShowO2oShipments.isEmpty()) {
            deliveryTimeView.visibility = View.GONE
            // INVISIBLE, unlike GONE, keeps the arrow's space in the row; the else branch leaves
            // deliveryMore's visibility untouched.
            deliveryMore.visibility = View.INVISIBLE
        } else {
            deliveryTimeView.visibility = View.VISIBLE
        }
    }

    private fun displayPickupAddress() {
        deliveryAddressText.text = venderO2oShipment.pickUpStoreAddress
    }

    override fun setOrderMat(orderMta: MatBase) {
    }

    override fun setAutoSubmitOrderMat(autoMta: AutoSubmitOrderMat) {
    }

    override fun setSubmitOrderMat(submitOrderMat: SubmitOrderMat) {
    }

    override fun setBeforeSubmitOrderMat(submitOrderMat: BeforeSubmitOrderMat) {
    }

    override fun setAfterSubmitOrderSuccessMat(successMat: AfterSubmitOrderSuccessMat) {
    }


}
