/*
 * Renders one top-level payment option row on the order-filling screen from a PaymentMethod and
 * one of its PaymentMethodItem1 entries, and wires what tapping it does. bind must be called
 * first, because it stores the order, the payment data and the two listeners in fields that the
 * click handlers and the tracking helper read later. Depending on the item code, bind makes the
 * row a selectable choice, adds second-level views into a child container, or shows a right-side
 * action button. An action button click dismisses through ActionListener, opens
 * PaymentAdapterActivity with a Bundle and sends a tracking event naming the currently selected
 * method.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.jd.framework.json.JDJSONObject
import com.weltetia.common.R.drawable
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.common.utils.ImageUtil
import com.weltetia.common.utils.JDImageUtils
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivity
import com.weltetia.global.bundles.settlement.fillorder.model.PreOrderVo
import com.weltetia.global.bundles.settlement.fillorder.payment.PaymentItemCode
import com.weltetia.global.bundles.settlement.payment.activity.PaymentAdapterActivity
import com.weltetia.jdsdk.mta.JDMtaUtils
import org.json.JSONObject

class PaymentMethodFirstLevelItemView : LinearLayout {

    /**
     * Email row widgets for the CVS option; they are assigned only in bind when the user info has
     * an email address, so reading them before that throws.
     */
    lateinit var cvsContainer: LinearLayout
    lateinit var cvsEditView: TextView
    lateinit var cvsEmailView: TextView

    /**
     * Inflates the row layout into this view and caches its children. The secondary constructor
     * body runs after property initialization, so assigning the lateinit fields declared below is
     * valid here. The CVS fields are not looked up here.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        ImageUtil.inflate(context, R.layout.b0, this)
        secondLevelContainer = findViewById(R.id.mi)
        logoView = findViewById(R.id.jt)
        titleView = findViewById(R.id.xp)
        unavailableView = findViewById(R.id.xq)
        checkView = findViewById(R.id.ju)
        rightView = findViewById(R.id.xo)
        promoView = findViewById(R.id.xn)
        installmentView = findViewById(R.id.xm)
        infoView = findViewById(R.id.jv)
        mlpTipView = findViewById(R.id.xx)
    }

    private lateinit var logoView: SimpleDraweeView
    private lateinit var titleView: TextView
    private lateinit var unavailableView: TextView
    private lateinit var checkView: ImageView
    private lateinit var secondLevelContainer: LinearLayout
    private lateinit var rightView: TextView
    private lateinit var promoView: TextView
    private lateinit var installmentView: TextView
    private lateinit var infoView: ImageView
    private lateinit var mlpTipView: TextView
    /**
     * Set in bind and read later by the action-button click handlers and trackPaymentSelection, so
     * those must not run before bind.
     */
    private lateinit var preOrderVo: PreOrderVo
    private lateinit var payInfo: PaymentMethod
    /**
     * Optional; every use goes through ?. so a null callback just skips the dismissal.
     */
    private var callback: ActionListener? = null
    private var listener: ItemListener? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Called right before an action opens another screen.
     */
    interface ActionListener {
        fun onDismissed()
    }

    /**
     * Only onPaymentSelected is called directly in this class; the listener is also handed to the
     * second-level views and click listeners.
     */
    interface ItemListener {
        fun onPaymentChanged()
        fun onPaymentSelected()
    }

    /**
     * Adds an OLP-style row into the given view's second-level container for each of cacheInfo and
     * olpInfo that is non-null. Each row is bound with the first-level item, the shared user info
     * and the view's ActionListener, and gets its own click listener carrying the same
     * ItemListener. Each call from bind passes only one of cacheInfo and olpInfo, so a single row
     * is added per call.
     */
    private fun addOlpItems(
        view: PaymentMethodFirstLevelItemView,
        item: PaymentMethod.PaymentMethodItem1,
        cacheInfo: PaymentMethod.OLPCacheInfoItem? = null,
        olpInfo: PaymentMethod.OLPInfoItem? = null,
        userInfo: PaymentMethod.UserInfoItem? = null,
        listener: ItemListener
    ) {
        cacheInfo?.run {
            val itemView =
                PaymentMethodOlpItemView(view.context, null)
            itemView.bindCacheInfo(item, this, userInfo, view.callback)
            itemView.setOnClickListener(
                OlpCacheInfoClickListener(
                    this,
                    listener,
                    item
                )
            )
            view.secondLevelContainer.addView(itemView)
        }

        olpInfo?.run {
            val itemView =
                PaymentMethodOlpItemView(view.context, null)
            itemView.bindInfo(item, this, userInfo, view.callback)
            itemView.setOnClickListener(
                OlpInfoClickListener(
                    this,
                    listener,
                    item
                )
            )
            view.secondLevelContainer.addView(itemView)
        }
    }

    /**
     * Sets the selected flag before notifying, so the flag is already true when onPaymentSelected
     * runs.
     */
    private inner class ItemSelectClickListener(
        private val item: PaymentMethod.PaymentMethodItem1, private val callback: ItemListener
    ) : OnClickListener {
        override fun onClick(v: View?) {
            item.isSelected = true
            callback.onPaymentSelected()
        }
    }

    /**
     * Shows the check mark and paints the row from item.isSelected: a selected row gets the
     * selected icon on a drawable background, any other row gets the unselected icon on white.
     */
    private fun bindSelection(
        item: PaymentMethod.PaymentMethodItem1,
        listener: ItemListener
    ) {
        checkView.visibility = View.VISIBLE

        if (item.isSelected) {
            checkView.setImageResource(drawable.button_i_01)
            setBackgroundResource(R.drawable.aj)
        } else {
            checkView.setImageResource(drawable.button_i_02)
            setBackgroundColor(Color.WHITE)
        }

        // The click listener is attached to the whole row, so a tap anywhere on it reaches the
        // listener built from this item and ItemListener.
        setOnClickListener(com.weltetia.global.bundles.settlement.fillorder.partview.ItemSelectClickListener(item, listener))
    }

    /**
     * Turns the right-side text into a button that dismisses through the ActionListener, opens
     * PaymentAdapterActivity with a mode number and a Bundle, and records tracking. The button is
     * made visible first, so only the else branch ends with it hidden. Bundle keys are plain
     * strings, so the receiving screen has to read the same names.
     */
    private fun bindActionButton(
        type: PaymentItemCode,
        item: PaymentMethod.PaymentMethodItem1,
        info: PaymentMethod
    ) {
        // Captured once, so every click handler serializes the user info that was referenced at
        // bind time.
        val userInfoItem = info.userInfo

        rightView.visibility = View.VISIBLE
        when (type) {
            //绑定信用卡
            PaymentItemCode.CCP -> {
                rightView.text = context.getString(R.string.an)
                rightView.setOnClickListener {
                    callback?.onDismissed()
                    // CCP sends the whole first-level item, a new empty UserInfoItem, the order
                    // and a null cached card, and starts the adapter in mode 1.
                    val bundle = Bundle()
                    bundle.putSerializable("PaymentMethodItem", item)
                    bundle.putSerializable("UserInfo", PaymentMethod.UserInfoItem())
                    bundle.putSerializable("PaymentOrderSKU", preOrderVo)
                    bundle.putSerializable("PaymentCacheCard", null)
                    // The page-view event records which add-card flow was opened; the IST branch
                    // sends the same page with "IST".
                    val param = JSONObject()
                    param.put("json", "CCP")
                    JDMtaUtils.sendPagePv(
                        context,
                        "SettleAccounts_OrderNew_AddCard",
                        param.toString(),
                        "SettleAccounts_OrderNew_AddCard", ""
                    )
                    PaymentAdapterActivity.start(context, 1, bundle)
                    trackPaymentSelection(item)
                }
            }
            //绑定分期
            PaymentItemCode.IST -> {
                rightView.text = context.getString(R.string.an)
                rightView.setOnClickListener {
                    callback?.onDismissed()
                    val bundle = Bundle()
                    // Unlike CCP, IST puts the item's child items under "PaymentMethodItem" and
                    // starts mode 2.
                    bundle.putSerializable("PaymentMethodItem", item.childItems)
                    bundle.putSerializable("UserInfo", PaymentMethod.UserInfoItem())
                    bundle.putSerializable("PaymentOrderSKU", preOrderVo)
                    bundle.putSerializable("PaymentCacheCard", null)
                    val param = JSONObject()
                    param.put("json", "IST")
                    JDMtaUtils.sendPagePv(
                        context,
                        "SettleAccounts_OrderNew_AddCard",
                        param.toString(),
                        "SettleAccounts_OrderNew_AddCard", ""
                    )
                    PaymentAdapterActivity.start(context, 2, bundle)
                    trackPaymentSelection(item)
                }
            }
            //绑定非卡
            PaymentItemCode.OLP -> {
                // Prefers the cached bank code and falls back to the used one when the cached code
                // is null or blank. A blank cached code with a used code present yields the used
                // code, and when both are missing the result is an empty string.
                var bankCode = info.cachePayment?.olpCacheInfo?.bankCode ?: ""
                if (bankCode.isBlank()) {
                    bankCode = info.usedPayment?.olpInfo?.bankCode ?: ""
                }
                rightView.text = context.getString(R.string.bu)
                rightView.setOnClickListener {
                    callback?.onDismissed()
                    // The user info is serialized to a JSON string and parsed back as a
                    // UserInfoItem; that parsed object is what goes into the bundle.
                    val cacheItem = JDJSONObject.toJSONString(userInfoItem).run {
                        JDJSONObject.parseObject(
                            this,
                            PaymentMethod.UserInfoItem::class.java
                        )
                    }
                    // Apart from where the bank code comes from, this bundle matches the MLP
                    // branch; "PaymentItemCode" carries which of the two it is, and both start
                    // mode 5.
                    val args = Bundle().apply {
                        putSerializable(
                            "PaymentMethodItem",
                            item.childItems
                        )
                        putSerializable("UserInfo", cacheItem)
                        putString("PaymentBankCode", bankCode)
                        putString("PaymentItemCode", item.itemCode)
                    }
                    PaymentAdapterActivity.start(
                        context,
                        5,
                        args
                    )
                    trackPaymentSelection(item)
                }
            }
            //绑定移动支付
            PaymentItemCode.MLP -> {
                // Same fallback as OLP, using the MLP cache and used entries.
                var bankCode = info.cachePayment?.mlpCacheInfo?.bankCode ?: ""
                if (bankCode.isBlank()) {
                    bankCode = info.usedPayment?.mlpInfo?.bankCode ?: ""
                }
                rightView.text = context.getString(R.string.bu)
                rightView.setOnClickListener {
                    callback?.onDismissed()
                    val cacheItem = JDJSONObject.toJSONString(userInfoItem).run {
                        JDJSONObject.parseObject(
                            this,
                            PaymentMethod.UserInfoItem::class.java
                        )
                    }
                    val args = Bundle().apply {
                        putSerializable(
                            "PaymentMethodItem",
                            item.childItems
                        )
                        putSerializable("UserInfo", cacheItem)
                        putString("PaymentBankCode", bankCode)
                        putString("PaymentItemCode", item.itemCode)
                    }
                    PaymentAdapterActivity.start(
                        context,
                        5,
                        args
                    )
                    trackPaymentSelection(item)
                }
            }
            //绑定email
            PaymentItemCode.CVS -> {
                // bind reaches the CVS case only when no email address is on file. The button
                // opens mode 4 with only the child items and the user info, with no bank code or
                // item code.
                rightView.text = context.getString(R.string.b4)
                rightView.setOnClickListener {
                    callback?.onDismissed()

                    val cacheItem = JDJSONObject.toJSONString(userInfoItem).run {
                        JDJSONObject.parseObject(
                            this,
                            PaymentMethod.UserInfoItem::class.java
                        )
                    }
                    val args = Bundle().apply {
                        putSerializable(
                            "PaymentMethodItem",
                            item.childItems
                        )
                        putSerializable("UserInfo", cacheItem)
                    }
                    PaymentAdapterActivity.start(
                        context,
                        4,
                        args
                    )
                    trackPaymentSelection(item)
                }
            }
            else -> {
                // Any code without its own branch leaves the button hidden.
                rightView.visibility = View.GONE
            }
        }
    }

    /**
     * Builds the click event for an action. selected_payment is the code of the flagged entry in
     * the full list; if several are flagged, org.json put keeps the last one, and if none is
     * flagged the key is absent. The page id comes from the tapped item's code, and add-card
     * actions also record the card type and rebind "0". Example: a CCP tap while OLP is flagged
     * sends page Neworder_AddCard with selected_payment OLP, cardtype CCP, rebind 0.
     */
    private fun trackPaymentSelection(item: PaymentMethod.PaymentMethodItem1) {
        val params = JSONObject()
        for (methodItem in payInfo.paymentMethodList) {
            if (methodItem.selectedFlag) {
                params.put("selected_payment", methodItem.itemCode)
            }
        }
        // Stays empty when the code matches none of the checks below; the event is still sent with
        // an empty page id.
        var pageId = ""

        if (item.itemCode == PaymentItemCode.OLP.name) {
            pageId = "Neworder_ChangeBank"
        }
        if (item.itemCode == PaymentItemCode.MLP.name) {
            pageId = "Neworder_Change_Mobile_Bank"
        }
        if (item.itemCode == PaymentItemCode.CVS.name) {
            pageId = "Neworder_Editcounter"
        }
        if (item.itemCode == PaymentItemCode.CCP.name || item.itemCode == PaymentItemCode.IST.name) {
            pageId = "Neworder_AddCard"
            params.put("cardtype", item.itemCode)
            params.put("rebind", "0")
        }
        JDMtaUtils.onClickWithPageId(
            context,
            pageId,
            NewFillOrderActivity::class.java.simpleName,
            params.toString(),
            "SettleAccounts_OrderNew"
        )
    }

    /**
     * Entry point, and it must run before any click handler or tracking because they read the
     * fields set here. The child container is cleared so that a reused row does not stack
     * second-level views from an earlier bind. Only the branch for the item's code runs. An item
     * with canUseFlag false gets only the disabled title color and the unavailable label.
     */
    fun bind(
        payInfoMap: PaymentMethod,
        firstLevelItem: PaymentMethod.PaymentMethodItem1,
        preOrderVo: PreOrderVo,
        listener: ItemListener,
        callback: ActionListener?
    ) {
        this.preOrderVo = preOrderVo
        this.listener = listener
        this.callback = callback
        this.payInfo = payInfoMap

        JDImageUtils.displayImage(
            firstLevelItem.logoH5,
            logoView
        )
        titleView.text = firstLevelItem.itemDesc
        secondLevelContainer.removeAllViews()

        // The MLP tip line follows the item code alone, whether or not the item is usable.
        val isMlp = firstLevelItem.itemCode == PaymentItemCode.MLP.name
        mlpTipView.visibility = if (isMlp) View.VISIBLE else View.GONE

        // Each flag compares the raw itemCode string with an enum constant's name, so a code
        // matches only when it is exactly equal, including case.
        val isCod = firstLevelItem.itemCode == PaymentItemCode.COD.name
        val isCcp = firstLevelItem.itemCode == PaymentItemCode.CCP.name
        val isIst = firstLevelItem.itemCode == PaymentItemCode.IST.name
        val isOlp = firstLevelItem.itemCode == PaymentItemCode.OLP.name
        val isCsv = firstLevelItem.itemCode == PaymentItemCode.CVS.name
        val isLinePay = firstLevelItem.itemCode == PaymentItemCode.LINEPAY.name
        val isDolfin = firstLevelItem.itemCode == PaymentItemCode.DOLFIN.name
        val isDolfinDefer = firstLevelItem.itemCode == PaymentItemCode.DOLFIN_DEFER.name

        if (firstLevelItem.canUseFlag) {
            titleView.setTextColor(Color.parseColor("#1a1a1a"))
            if (isCod) {
                bindSelection(item = firstLevelItem, listener = listener)
            } else if (isOlp == true) {
                bindActionButton(PaymentItemCode.OLP, firstLevelItem, payInfoMap)
                var added = false
                // The first-level selection is passed on to the cache entry so that its row
                // renders as selected; this only ever sets the flag to true and never clears it.
                payInfoMap.cachePayment?.olpCacheInfo?.let {
                    //将非卡的选中状态传递给缓存项
                    if (firstLevelItem.isSelected) {
                        it.isSelected = true
                    }
                    added = true
                    addOlpItems(
                        this,
                        firstLevelItem,
                        cacheInfo = it,
                        userInfo = payInfoMap.userInfo,
                        listener = listener
                    )
                }
                //得到一级缓存，没有则增加二级缓存
                payInfoMap.usedPayment?.olpInfo?.let {
                    // added is true only if the cached branch ran, and that is what skips the used
                    // entry.
                    if (!added) {
                        //将非卡的选中状态传递给缓存项
                        if (firstLevelItem.isSelected) {
                            it.isSelected = true
                        }
                        addOlpItems(
                            this,
                            firstLevelItem,
                            olpInfo = it,
                            userInfo = payInfoMap.userInfo,
                            listener = listener
                        )
                    }
                }
            } else if (isMlp == true) {
                // MLP mirrors OLP with the MLP cache and used entries, and renders them through
                // the same OLP row view.
                bindActionButton(PaymentItemCode.MLP, firstLevelItem, payInfoMap)
                var added = false
                payInfoMap.cachePayment?.mlpCacheInfo?.let {
                    //将非卡的选中状态传递给缓存项
                    if (firstLevelItem.isSelected) {
                        it.isSelected = true
                    }
                    added = true
                    addOlpItems(
                        this,
                        firstLevelItem,
                        cacheInfo = it,
                        userInfo = payInfoMap.userInfo,
                        listener = listener
                    )
                }
                //得到一级缓存，没有则增加二级缓存
                payInfoMap.usedPayment?.mlpInfo?.let {
                    if (!added) {
                        //将非卡的选中状态传递给缓存项
                        if (firstLevelItem.isSelected) {
                            it.isSelected = true
                        }
                        addOlpItems(
                            this,
                            firstLevelItem,
                            olpInfo = it,
                            userInfo = payInfoMap.userInfo,
                            listener = listener
                        )
                    }
                }
            } else if (isCcp == true) {
                // CCP adds a single card view bound with the full payment info, and shows the
                // promo label according to promoFlag.
                bindActionButton(PaymentItemCode.CCP, firstLevelItem, payInfoMap)

                secondLevelContainer.addView(
                    PaymentMethodCcpView(context, null).apply {
                        bind(
                            payInfoMap,
                            firstLevelItem,
                            listener,
                            preOrderVo,
                            this@PaymentMethodFirstLevelItemView.callback
                        )
                    })
                promoView.visibility = if (firstLevelItem.promoFlag) View.VISIBLE else View.GONE
            } else if (isIst == true) {
                bindActionButton(PaymentItemCode.IST, firstLevelItem, payInfoMap)

                // Collects installment cards in display order: the cached card first, then each
                // stored bound card. Entries whose card is null are skipped.
                val ists = ArrayList<PaymentMethod.CacheCardItem>()
                // Period count of the cached installment choice, passed to the installment view;
                // it stays null when there is no cache.
                var currentPeriodNum: String? = null
                var hasZeroInstallments = false
                // hasZeroInstallments becomes true when a child plan of a collected card has an
                // interest amount whose signum is zero; null amounts are ignored.
                payInfoMap.cachePayment?.istCacheCard?.let { it ->
                    currentPeriodNum = it.periodNum
                    it.cacheCard?.let {
                        ists.add(it)
                        it.childItems?.forEach { item ->
                            if (item.periodCusInterestAmount?.signum() == 0) {
                                hasZeroInstallments = true
                            }
                        }
                    }
                }
                payInfoMap.usedPayment?.istBindCardList?.forEach {
                    it.storeCard?.let {
                        ists.add(it)
                        // Once a zero-interest plan has been found, the remaining cards are still
                        // added but are no longer scanned.
                        if (!hasZeroInstallments) {
                            it.childItems?.forEach {
                                if (it.periodCusInterestAmount?.signum() == 0) {
                                    hasZeroInstallments = true
                                }
                            }
                        }
                    }
                }
                // Example: a cached card with one zero-interest plan plus two bound cards gives a
                // list of three cards and shows the installment label.
                val istV = PaymentMethodIstView(context, null)
                istV.bind(firstLevelItem, ists, listener, preOrderVo, currentPeriodNum, this@PaymentMethodFirstLevelItemView.callback)

                installmentView.visibility = if (hasZeroInstallments) View.VISIBLE else View.GONE

                secondLevelContainer.addView(istV)
            } else if (isCsv) {
                val userInfo = payInfoMap.userInfo
                // CVS takes the selectable path only when the user info is non-null and its email
                // is non-empty; otherwise it falls through to the add-email action.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.emailAddress)) {
                    // email address exists
                    val emailAddress = userInfo.emailAddress

                    bindSelection(item = firstLevelItem, listener = listener)

                    // The CVS widgets are looked up here rather than in the constructor, so the
                    // lateinit fields stay unset for rows that never reach this branch.
                    cvsContainer = findViewById(R.id.m_)
                    cvsEditView = findViewById(R.id.xk)
                    cvsEmailView = findViewById(R.id.xl)

                    cvsContainer.visibility = View.VISIBLE
                    // Shows a fixed prefix string followed by the stored address.
                    cvsEmailView.text =
                        this@PaymentMethodFirstLevelItemView.getContext().getString(R.string.b5) + emailAddress
                    // Editing dismisses first and then opens mode 4 with the child items and the
                    // user info from bind time; unlike the action button, it sends no tracking
                    // event.
                    cvsEditView.setOnClickListener {
                        this.callback?.onDismissed()

                        val cacheItem = JDJSONObject.toJSONString(userInfo).run {
                            JDJSONObject.parseObject(
                                this,
                                PaymentMethod.UserInfoItem::class.java
                            )
                        }
                        val args = Bundle().apply {
                            putSerializable(
                                "PaymentMethodItem",
                                firstLevelItem.childItems
                            )
                            putSerializable("UserInfo", cacheItem)
                        }
                        PaymentAdapterActivity.start(
                            this@PaymentMethodFirstLevelItemView.getContext(),
                            4,
                            args
                        )
                    }

                    infoView.visibility = View.VISIBLE
                    // The info icon does the same dismissal and navigation as the edit link.
                    infoView.setOnClickListener {
                        this.callback?.onDismissed()
                        val cacheItem = JDJSONObject.toJSONString(userInfo).run {
                            JDJSONObject.parseObject(
                                this,
                                PaymentMethod.UserInfoItem::class.java
                            )
                        }
                        val args = Bundle().apply {
                            putSerializable(
                                "PaymentMethodItem",
                                firstLevelItem.childItems
                            )
                            putSerializable("UserInfo", cacheItem)
                        }
                        PaymentAdapterActivity.start(
                            this@PaymentMethodFirstLevelItemView.getContext(),
                            4,
                            args
                        )
                    }
                } else {
                    //no email address
                    bindActionButton(PaymentItemCode.CVS, firstLevelItem, payInfoMap)
                }
            } else if (isLinePay) {
                // LINEPAY and DOLFIN are plain selectable rows with no second-level content.
                bindSelection(item = firstLevelItem, listener = listener)
            } else if (isDolfin) {
                bindSelection(item = firstLevelItem, listener = listener)
            } else if (isDolfinDefer) {
                // When the deferred option is already selected and a cached IOU entry exists, the
                // container is cleared again and filled with the deferred-payment view; otherwise
                // the container stays empty.
                bindSelection(item = firstLevelItem, listener = listener)
                if (firstLevelItem.isSelected) {
                    payInfoMap.cachePayment?.iouCacheInfo?.let {
                        //延迟支付选中  展示延迟支付专属UI
                        secondLevelContainer.removeAllViews()
                        secondLevelContainer.addView(PaymentMethodIouView(context, null).apply {
                            bind(it)
                        })
                    }
                }
            } else {
                // A usable code without its own branch shows neither the action button nor the
                // check mark.
                rightView.visibility = View.GONE
                checkView.visibility = View.GONE
            }
        } else {
            // This method attaches no click handling to an unusable item; it changes only the
            // title color and shows the unavailable label.
            titleView.setTextColor(Color.parseColor("#cccccc"))
            unavailableView.visibility = View.VISIBLE
        }
    }
}
