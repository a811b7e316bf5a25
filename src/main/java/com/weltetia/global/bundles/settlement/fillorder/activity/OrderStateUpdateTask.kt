/*
 * Runnable that refreshes the activity's floors, floor view and header from the given order, then
 * reports tracking parameters, recomputing extraParam first only while autoParamsTracked is false.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity

import com.weltetia.common.entity.NewCurrentOrder

internal class OrderStateUpdateTask(
        private val activity: NewFillOrderActivity,
        private val order: NewCurrentOrder?
) : Runnable {

    override fun run() {
        NewFillOrderActivity.refreshFloors(activity, order)
        activity.updateFloorView(order)
        activity.updateHeaderFloor(order)

        if (!activity.autoParamsTracked) {
            // Shadows the constructor's order, so the tag reads activity.currentOrder. A
            // split-time order with midSmallJZD gives "11" if a time is selected, else "12". No
            // promise gives "13", a promise without midSmallJZD gives "14", not split-time gives
            // "20", and no order gives "NULL".
            val order = activity.currentOrder
            activity.extraParam = if (order != null) {
                if (order.isSplitTime) {
                    val promise = order.jdShipment.midSmallPromise
                    if (promise != null) {
                        if (promise.midSmallJZD != null) {
                            if (order.jdShipment.hasSelectedTime) "11" else "12"
                        } else {
                            "14"
                        }
                    } else {
                        "13"
                    }
                } else {
                    "20"
                }
            } else {
                "NULL"
            }
        }

        // Runs even when autoParamsTracked skips recomputing the tag.
        NewFillOrderActivity.trackAutoParams(activity)
    }

}
