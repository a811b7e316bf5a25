/*
 * Click listener that calls finish on thisActivity of the given EmailPaymentFragment.
 */
package app.payment.email

import android.view.View

internal class CancelFinishListener(private val fragment: EmailPaymentFragment) : View.OnClickListener {
    override fun onClick(currentView: View) {
        fragment.thisActivity.finish()
    }
}
