/*
 * Singleton function object; each call returns the same string "LINEPAY" with no state.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview

internal object                                     PaymentCodeLinepay : () -> Any {
    override fun invoke(): String {
        return "LINEPAY"
    }
}
