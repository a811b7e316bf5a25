/*
 * Save-button handler for the Dolfin sheet: stores the view's cache params and scene on the
 * presenter, posts SAVE_START and closes the sheet.
 */
package com.weltetia.global.bundles.settlement.fillorder.address

import com.weltetia.global.bundles.settlement.fillorder.FillOrderPresenter
import com.weltetia.global.bundles.settlement.payment.partview.DolfinPartView
import com.weltetia.global.sdk.ui.dialog.BottomWithButtonsDialog

class DolfinSaveClickListener(
    private val presenter: FillOrderPresenter,
    private val contentLayout: DolfinPartView
) : BottomWithButtonsDialog.OnButtonClickListener {

    override fun onClick(locationFloatDialog: BottomWithButtonsDialog?) {
        // scene code for saving a Dolfin payment
        presenter.scene = 10005
        presenter.paymentCacheParams = contentLayout.buildCacheParams()
        presenter.saveState.postValue(FillOrderPresenter.SaveState.SAVE_START)
        // The dialog argument must not be null here, since the !! would throw before the sheet
        // closes.
        locationFloatDialog!!.dismiss()
    }
}
