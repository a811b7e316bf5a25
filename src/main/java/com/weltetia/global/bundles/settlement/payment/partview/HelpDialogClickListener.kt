/*
 * Click listener that opens a ResultDialog with argument 2, using the context of the given
 * AddCardInfoView.
 */
package com.weltetia.global.bundles.settlement.payment.partview

import android.view.View
import app.payment.dialog.ResultDialog

class HelpDialogClickListener(private val cardInfoView: AddCardInfoView) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val dialog = ResultDialog(cardInfoView.context, 2)
        dialog.show()
    }
}
