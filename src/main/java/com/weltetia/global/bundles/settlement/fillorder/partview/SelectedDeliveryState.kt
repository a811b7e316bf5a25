/*
 * Process-wide delivery choice, written by DeliveryTimeAdapter.getView when it renders a selected
 * row.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

object SelectedDeliveryState {
    var batchId = ""
    var timeRange = ""
    var sendPay = ""
    var timeRangeOrigin = ""
}
