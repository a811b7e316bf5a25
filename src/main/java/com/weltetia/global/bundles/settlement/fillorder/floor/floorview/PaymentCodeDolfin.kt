/*
 * Singleton function object; each call returns the same string "DOLFIN" with no state.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview

 internal object                                  PaymentCodeDolfin : () -> Any {
    override fun invoke(): String {
        return "DOLFIN"
    }
}
