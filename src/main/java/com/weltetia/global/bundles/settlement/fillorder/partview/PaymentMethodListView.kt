/*
 * Shows the order's first-level payment options as a vertical list and turns the user's choices
 * into a save request. bindPaymentMethods stores the row listener and resets selection flags on
 * the shared PaymentMethod model. It restores each option's own flag and rebuilds the cached
 * promotion, installment-period and deferred-period lists, then calls renderItems. renderItems
 * rebuilds one PaymentMethodFirstLevelItemView row per recognised item code, plus an optional
 * rebind-card banner. Rows report back through itemCallback. buildSaveParams reads the same
 * mutated model, so it depends on the temporary lists that bindPaymentMethods prepared.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ScrollView
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.global.bundles.settlement.fillorder.payment.PaymentItemCode
import com.weltetia.global.bundles.settlement.fillorder.model.PreOrderVo
import com.weltetia.global.bundles.settlement.fillorder.model.SavePaymentCacheParams

/**
 * The view never copies paymentMethod; every method here reads and writes its selection flags in
 * place, so rows bound to it and buildSaveParams all see the same state. preOrder is only needed
 * to bind rows: when it is null, rows are still added but never bound.
 */
class PaymentMethodListView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private val paymentMethod: PaymentMethod?,
    private val preOrder: PreOrderVo?,
) : LinearLayout(context, null) {

    /**
     * Holds one row per payment option; it is the single child of scrollView, so a long list
     * scrolls below the notice banner.
     */
    private var itemContainer: LinearLayout = LinearLayout(context)
    private var scrollView: ScrollView = InputMethodListenScrollView(context, null)
    /**
     * Null until bindPaymentMethods stores it; rows built by renderItems before that receive null.
     */
    private var itemListener: PaymentMethodFirstLevelItemView.ActionListener? = null

    /**
     * Shared by every row. A selection re-renders the whole list so all rows redraw from the
     * model's flags. A change clears every flag in the model and does not re-render.
     */
    private val itemCallback = object : PaymentMethodFirstLevelItemView.ItemListener {
        override fun onPaymentSelected() {
            renderItems()
        }

        override fun onPaymentChanged() {
            clearSelections(paymentMethod)
        }

    }

    /**
     * Starts hidden; only renderItems shows it, and only its close icon hides it again.
     */
    private val noticeView = PaymentMethodNoticeView(context, null)

    /**
     * The notice is added before the scroll view, so the banner sits above the list; itemContainer
     * is wrapped because a ScrollView takes one direct child.
     */
    init {
        orientation = VERTICAL
        itemContainer.orientation = VERTICAL
        noticeView.visibility = GONE
        addView(noticeView)
        scrollView.addView(itemContainer)
        addView(scrollView)
    }

    /**
     * Sets isSelected to false at every level the model exposes: first-level items, their children
     * and grandchildren, each selectedList entry and its children, cached CCP and IST cards with
     * their promos and periods, OLP/MLP cache info, and the used bound cards. A null model does
     * nothing. iouCacheInfo and the promoListTemp lists are not walked here.
     */
    private fun clearSelections(paymentMethod: PaymentMethod?) {

        paymentMethod?.run {
            paymentMethodList.forEach { item1 ->
                item1.isSelected = false
                item1.childItems?.forEach { item2 ->
                    item2.isSelected = false
                    item2.childItems?.forEach { item3 ->
                        item3.isSelected = false
                    }
                }
                item1.selectedList?.forEach { item2 ->
                    item2.isSelected = false
                    item2.childItems?.forEach { item3 ->
                        item3.isSelected = false
                    }
                }
            }
            cachePayment?.ccpCacheCard?.cacheCard?.isSelected = false
            cachePayment?.ccpCacheCard?.promoList?.forEach { it.isSelected = false }
            cachePayment?.istCacheCard?.cacheCard?.isSelected = false
            cachePayment?.istCacheCard?.cacheCard?.childItems?.forEach { it.isSelected = false }
            cachePayment?.olpCacheInfo?.isSelected = false
            cachePayment?.mlpCacheInfo?.isSelected = false


            usedPayment?.olpInfo?.isSelected = false
            usedPayment?.mlpInfo?.isSelected = false

            usedPayment?.ccpBindCardList?.forEach { item ->
                item.storeCard?.isSelected = false
                item.promoList?.forEach { it.isSelected = false }
            }
            usedPayment?.istBindCardList?.forEach { item ->
                item?.storeCard?.isSelected = false
                item?.storeCard?.childItems?.forEach { it.isSelected = false }
            }
            usedPayment?.olpInfo?.isSelected = false
            usedPayment?.mlpInfo?.isSelected = false
        }


    }

    /**
     * Counts a CVV as incomplete when it is null, empty or shorter than three characters, e.g.
     * "12" gives true and "123" gives false; the length check is reached only after isEmpty has
     * ruled out null.
     */
    private fun isCvvIncomplete(cacheCardItem: PaymentMethod.CacheCardItem): Boolean {
        return TextUtils.isEmpty(cacheCardItem.cvv) || cacheCardItem.cvv.length < 3
    }

    /**
     * Builds a fresh params object from the current flags. For each selected first-level item it
     * records the item code and fills the cache entry for that payment type; with two items
     * selected, the later one in the list overwrites firstItemCode. validCvv is only ever set to
     * false here, when the chosen card has an incomplete CVV. A null model returns params with
     * nothing copied.
     */
    fun buildSaveParams(): SavePaymentCacheParams {
        val params = SavePaymentCacheParams()
        paymentMethod?.let { paymentMethod ->
            params.userInfo = paymentMethod.userInfo

            paymentMethod.paymentMethodList?.forEach { item ->
                if (item.isSelected) {
                    params.cachePayment.firstItemCode = item.itemCode
                    when (item.itemCode) {
                        PaymentItemCode.CCP.name -> {
                            // A selected cached card wins. Only when none is selected is the first
                            // selected bound card used, because the flag is also checked in
                            // takeIf. Example: cached card unselected, bound cards A off, B on, C
                            // on gives card B.
                            var processUsedCard = true
                            val ccpCacheCardItem = PaymentMethod.CCPCacheCardItem()
                            paymentMethod.cachePayment?.ccpCacheCard?.let { ccpCacheCard ->
                                ccpCacheCard.cacheCard?.takeIf { it.isSelected }?.run {
                                    processUsedCard = false

                                    if (isCvvIncomplete(this)) {
                                        params.validCvv = false
                                    }
                                    ccpCacheCardItem.cacheCard = this
                                    // Promotions are read from the temporary list that
                                    // bindPaymentMethods filled; if several are selected, the last
                                    // one in the list supplies promoCode and promoId.
                                    ccpCacheCard.promoListTemp?.forEach { promoItem ->
                                        if (promoItem.isSelected) {
                                            ccpCacheCardItem.promoCode = promoItem.promoCode
                                            ccpCacheCardItem.promoId = promoItem.promoId
                                        }
                                    }
                                }
                            }

                            if (processUsedCard) {
                                paymentMethod.usedPayment?.ccpBindCardList?.forEach { ccpBindCardItem ->
                                    ccpBindCardItem.storeCard?.takeIf { it.isSelected && processUsedCard }?.run {
                                        processUsedCard = false
                                        if (isCvvIncomplete(this)) {
                                            params.validCvv = false
                                        }
                                        ccpCacheCardItem.cacheCard = this

                                        ccpBindCardItem.promoListTemp?.forEach { promoItem ->
                                            if (promoItem.isSelected) {
                                                ccpCacheCardItem.promoCode = promoItem.promoCode
                                                ccpCacheCardItem.promoId = promoItem.promoId
                                            }
                                        }
                                    }
                                }
                            }
                            // Assigned even when no card was selected, in which case the saved
                            // entry is an empty CCPCacheCardItem.
                            params.cachePayment.ccpCacheCard = ccpCacheCardItem
                        }

                        PaymentItemCode.IST.name -> {
                            // Same priority as CCP: a selected cached installment card first,
                            // otherwise the first selected bound card.
                            var processUsedCard = true
                            val istCacheCardItem = PaymentMethod.ISTCacheCardItem()
                            paymentMethod.cachePayment?.istCacheCard?.run {
                                cacheCard?.takeIf { it.isSelected }?.run {
                                    processUsedCard = false
                                    if (isCvvIncomplete(this)) {
                                        params.validCvv = false
                                    }
                                    istCacheCardItem.cacheCard = this
                                    // The selected period's amounts are copied and its itemCode
                                    // becomes periodNum. These children are the copies rebuilt by
                                    // bindPaymentMethods, so they reflect selections made after
                                    // binding.
                                    childItems?.forEach { childItem ->
                                        if (childItem.isSelected) {
                                            istCacheCardItem.periodAmount = childItem.periodAmount
                                            istCacheCardItem.periodNum = childItem.itemCode

                                            istCacheCardItem.periodCusInterestAmount =
                                                childItem.periodCusInterestAmount
                                            istCacheCardItem.periodInterestPayer = childItem.periodInterestPayer
                                            istCacheCardItem.periodCusTotalAmount =
                                                childItem.periodCusTotalAmount
                                            istCacheCardItem.cusTotalAmount = childItem.cusTotalAmount

                                            istCacheCardItem.periodCusTotalAmount =
                                                childItem.periodCusTotalAmount
                                            istCacheCardItem.periodInterestPayer = childItem.periodInterestPayer
                                        }
                                    }
                                }
                            }
                            // Reached only when the cached card was absent or unselected.
                            if (processUsedCard) {
                                paymentMethod.usedPayment?.istBindCardList?.forEach { istBindCardItem ->
                                    istBindCardItem.storeCard?.takeIf { it.isSelected && processUsedCard }?.run {
                                        processUsedCard = false

                                        if (isCvvIncomplete(this)) {
                                            params.validCvv = false
                                        }

                                        istCacheCardItem.cacheCard = this

                                        // Same copy as for the cached card; if no period is
                                        // selected, the period fields stay unset while the card
                                        // itself is still saved.
                                        childItems?.forEach { childItem3 ->
                                            if (childItem3.isSelected) {
                                                istCacheCardItem.periodAmount = childItem3.periodAmount
                                                istCacheCardItem.periodNum = childItem3.itemCode


                                                istCacheCardItem.periodCusInterestAmount =
                                                    childItem3.periodCusInterestAmount
                                                istCacheCardItem.periodInterestPayer =
                                                    childItem3.periodInterestPayer
                                                istCacheCardItem.periodCusTotalAmount =
                                                    childItem3.periodCusTotalAmount
                                                istCacheCardItem.cusTotalAmount = childItem3.cusTotalAmount

                                                istCacheCardItem.periodCusTotalAmount =
                                                    childItem3.periodCusTotalAmount
                                                istCacheCardItem.periodInterestPayer =
                                                    childItem3.periodInterestPayer
                                            }
                                        }

                                    }
                                }
                            }

                            // Saved even when nothing matched, giving an empty ISTCacheCardItem.
                            params.cachePayment.istCacheCard = istCacheCardItem
                        }

                        // An existing cached OLP entry is passed through unchanged; only when it
                        // is null is one built from the used payment.
                        PaymentItemCode.OLP.name -> {
                            params.cachePayment.olpCacheInfo = paymentMethod.cachePayment?.olpCacheInfo
                            if (paymentMethod.cachePayment?.olpCacheInfo == null) {
                                paymentMethod.usedPayment?.olpInfo?.let { // 没有保存过olpInfo时 , 需要传olpInfo
                                    val olpCacheInfo = PaymentMethod.OLPCacheInfoItem()
                                    olpCacheInfo.bankCode = it.bankCode
                                    olpCacheInfo.bankDesc = it.bankDesc
                                    olpCacheInfo.bankLogoH5 = it.bankLogoH5
                                    olpCacheInfo.bankLogoPc = it.bankLogoPc
                                    olpCacheInfo.isSelected = it.isSelected
                                    params.cachePayment.olpCacheInfo = olpCacheInfo
                                }
                            }

                        }

                        PaymentItemCode.MLP.name -> {
                            params.cachePayment.mlpCacheInfo = paymentMethod.cachePayment?.mlpCacheInfo
                            if (paymentMethod.cachePayment?.mlpCacheInfo == null) {
                                paymentMethod.usedPayment?.mlpInfo?.let { // 没有保存过mlpInfo时 , 需要传mlpInfo
                                    // MLP reuses the OLPCacheInfoItem type, so the same bank
                                    // fields and selection flag are copied.
                                    val mlpCacheInfo = PaymentMethod.OLPCacheInfoItem()
                                    mlpCacheInfo.bankCode = it.bankCode
                                    mlpCacheInfo.bankDesc = it.bankDesc
                                    mlpCacheInfo.bankLogoH5 = it.bankLogoH5
                                    mlpCacheInfo.bankLogoPc = it.bankLogoPc
                                    mlpCacheInfo.isSelected = it.isSelected
                                    params.cachePayment.mlpCacheInfo = mlpCacheInfo
                                }
                            }

                        }

                        // Reads the period list that bindPaymentMethods copied into iouCacheInfo;
                        // the last selected period supplies the amounts and periodNum. Without a
                        // cache or a selection, an empty IOUCacheInfoItem is saved.
                        PaymentItemCode.DOLFIN_DEFER.name -> {
                            val iouCacheInfo = PaymentMethod.IOUCacheInfoItem()
                            paymentMethod.cachePayment?.iouCacheInfo?.run {
                                childItems?.forEach {
                                    if (it.isSelected) {
                                        iouCacheInfo.periodAmount = it.periodAmount
                                        iouCacheInfo.periodCusInterestAmount = it.periodCusInterestAmount
                                        iouCacheInfo.periodCusTotalAmount = it.periodCusTotalAmount
                                        iouCacheInfo.cusTotalAmount = it.cusTotalAmount
                                        iouCacheInfo.periodNum = it.itemCode
                                    }
                                }
                            }
                            params.cachePayment.iouCacheInfo = iouCacheInfo
                        }
                    }
                }
            }
        }
        return params
    }

    /**
     * Prepares the model for display and then renders it. After clearSelections only first-level
     * flags are restored, from selectedFlag. Cards and promotions therefore start unselected; the
     * exception is cached installment periods, which can be restored from periodNum.
     */
    fun bindPaymentMethods(itemListener: PaymentMethodFirstLevelItemView.ActionListener?) {
        this.itemListener = itemListener
        val bean = paymentMethod
        // The flag lives in the companion object, so this reset is seen by every instance and by
        // any code reading it statically.
        dirtyFlag = false
        bean?.let { p ->
            clearSelections(p)
            p.paymentMethodList.forEach { item1 ->
                item1.isSelected = item1.selectedFlag

                when (item1.itemCode) {
                    //信用卡bin
                    PaymentItemCode.CCP.name -> {
                        // The temporary list is refilled with the same promo objects held in
                        // promoList, whose flags clearSelections has just cleared; an empty or
                        // null promoList leaves it empty.
                        p.cachePayment?.ccpCacheCard?.let { ccpCacheCard ->
                            // 优惠活动的临时「选中」状态
                            ccpCacheCard.promoListTemp.clear()
                            ccpCacheCard.promoList?.takeIf { it.isNotEmpty() }
                                ?.run { ccpCacheCard.promoListTemp.addAll(this) }
                        }
                        p.usedPayment?.ccpBindCardList?.forEach {
                            it.promoListTemp.clear()
                            it.promoList?.takeIf { it1 -> it1.isNotEmpty() }?.run { it.promoListTemp.addAll(this) }
                        }
                    }
                    //分期
                    PaymentItemCode.IST.name -> {

                        // The cached card is matched to a second-level option by bankCode, and its
                        // period list is rebuilt from fresh PaymentMethodItem3 copies. A period is
                        // marked selected only when its itemCode equals the saved periodNum.
                        // Example: periodNum "6" with options "3", "6", "12" selects only "6". A
                        // null periodNum leaves every copy at its default flag.
                        p.cachePayment?.istCacheCard?.let { istCacheCard ->
                            istCacheCard.cacheCard?.let { cacheCard ->
                                item1.childItems?.forEach { childItem2 ->
                                    if (childItem2.itemCode == cacheCard.bankCode) {
                                        // 绑定卡缓存，每次需要重新set
                                        cacheCard.childItems.clear()
                                        childItem2.childItems?.forEach { childItem3 ->
                                            val childItem4 = PaymentMethod.PaymentMethodItem3()
                                            childItem4.itemCode = childItem3.itemCode
                                            childItem4.periodAmount = childItem3.periodAmount
                                            childItem4.itemDesc = childItem3.itemDesc
                                            childItem4.periodCusInterestAmount = childItem3.periodCusInterestAmount
                                            childItem4.cusTotalAmount = childItem3.cusTotalAmount
                                            childItem4.cusInterestRate = childItem3.cusInterestRate
                                            childItem4.periodCusTotalAmount = childItem3.periodCusTotalAmount
                                            childItem4.periodInterestPayer = childItem3.periodInterestPayer
                                            if (null != istCacheCard.periodNum) {
                                                childItem4.isSelected = istCacheCard.periodNum == childItem3.itemCode
                                            }
                                            cacheCard.childItems.add(childItem4)
                                        }
                                    }
                                }
                            }
                        }

                        // Bound cards get the same rebuilt period copies, but with no saved period
                        // to restore, so every period keeps the new object's default flag.
                        p.usedPayment?.istBindCardList?.forEach {
                            it.storeCard?.let { cacheCard ->
                                item1.childItems?.forEach { childItem2 ->
                                    if (childItem2.itemCode == cacheCard.bankCode) {
                                        // 绑定卡缓存，每次需要重新set
                                        cacheCard.childItems.clear()
                                        childItem2.childItems?.forEach { childItem3 ->
                                            val childItem4 = PaymentMethod.PaymentMethodItem3()
                                            childItem4.itemCode = childItem3.itemCode
                                            childItem4.periodAmount = childItem3.periodAmount
                                            childItem4.itemDesc = childItem3.itemDesc
                                            childItem4.periodCusInterestAmount = childItem3.periodCusInterestAmount
                                            childItem4.cusTotalAmount = childItem3.cusTotalAmount
                                            childItem4.cusInterestRate = childItem3.cusInterestRate
                                            childItem4.cusTotalAmount = childItem3.cusTotalAmount

                                            childItem4.periodCusTotalAmount = childItem3.periodCusTotalAmount
                                            childItem4.periodInterestPayer = childItem3.periodInterestPayer
                                            cacheCard.childItems.add(childItem4)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Creates cachePayment and iouCacheInfo when missing, so buildSaveParams
                    // always has a deferred-payment entry to read. The period list is refilled
                    // with the first-level item's own child objects rather than copies, so
                    // selecting a child also marks the entry read at save time. A null childItems
                    // list on iouCacheInfo receives nothing.
                    PaymentItemCode.DOLFIN_DEFER.name -> {
                        if (p.cachePayment == null) {
                            p.cachePayment = PaymentMethod.CachePaymentItem()
                        }
                        if (p.cachePayment?.iouCacheInfo == null) {
                            p.cachePayment?.iouCacheInfo = PaymentMethod.IOUCacheInfoItem()
                        }
                        p.cachePayment?.iouCacheInfo?.childItems?.clear()
                        item1.childItems?.let { p.cachePayment?.iouCacheInfo?.childItems?.addAll(it) }
                    }
                }
            }

        }
        // Runs even when the model is null, which just empties the list.
        renderItems()
    }

    /**
     * Discards every row and rebuilds from the model, so row state lives only in the model flags.
     * The banner appears when the used payment's extMap holds a non-empty rebindCardTipDesc. This
     * method only ever shows the banner, never hides it.
     */
    fun renderItems() {
        itemContainer.removeAllViews()
        paymentMethod?.let { p ->
            p.usedPayment?.let { usedPayment ->
                usedPayment.extMap?.run {
                    if (this.containsKey("rebindCardTipDesc")) {
                        val rebindCardTipDesc = this["rebindCardTipDesc"]
                        // The value is used through toString, so any non-null value whose text is
                        // non-empty triggers the banner.
                        if (rebindCardTipDesc != null && !TextUtils.isEmpty(rebindCardTipDesc.toString())) {
                            // 需要重新绑卡
                            noticeView.visibility = VISIBLE
                            noticeView.setNotice(rebindCardTipDesc.toString())
                            // The listener is set again on each render, replacing the previous
                            // one.
                            noticeView.getCloseIconView().setOnClickListener {
                                noticeView.visibility = GONE
                            }
                        }
                    }
                }
            }

            p.paymentMethodList.forEach { item1 ->
                if (!TextUtils.isEmpty(item1.itemCode)) {
                    // Only item codes that match a PaymentItemCode constant name get a row;
                    // other codes are skipped.
                    val showHomeLongPay = PaymentItemCode.values()
                        .map { it.name }
                        .contains(item1.itemCode)
                    // Rows keep the order of paymentMethodList.
                    if (showHomeLongPay) {
                        val itemView = PaymentMethodFirstLevelItemView(context, null)
                        // Without a preOrder the row is still added to the container but left
                        // unbound.
                        preOrder?.let {
                            itemView.bind(p, item1, it, itemCallback, itemListener)
                        }
                        itemContainer.addView(itemView)
                    }
                }
            }
        }
    }

    /**
     * Static flags shared by all instances and exposed to Java as static accessors;
     * bindPaymentMethods resets dirtyFlag on each bind.
     */
    companion object {
        @JvmStatic
        var dirtyFlag: Boolean = false

        @JvmStatic
        var pendingFlag: Boolean = false
    }
}
