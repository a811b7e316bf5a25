/*
 * Click listener that builds a ResultDialog from the given context with argument 1 and shows it on
 * every click.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.content.Context
import android.view.View
import app.payment.dialog.ResultDialog

class ContextDialogClickListener(val context: Context) : View.OnClickListener {
    override fun onClick(view: View) {
        val dialog = ResultDialog(context, 1)
        dialog.show()
    }
}
