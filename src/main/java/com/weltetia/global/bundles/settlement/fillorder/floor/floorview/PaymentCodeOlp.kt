/*
 * Singleton function object; callers typed as () -> Any receive "OLP" only as Any.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview

 internal object                                  PaymentCodeOlp : () -> Any
{
    override fun invoke(): String {
        return "OLP"
    }
}
