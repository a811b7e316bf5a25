/*
 * Wraps one StringResultCallback invocation and its stored result in a Runnable so CashierRequest
 * can post it to a Handler for later delivery.
 */
package com.weltetia.global.bundles.settlement.fillorder.route

import com.jd.framework.json.JDJSONObject

internal class CallbackRunnable(
    private val callback: CashierRequest.StringResultCallback,
    private val success: Boolean,
    private val response: JDJSONObject?
) : Runnable {
    override fun run() {
        callback.onResult(success, response)
    }
}
