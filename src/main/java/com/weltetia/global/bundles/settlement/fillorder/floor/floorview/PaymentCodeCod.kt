/*
 * Singleton function object; invoking it always returns "COD", typed as Any through its interface.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview

 internal object                                                                  PaymentCodeCod : () -> Any {
    override fun invoke(): String {
        return "COD"
    }
}
