/*
 * Runnable that casts the activity's floor view to OrderSummaryView and passes the stored index to
 * setDividerVisibility when run.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity

import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.OrderSummaryView

internal class FloorIndexTask(
        private val activity: NewFillOrderActivity,
        private val index: Int
) : Runnable {
    override fun run() {
        ((activity as NewFillOrderMvpActivity<*, *>).floorView as OrderSummaryView).setDividerVisibility(index)
    }
}
