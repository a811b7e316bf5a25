/*
 * Singleton function object; each call returns "DOLFIN_DEFER", distinct from the plain "DOLFIN"
 * object.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview

 internal object                                  PaymentCodeDolfinDefer : () -> Any {
    override fun invoke(): String {
        return "DOLFIN_DEFER"
    }
}
