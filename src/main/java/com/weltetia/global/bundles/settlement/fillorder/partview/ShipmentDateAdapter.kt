/*
 * RecyclerView adapter for shipment date choices. setItems swaps the list and refreshes all rows.
 * Each row shows the date and, when present, the week text. A row with store status 2 shows its
 * subtitle view instead, and the row at selectedPosition gets a white background. Tapping a row
 * that is not status 2 moves selectedPosition, reports the position and item to onItemClick, then
 * refreshes every row so the old and new selection repaint.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltetia.common.entity.GsdShowO2oShipment
import com.weltetia.global.bundles.settlement.feature.R

class ShipmentDateAdapter(private val onItemClick: (Int, GsdShowO2oShipment) -> Unit) : RecyclerView.Adapter<PartViewHolder>() {
    private var items: List<GsdShowO2oShipment>? = null
    /**
     * Starts at 0, so the first row is highlighted before any tap; setItems does not reset it.
     */
    var selectedPosition = 0

    fun setItems(items: List<GsdShowO2oShipment>?) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so no row is bound before setItems supplies a list.
        return items?.size?: 0
    }

    override fun onBindViewHolder(holder: PartViewHolder, position: Int) {
        val items = items!!
        holder.titleView.text = items[position].date
        // The week text is hidden first and shown only when week is non-null; status 2 hides it
        // again below.
        holder.priceView.visibility = View.GONE
        items[position].week?.also {
            holder.priceView.text = it
            holder.priceView.setTextColor(Color.parseColor("#CCCCCC"))
            holder.priceView.visibility = View.VISIBLE
        }
        val storeStatus = items[position].storeStatus
        if (storeStatus == 2) {
            holder.titleView.setTextColor(Color.parseColor("#CCCCCC"))
            holder.priceView.visibility = View.GONE
            holder.subtitleView.visibility = View.VISIBLE
        } else {
            holder.titleView.setTextColor(Color.parseColor("#1A1A1A"))
            holder.priceView.setTextColor(Color.parseColor("#1A1A1A"))
            if (items[position].week != null) holder.priceView.visibility = View.VISIBLE
            holder.subtitleView.visibility = View.GONE
        }
        val data = items[position]

        // Both backgrounds are set explicitly, so a recycled holder loses any old highlight.
        if (selectedPosition == position) {
            holder.itemView.setBackgroundColor(Color.WHITE)
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        }

        // position and data are captured at bind time. notifyDataSetChanged rebinds every row
        // after each selection, which refreshes these captures.
        holder.itemView.setOnClickListener {
            // dates with store status 2 cannot be selected
            if (storeStatus != 2) {
                selectedPosition = position
                onItemClick.invoke(position, data)
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.u, parent, false)
        return PartViewHolder(view)
    }
}
