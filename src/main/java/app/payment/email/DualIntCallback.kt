/*
 * Forwards an Int pair to the host, calling updateFirstValue first and then updateSecondValue.
 */
package app.payment.email

internal class DualIntCallback(
    private val host: OlpPaymentHost
) : (Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int) {
        host.updateFirstValue(p1)
        host.updateSecondValue(p2)
    }
}
