/*
 * Click listener that calls finish on thisActivity of the given OlpPaymentHost.
 */
package app.payment.email

import android.view.View

internal class CloseFinishListener(private val fragment: OlpPaymentHost) : View.OnClickListener {
    override fun onClick(currentView: View) {
        fragment.thisActivity.finish()
    }
}
