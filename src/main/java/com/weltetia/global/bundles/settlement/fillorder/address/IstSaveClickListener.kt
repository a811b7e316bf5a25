/*
 * Save-button handler for the IST card sheet: puts the view's params and scene on the presenter,
 * posts SAVE_START, then closes the sheet.
 */
package com.weltetia.global.bundles.settlement.fillorder.address

import com.weltetia.global.bundles.settlement.fillorder.FillOrderPresenter
import com.weltetia.global.bundles.settlement.payment.partview.IstCacheCardView
import com.weltetia.global.sdk.ui.dialog.BottomWithButtonsDialog

class IstSaveClickListener(
    private val presenter: FillOrderPresenter,
    private val contentLayout: IstCacheCardView
) : BottomWithButtonsDialog.OnButtonClickListener {
    override fun onClick(locationFloatDialog: BottomWithButtonsDialog?) {
        // scene code for saving an IST card
        presenter.scene = 10004
        // IstCacheCardView supplies its params through buildParams, not buildCacheParams as the
        // other card views do.
        presenter.paymentCacheParams = contentLayout.buildParams()
        presenter.saveState.postValue(FillOrderPresenter.SaveState.SAVE_START)
        locationFloatDialog!!.dismiss()
    }
}
