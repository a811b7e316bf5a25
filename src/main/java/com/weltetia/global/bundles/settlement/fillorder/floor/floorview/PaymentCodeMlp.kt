/*
 * Stateless singleton function that returns the constant code "MLP" on every call.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview

 internal object                                 PaymentCodeMlp : () -> Any {
    override fun invoke(): String {
        return "MLP"
    }
}
