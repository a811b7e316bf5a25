/*
 * On any click, opens a ResultDialog built from the installment view's context and the argument 1.
 */
package com.weltetia.global.bundles.settlement.payment.partview

import android.view.View
import app.payment.dialog.ResultDialog

class InstallmentInfoClickListener(
    private val installmentView: SelectInstallmentView
) : View.OnClickListener {

    override fun onClick(v: View) {
        ResultDialog(installmentView.context, 1).show()
    }
}
