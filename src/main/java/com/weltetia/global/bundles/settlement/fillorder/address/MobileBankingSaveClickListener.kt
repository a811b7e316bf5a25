/*
 * Save-button handler for the payment method list sheet. It gathers save params from the list view
 * and checks them in turn: CVV validity, whether an MLP bank can launch mobile banking pay, and
 * whether a method is picked. Any failed check shows a toast and leaves the sheet open. Otherwise
 * params and scene go to the presenter, SAVE_START is posted and the sheet closes.
 */
package com.weltetia.global.bundles.settlement.fillorder.address

import android.content.Context
import com.weltetia.global.bundles.settlement.cashier.activity.MobileBankingPayHelper
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.FillOrderPresenter
import com.weltetia.global.bundles.settlement.fillorder.payment.PaymentItemCode
import com.weltetia.global.bundles.settlement.fillorder.partview.PaymentMethodListView
import com.weltetia.global.sdk.ui.dialog.BottomWithButtonsDialog
import com.weltetia.jdsdk.widget.ToastUtils

class MobileBankingSaveClickListener (
    private val paymentMethodLayout: PaymentMethodListView,
    private val context: Context,
    private val presenter: FillOrderPresenter
) : BottomWithButtonsDialog.OnButtonClickListener {
    override fun onClick(locationFloatDialog: BottomWithButtonsDialog?) {
        val saveParams = paymentMethodLayout.buildSaveParams()
        // An invalid CVV blocks the save, and the sheet stays open so the user can correct it.
        if (!saveParams.validCvv) {
            // not valid CVV, not save
            ToastUtils.longToast(context.getString(R.string.az))
        } else {
            // Only an MLP first item gets this check, and a null bank code is passed on as it is.
            if (saveParams.cachePayment?.firstItemCode == PaymentItemCode.MLP.name &&
                !MobileBankingPayHelper.canLaunchMobileBankingPay(
                    context, saveParams.cachePayment?.mlpCacheInfo?.bankCode)
            ) {
                ToastUtils.longToast(context.getString(R.string.au))
                return
            }

            // No method picked, nothing to save: a toast asks for one and the sheet stays open.
            if (saveParams.cachePayment.firstItemCode == null) {
                ToastUtils.longToast(context.getString(R.string.a4))
                return
            }

            // scene code for saving the chosen payment method
            presenter.scene = 10001
            presenter.paymentCacheParams = saveParams
            presenter.saveState.postValue(FillOrderPresenter.SaveState.SAVE_START)
            locationFloatDialog!!.dismiss()
        }
    }
}
