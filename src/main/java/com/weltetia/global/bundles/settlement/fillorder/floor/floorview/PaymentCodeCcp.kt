/*
 * Stateless singleton function that returns the constant code "CCP" on every call.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview

 internal object                                  PaymentCodeCcp : () -> Any
{
    override fun invoke(): String = "CCP"
}
