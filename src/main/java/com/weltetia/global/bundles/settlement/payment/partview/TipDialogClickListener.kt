/*
 * Click listener that opens a ResultDialog with argument 1, the same argument that
 * CardInfoPartView's help icon passes.
 */
package com.weltetia.global.bundles.settlement.payment.partview

import android.view.View
import app.payment.dialog.ResultDialog

class TipDialogClickListener(private val cardInfoView: AddCardInfoView) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val dialog = ResultDialog(cardInfoView.context, 1)
        dialog.show()
    }
}
