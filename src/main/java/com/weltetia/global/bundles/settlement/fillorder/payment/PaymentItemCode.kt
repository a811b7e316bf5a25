/*
 * Payment method codes. The constructor argument has no val, so it is not kept as a property.
 */
package com.weltetia.global.bundles.settlement.fillorder.payment

enum class PaymentItemCode(paymentMethod: String) {
    COD("COD"), CCP("CCP"), IST("IST"), OLP("OLP"), MLP("MLP"), CVS("CVS"), LINEPAY("LINEPAY"), DOLFIN("DOLFIN"), DOLFIN_DEFER("DOLFIN_DEFER")
}
