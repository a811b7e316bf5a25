/*
 * Holds one delivery batch: its date, id, promised time range and sendPay.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

data class PromiseBatch(
    val date: String,
    val batchId: String,
    val promiseTimeRange: String,
    val sendPay: String,
)
