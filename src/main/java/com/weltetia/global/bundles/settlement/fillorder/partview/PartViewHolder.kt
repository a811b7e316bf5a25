/*
 * Holds one RecyclerView row and looks up its title, price and subtitle TextViews lazily, each
 * only once, on first access.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltetia.global.bundles.settlement.feature.R

class PartViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val titleView by lazy {
        itemView.findViewById<TextView>(R.id.c2)
    }

    val priceView by lazy {
        itemView.findViewById<TextView>(R.id.c3)
    }

    val subtitleView by lazy {
        itemView.findViewById<TextView>(R.id.t_)
    }
}
