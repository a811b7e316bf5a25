/*
 * Shows a ResultDialog, built with the stored context, each time the clicked view is tapped.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.content.Context
import android.view.View
import app.payment.dialog.ResultDialog

class ContextDialogClickListener2(private val context: Context) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        ResultDialog(context, 1).show()
    }
}
