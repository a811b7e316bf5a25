/*
 * Adapts OlpPaymentHost's Button R.id.ra into a Boolean callback that sets the button's activated
 * state.
 */
package app.payment.email

import android.widget.Button
import com.weltetia.global.bundles.settlement.feature.R

internal class ActivateButtonFunction(
    private val host: OlpPaymentHost
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        (host.findCachedViewById(R.id.ra) as Button).isActivated = p1
    }
}
