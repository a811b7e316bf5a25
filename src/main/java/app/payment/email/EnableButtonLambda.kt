/*
 * Sets the activated state of an InstallmentCardFragment's ra button to the Boolean it receives,
 * and throws if that view is not a Button.
 */
package app.payment.email

import android.widget.Button
import com.weltetia.global.bundles.settlement.feature.R

internal class EnableButtonLambda(private val fragment: InstallmentCardFragment) : (Boolean) -> Unit {
    override fun invoke(enableButton: Boolean) {
        (fragment.getCachedView(R.id.ra) as Button).isActivated =
                enableButton
    }
}
