/*
 * Click listener that calls finish on thisActivity of the given InstallmentCardFragment, whichever
 * view was tapped.
 */
package app.payment.email

import android.view.View

internal class ToolbarFinishListener(private val fragment: InstallmentCardFragment) : View.OnClickListener {
    override fun onClick(currentView: View) {
        fragment.thisActivity.finish()
    }
}
