/*
 * Builds and shows the bottom sheets that edit and save a cached payment choice while filling an
 * order. Each show function copies its input model through a JSON round trip. It then puts a
 * matching part view into a KeyboardHidingBottomDialog, adds a red save button wired to one of the
 * save click listeners, and shows the sheet. The three card-style sheets start with the button
 * disabled and let the view turn it on through onBottomBtnStateChange. The method list sheet
 * leaves the button enabled and validates on click instead.
 */
package com.weltetia.global.bundles.settlement.fillorder.address

import android.content.Context
import com.jd.framework.json.JDJSONObject
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.common.entity.PaymentMethod.CCPCacheCardItem
import com.weltetia.common.entity.PaymentMethod.CachePaymentItem
import com.weltetia.common.entity.PaymentMethod.IOUCacheInfoItem
import com.weltetia.common.entity.PaymentMethod.ISTCacheCardItem
import com.weltetia.common.entity.PaymentMethod.PaymentMethodItem1
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.FillOrderPresenter
import com.weltetia.global.bundles.settlement.fillorder.model.PreOrderVo
import com.weltetia.global.bundles.settlement.fillorder.partview.PaymentMethodFirstLevelItemView
import com.weltetia.global.bundles.settlement.fillorder.partview.PaymentMethodListView
import com.weltetia.global.bundles.settlement.payment.partview.CardInfoPartView
import com.weltetia.global.bundles.settlement.payment.partview.DolfinPartView
import com.weltetia.global.bundles.settlement.payment.partview.IstCacheCardView
import com.weltetia.global.bundles.settlement.payment.partview.KeyboardHidingBottomDialog
import com.weltetia.global.sdk.ui.dialog.BottomWithButtonsDialog

fun showCcpCardDialog(
    context: Context,
    ccpCacheCardItemModel: CCPCacheCardItem,
    preOrderVo: PreOrderVo,
    presenter: FillOrderPresenter,
) {
    // Built from the JSON text of the model, so the view edits a separate CCPCacheCardItem rather
    // than the caller's object.
    val saveCardItem = JDJSONObject.parseObject(JDJSONObject.toJSONString(
        ccpCacheCardItemModel), CCPCacheCardItem::class.java)
    KeyboardHidingBottomDialog(context, 0.7f).apply {
        CardInfoPartView(context).let { contentLayout ->
            contentLayout.bindData(saveCardItem, preOrderVo)
            // The view reports form validity through this callback, which turns the save button on
            // or off.
            contentLayout.onBottomBtnStateChange = { isValid -> updateButtonsEnable(isValid) }
            setTitle(context.getString(R.string.av))
            setCancelIcon(true)
            setContentView(contentLayout.createView())

            val saveText = context.getString(R.string.aw)
            addButton(saveText, BottomWithButtonsDialog.ButtonStyle.BUTTON_RED,
                CcpSaveClickListener(presenter, contentLayout))
            // Runs after addButton so the new button exists, and keeps it off until the view first
            // reports a valid form.
            updateButtonsEnable(false)
        }
        // Shown only after title, content and button are all set up.
        show()
    }
}

fun showIstCardDialog(
    context: Context,
    istCacheCardItemModel: ISTCacheCardItem,
    presenter: FillOrderPresenter
) {
    // Same JSON round trip as the CCP sheet, so IstCacheCardView gets its own ISTCacheCardItem.
    val istCacheCardItem = JDJSONObject.parseObject(JDJSONObject.toJSONString(
        istCacheCardItemModel), ISTCacheCardItem::class.java)
    KeyboardHidingBottomDialog(context, 0.7f).apply {
        IstCacheCardView(context).let { contentLayout ->
            contentLayout.setIstCacheCardItem(istCacheCardItem)
            contentLayout.onBottomBtnStateChange = { isValid -> updateButtonsEnable(isValid) }
            setTitle(context.getString(R.string.bz))
            setCancelIcon(true)
            setContentView(contentLayout.createView())

            val saveText = context.getString(R.string.aw)
            addButton(saveText, BottomWithButtonsDialog.ButtonStyle.BUTTON_RED,
                IstSaveClickListener(presenter, contentLayout))
            // Disabled until IstCacheCardView reports valid input through onBottomBtnStateChange.
            updateButtonsEnable(false)
        }
        show()
    }
}


fun showDolfinPaymentDialog(
    context: Context,
    dolfinPaymentMethodItemModel: PaymentMethodItem1,
    paymentMethod: CachePaymentItem?,
    presenter: FillOrderPresenter
) {
    val dolfinPaymentMethodItem = JDJSONObject.parseObject(JDJSONObject.toJSONString(
        dolfinPaymentMethodItemModel), PaymentMethodItem1::class.java)

    // With no cached payment, or no IOU info on it, an empty IOUCacheInfoItem is used, so bindData
    // always receives an item.
    val iouCacheInfoItem: IOUCacheInfoItem = if (paymentMethod?.iouCacheInfo == null) {
        IOUCacheInfoItem()
    } else {
        JDJSONObject.parseObject(
            JDJSONObject.toJSONString(paymentMethod.iouCacheInfo), IOUCacheInfoItem::class.java)
    }

    KeyboardHidingBottomDialog(context, 0.7f).apply {
        DolfinPartView(context).let { contentLayout ->
            contentLayout.bindData(dolfinPaymentMethodItem, iouCacheInfoItem)
            contentLayout.onBottomBtnStateChange = { isValid -> updateButtonsEnable(isValid) }
            setTitle(context.getString(R.string.bw))
            setCancelIcon(true)
            setContentView(contentLayout.createView())

            val saveText = context.getString(R.string.aw)
            addButton(saveText, BottomWithButtonsDialog.ButtonStyle.BUTTON_RED,
                DolfinSaveClickListener(presenter, contentLayout))
            // Save stays disabled until DolfinPartView reports a valid state.
            updateButtonsEnable(false)
        }
        show()
    }
}

/**
 * show payment method dialog
 * @param payInfoMapModel payment info
 */
fun showPaymentMethodDialog(
    context: Context,
    payInfoMapModel: PaymentMethod,
    preOrderVo: PreOrderVo,
    presenter: FillOrderPresenter
) {
    val payInfoMap = JDJSONObject.parseObject(JDJSONObject.toJSONString(
        payInfoMapModel), PaymentMethod::class.java)

    KeyboardHidingBottomDialog(context, 0.8f).apply {
        setTitle(context.getString(R.string.by))
        setCancelIcon(true)

        // The list view works on the copied PaymentMethod together with the order's PreOrderVo.
        val paymentMethodList = PaymentMethodListView(context, attrs = null, payInfoMap, preOrderVo)
        // Items in the list can close the whole sheet through onDismissed without going through
        // the save button.
        paymentMethodList.bindPaymentMethods(object : PaymentMethodFirstLevelItemView.ActionListener {
            override fun onDismissed() {
                dismiss()
            }
        })
        setContentView(paymentMethodList)
        // There is no updateButtonsEnable(false) here, so the button is active at once and
        // MobileBankingSaveClickListener does the checks on click.
        addButton(context.getString(R.string.aw), BottomWithButtonsDialog.ButtonStyle.BUTTON_RED,
            MobileBankingSaveClickListener(paymentMethodList, context, presenter))
        show()
    }
}
