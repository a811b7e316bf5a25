/*
 * Lists delivery dates in a RecyclerView and shows the delivery time batches for the chosen date
 * as titled grid sections, then reports the confirmed batch. bind() must run first: it loads the
 * shipments, picks the date and builds the sections. Tapping a date rebuilds the sections. Tapping
 * a time slot goes through GridItemClickHandler to onGridItemClick, which records the slot in the
 * shared SelectedDeliveryState, flags the choice on the shipment data and rebuilds. The confirm
 * button turns the recorded slot into a PromiseBatch, then fires onBatchSelected followed by
 * onConfirm.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltetia.common.entity.GsdShowO2oShipment
import com.weltetia.common.entity.VenderO2oShipment
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.jdsdk.utils.DPIUtil

class DeliveryGsdDetailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs) {
    /**
     * Receives each confirmed batch from batchClickHandler, after selectedBatch has been updated.
     */
    var onBatchSelected: ((PromiseBatch) -> Unit)? = null
    /**
     * Invoked after onBatchSelected, only when the confirm button accepts a selection.
     */
    var onConfirm: (() -> Unit)? = null

    private val recyclerView: RecyclerView by lazy { findViewById(R.id.cb) }
    private val batchContainer: ViewGroup by lazy { findViewById(R.id.ca) }
    private val confirmButton: Button by lazy { findViewById(R.id.ta) }

    /**
     * Assigned only in bind(), so buildBatchViews and grid clicks depend on bind() having run.
     */
    private lateinit var shipments: List<GsdShowO2oShipment>
    /**
     * Index of the shown date in shipments, and onGridItemClick reads it. It is kept across bind()
     * calls unless it falls out of range.
     */
    private var selectedIndex: Int = 0
    /**
     * Reset to null by bind(), so a slot is pre-selected only within one binding.
     */
    private var selectedBatch: PromiseBatch? = null

    /**
     * Tapping a date moves selectedIndex to it and rebuilds that date's batch sections.
     */
    private val adapter = ShipmentDateAdapter { index, shipment ->
        selectedIndex = index
        buildBatchViews()
    }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.s, this, true)
        // Set after inflation, because the lazy lookup needs the inflated layout.
        recyclerView.adapter = adapter
    }

    fun bind(venderO2oShipment: VenderO2oShipment, curPromiseBatch: PromiseBatch?) {
        selectedBatch = null
        shipments = venderO2oShipment.gsdShowO2oShipments
        if (shipments.isNotEmpty()) {
            // If several shipments are flagged selected, the last one wins; if none, selectedIndex
            // keeps its previous value, or 0 if that is out of range.
            if (selectedIndex >= shipments.size) selectedIndex = 0
            for (i in shipments.indices) {
                if (shipments[i].selected) {
                    selectedIndex = i
                }
            }
            adapter.selectedPosition = selectedIndex
            adapter.setItems(shipments)
            buildBatchViews()
        }
    }

    private fun buildBatchViews() {
        val shipment = shipments[selectedIndex]
        // Old sections are removed, so each rebuild shows only the current date's batches.
        batchContainer.removeAllViews()

        // This local shadows the onBatchSelected property. A reported slot becomes a PromiseBatch
        // stamped with the shown date and goes through batchClickHandler.
        val onBatchSelected: (batchId: String, timeRange: String, sendPay: String) -> Unit = { batchId, timeRange, sendPay ->
            batchClickHandler(
                    PromiseBatch(
                            shipment.date, batchId, timeRange, sendPay
                    )
            )
        }

        // The stored batch is pre-selected only when it belongs to the shown date
        val getBatchId =
            if (TextUtils.equals(shipment.date, selectedBatch?.date)) selectedBatch?.batchId else null
        // Each batch group becomes one titled section. A null or empty list leaves the container
        // empty.
        shipment.promiseBatchs?.let {
            if (it.isNotEmpty()) {
                it.forEach { batchs ->
                    addSection(batchContainer, batchs.title, batchs.list, getBatchId, onBatchSelected)
                }
            }
        }
    }

    // Marks the shipment at selectedIndex and its time slots matching batchId as selected, clearing all others
    private fun applySelection(selectedIndex: Int, batchId: String) {
        // With selectedIndex 1 and batchId "7", shipment 1 is flagged selected and only its slots
        // with id "7" stay selected, while every slot on other dates is cleared.
        shipments.forEachIndexed { index, pair ->
            if (index == selectedIndex) {
                pair.selected = true
                pair.promiseBatchs.forEach {
                    it.list.forEach {
                        it.selected = it.batchId == batchId
                    }
                }
            } else {
                pair.selected = false
                pair.promiseBatchs.forEach {
                    it.list.forEach {
                        it.selected = false
                    }
                }
            }
        }
    }

    private fun addSection(
        parent: ViewGroup,
        title: String,
        deliveryTimes: List<GsdShowO2oShipment.DeliveryTime>,
        selectedBatchId: String?,
        onBatchSelected: (batchId: String, timeRange: String, sendPay: String) -> Unit,
    ) {
        // Inflated without attaching, so it can be filled before the addView below.
        val section = LayoutInflater.from(context).inflate(R.layout.q, parent, false)
        val tvTitle = section.findViewById<TextView>(R.id.hg)
        tvTitle?.text = title
        val flexBoxGridLayout = section.findViewById<FlexBoxGridLayout>(R.id.hf)
        // The first entry sets the layout: batch id "0" gives one column, any other id gives two.
        // An empty list gives two columns.
        flexBoxGridLayout.setColumnCount(if (deliveryTimes.firstOrNull()?.batchId == "0") 1 else 2)
        flexBoxGridLayout.setColumnSpacing(DPIUtil.dip2px(12f))

        // Each section gets its own adapter, and onGridItemClick reads slot fields back from it by
        // position.
        val adapter = DeliveryTimeAdapter(deliveryTimes, selectedBatchId)
        flexBoxGridLayout.adapter = adapter
        flexBoxGridLayout.setOnItemClickListener(GridItemClickHandler(flexBoxGridLayout, this))
        parent.addView(section)
        // Every section replaces this listener, so the listener from the last section built is
        // active. All sections from one build share the same onBatchSelected.
        confirmButton.setOnClickListener {
            // Confirm does nothing until the shown date is flagged selected, either by
            // applySelection after a slot tap or by the bound data.
            if (shipments.getOrNull(selectedIndex)?.selected == true) {
                // For batch id "0", timeRangeOrigin is sent in place of timeRange. sendPay is
                // whatever value was stored last.
                if (SelectedDeliveryState.batchId == "0") {
                    onBatchSelected(SelectedDeliveryState.batchId, SelectedDeliveryState.timeRangeOrigin, SelectedDeliveryState.sendPay)
                } else {
                    onBatchSelected(SelectedDeliveryState.batchId, SelectedDeliveryState.timeRange, SelectedDeliveryState.sendPay)
                }
                onConfirm?.invoke()
            }
        }
    }

    /**
     * Stores the choice, so a rebuild pre-selects it while the same date is shown, then forwards
     * it to the onBatchSelected property.
     */
    private val batchClickHandler: (PromiseBatch) -> Unit = { promiseBatch ->
        selectedBatch = promiseBatch
        onBatchSelected?.invoke(promiseBatch)
    }

    companion object {
        /** FlexBoxGridLayout reports a tapped time batch here through GridItemClickHandler. */
        @JvmStatic
        fun onGridItemClick(flexBoxGridLayout: FlexBoxGridLayout, view: DeliveryGsdDetailView, parent: FlexBoxGridLayout, v: View, position: Int) {
            // The choice lives in the shared SelectedDeliveryState object, so it outlives the
            // section views that the rebuild below discards.
            SelectedDeliveryState.batchId = (flexBoxGridLayout.adapter as DeliveryTimeAdapter).getBatchId(position)

            SelectedDeliveryState.timeRange = (flexBoxGridLayout.adapter as DeliveryTimeAdapter).getTimeRange(position)
            // For id "0", only timeRangeOrigin is refreshed and sendPay keeps its earlier value.
            // For other ids, only sendPay is refreshed.
            if (SelectedDeliveryState.batchId == "0") {
                SelectedDeliveryState.timeRangeOrigin = (flexBoxGridLayout.adapter as DeliveryTimeAdapter).getTimeRangeOrigin(position)
            } else {
                SelectedDeliveryState.sendPay = (flexBoxGridLayout.adapter as DeliveryTimeAdapter).getSendPay(position)
            }
            // Flags are set on the data before the rebuild, which lets the confirm button's
            // selected check pass. The rebuild recreates every section, including the one just
            // tapped.
            view.applySelection(view.selectedIndex, SelectedDeliveryState.batchId)
            view.buildBatchViews()
        }
    }
}
