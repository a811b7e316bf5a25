/*
 * Save-button handler for the CCP card sheet: sets the presenter's scene and cache params, posts
 * SAVE_START, then closes the sheet.
 */
package com.weltetia.global.bundles.settlement.fillorder.address

import com.weltetia.global.bundles.settlement.fillorder.FillOrderPresenter
import com.weltetia.global.bundles.settlement.payment.partview.CardInfoPartView
import com.weltetia.global.sdk.ui.dialog.BottomWithButtonsDialog

class CcpSaveClickListener(
    private val presenter: FillOrderPresenter,
    private val contentLayout: CardInfoPartView
) : BottomWithButtonsDialog.OnButtonClickListener {
    override fun onClick(locationFloatDialog: BottomWithButtonsDialog?) {
        // scene code for saving a CCP card
        presenter.scene = 10003
        presenter.paymentCacheParams = contentLayout.buildCacheParams()
        // Posted only after both presenter fields are set, so anything reacting to SAVE_START
        // reads them already filled.
        presenter.saveState.postValue(FillOrderPresenter.SaveState.SAVE_START)
        locationFloatDialog!!.dismiss()
    }
}
