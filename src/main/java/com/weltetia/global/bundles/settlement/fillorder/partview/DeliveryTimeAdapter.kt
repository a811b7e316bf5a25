/*
 * Lists delivery time slots in an AdapterView and marks which slot row is activated. Each slot's
 * own selected flag decides this, unless a batch id is passed in, in which case matching that id
 * decides it. When the selected flag decides, getView also copies the selected slot into the
 * shared SelectedDeliveryState, so that state follows the rows as they are rendered. The get*
 * helpers let a caller read a slot's fields by position, for example after a tap.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.weltetia.common.entity.GsdShowO2oShipment
import com.weltetia.global.bundles.settlement.feature.R

class DeliveryTimeAdapter(
    private val deliveryTimes: List<GsdShowO2oShipment.DeliveryTime>,
    private val activatedBatchId: String?
) : BaseAdapter() {

    fun getBatchId(position: Int): String {
        return deliveryTimes[position].batchId
    }

    fun getSendPay(position: Int): String {
        return deliveryTimes[position].sendPay
    }

    fun getTimeRange(position: Int): String {
        return deliveryTimes[position].timeRange
    }

    fun getTimeRangeOrigin(position: Int): String {
        return deliveryTimes[position].timeRangeOrigin
    }

    override fun getCount(): Int {
        return deliveryTimes.size
    }

    override fun getItem(position: Int): Any {
        return deliveryTimes[position]
    }

    /**
     * Every row reports the same id of -1, so callers must tell rows apart by position.
     */
    override fun getItemId(position: Int): Long {
        return -1L
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new row is inflated on every call and convertView is ignored; parent must be non-null
        // or the !! throws.
        val inflater = LayoutInflater.from(parent!!.context)
        val view = inflater.inflate(R.layout.r, parent, false)

        val timeRangeTv: TextView? = view.findViewById(R.id.d_)
        if (timeRangeTv != null) {
            timeRangeTv.text = deliveryTimes[position].timeRange

        }

        val freightTv: TextView? = view.findViewById(R.id.d4)
        if (freightTv != null) {
            freightTv.text = deliveryTimes[position].freight
        }

        // Example: with activatedBatchId null and the second of three slots selected, rendering
        // that row writes its batchId and timeRange into SelectedDeliveryState.
        if (activatedBatchId == null) {
            view.isActivated = deliveryTimes[position].selected
            // 将选中的信息记录下来
            if (view.isActivated) {
                SelectedDeliveryState.batchId = deliveryTimes[position].batchId
                SelectedDeliveryState.timeRange = deliveryTimes[position].timeRange
                // A batch id of "0" stores timeRangeOrigin instead of sendPay, so the other of
                // these two fields keeps whatever an earlier render wrote.
                if (SelectedDeliveryState.batchId == "0") {
                    SelectedDeliveryState.timeRangeOrigin = deliveryTimes[position].timeRangeOrigin
                } else {
                    SelectedDeliveryState.sendPay = deliveryTimes[position].sendPay
                }
            }
        } else {
            // Strings are compared by content: activatedBatchId "12" activates only the row whose
            // batchId is "12", and with no match no row is activated.
            view.isActivated = TextUtils.equals(activatedBatchId, deliveryTimes[position].batchId)
        }

        return view
    }
}
