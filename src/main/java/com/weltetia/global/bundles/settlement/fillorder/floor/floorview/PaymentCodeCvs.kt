/*
 * Stateless singleton function that returns the constant code "CVS" on every call.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview

 internal object                                  PaymentCodeCvs : () -> Any
{
    override fun invoke(): String {
        return "CVS"
    }
}
