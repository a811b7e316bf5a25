/*
 * Stateless singleton function that returns the constant code "IST" on every call.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview

 internal object                                  PaymentCodeIst : () -> Any
{
    override fun invoke(): String {
        return "IST"
    }
}
