/*
 * Renders a checkout floor of payment methods and routes taps on them to the order screen.
 * showData takes the order's payment info and calls refreshState, which draws the first two list
 * items as full cards through refreshCard and a per-code initView method, and items three to five
 * as plain text entries. A tap on a card goes through changePaymentMethod, which reports a cache
 * save when the code changed, runs the per-code click method and sends a tracking event. Each
 * click method either emits an action string to the PaymentActionCallback taken from the template
 * or opens PaymentAdapterActivity with a request code. initView must run bindId before
 * initListener, and showData must set the order, payment info and callback fields before any tap
 * is handled.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.floorview

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jd.framework.json.JDJSONObject
import com.weltetia.common.entity.NewCurrentOrder
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.common.entity.PaymentMethod.PaymentMethodItem1
import com.weltetia.common.entity.PaymentMethod.PromoItem
import com.weltetia.common.utils.JDImageUtils
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivity
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplate
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AfterSubmitOrderSuccessMat
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.AutoSubmitOrderMat
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.BeforeSubmitOrderMat
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.MatBase
import com.weltetia.global.bundles.settlement.fillorder.floor.mat.SubmitOrderMat
import com.weltetia.global.bundles.settlement.fillorder.listener.PaymentActionCallback
import com.weltetia.global.bundles.settlement.fillorder.model.PreOrderVo
import com.weltetia.global.bundles.settlement.fillorder.model.SavePaymentCacheParams
import com.weltetia.global.bundles.settlement.fillorder.track.FillOrderHelper
import com.weltetia.global.bundles.settlement.payment.activity.PaymentAdapterActivity
import com.weltetia.jdsdk.JdSdk
import com.weltetia.jdsdk.mta.JDMtaUtils
import org.json.JSONObject

/**
 * 聚合支付模块
 */
class IntegratedPaymentFloor(
    context: Context?, data: NewFillOrderFloorData?, mId: String?,
    parent: ViewGroup?
) : BaseNewFillOrderFloor(context, data, mId, parent) {
    /**
     * The first two list items are drawn as full cards in these frames, and bindId inflates a copy
     * of R.layout.c8 into each one.
     */
    private lateinit var rlCard1: FrameLayout
    private lateinit var rlCard2: FrameLayout
    /**
     * Text entries for the list items at indices 2, 3 and 4, filled by refreshOtherCard.
     */
    private lateinit var tvCard3: TextView
    private lateinit var tvCard4: TextView
    private lateinit var tvCard5: TextView
    private lateinit var tvPaymentMethod: TextView
    /**
     * Assigned in showData, then read by every render and click method without being re-fetched.
     */
    lateinit var mCurrentOrder: NewCurrentOrder
    lateinit var mPayInfoMap: PaymentMethod
    /**
     * Replaced by refreshState. It starts empty, so the size guard on the rlCard2 handler rejects
     * taps before any data arrives.
     */
    private var paymentMethodList: List<PaymentMethodItem1> = ArrayList()

    /**
     * Holds the code of the item that refreshCard last rendered with selectedFlag.
     * changePaymentMethod compares against it to decide whether to report a cache save. It stays
     * null until a selected item is rendered, so until then every tap reports a save.
     */
    private var selectedItemCode :String? = null
    /**
     * Taken from the template in showData. Every action string and every cache save leaves the
     * floor through this callback.
     */
    private lateinit var mSavePaymentMethodListener: PaymentActionCallback

    /**
     * The payment codes are created lazily on first use and compared against itemCode in
     * changePaymentMethod and refreshCard. A code that matches no branch gets no card body and no
     * click handling.
     */
    private val PAYMENT_COD by lazy {
        PaymentCodeCod()
    }
    private val PAYMENT_CCP by lazy {
        PaymentCodeCcp()
    }
    private val PAYMENT_IST by lazy {
        PaymentCodeIst()
    }
    private val PAYMENT_OLP by lazy {
        PaymentCodeOlp()
    }
    private val PAYMENT_MLP by lazy {
        PaymentCodeMlp()
    }
    private val PAYMENT_CVS by lazy {
        PaymentCodeCvs()
    }
    private val PAYMENT_LINEPAY by lazy {
        PaymentCodeLinepay()
    }

    private val PAYMENT_DOLFIN by lazy {
        PaymentCodeDolfin()
    }

    private val PAYMENT_DOLFIN_DEFER by lazy {
        PaymentCodeDolfinDefer()
    }

    /**
     * Looks up the fixed views of the floor layout and fills both card frames with the shared card
     * layout.
     */
    private fun bindId() {
        tvPaymentMethod = findViewById(R.id.yg)
        tvCard3 = findViewById(R.id.v9)
        tvCard4 = findViewById(R.id.v_)
        tvCard5 = findViewById(R.id.va)
        rlCard1 = findViewById(R.id.qp)
        rlCard2 = findViewById(R.id.qq)

        // Inflating the same layout into both frames gives them identical child ids. That is why
        // refreshCard, clearCardView and the initView methods can look up children with one set of
        // ids on either card.
        LayoutInflater.from(context)
            .inflate(R.layout.c8, rlCard1, true)
        LayoutInflater.from(context).inflate(R.layout.c8, rlCard2, true)

    }

    /**
     * Handles a tap on card index 0 or 1. It reports the tapped item's code as a cache save, runs
     * the per-code click logic, and sends a tracking event whose used_status depends on the code.
     * The index must be within paymentMethodList; initListener guards index 1.
     */
    private fun changePaymentMethod(index: Int)
    {
        val paymentMethod = paymentMethodList.get(index)

        // 存储支付方式信息
        val s = SavePaymentCacheParams()
        s.cachePayment.firstItemCode = paymentMethod.itemCode
        // The save is reported only when the tapped code differs from the one refreshCard last
        // marked selected. For example, tapping the already selected CCP card skips the save but
        // still runs clickCCPCard. selectedItemCode is not changed here, so repeated taps on the
        // other card before a refresh each report again.
        if(this.selectedItemCode != s.cachePayment.firstItemCode)
        {
            // 上报支付方式
            mSavePaymentMethodListener.onSavePaymentCache(s)
        }

        // The method is dispatched by code. CCP and IST share the rule that used_status is "1"
        // when no card is bound and "0" when one is.
        if(paymentMethod.itemCode == PAYMENT_CCP)
        {
            clickCCPCard(paymentMethod)
            jdMtaOnClick(paymentMethod.itemCode, if (!paymentMethod.bindCardFlag) "1" else "0")

        }
        else if(paymentMethod.itemCode == PAYMENT_IST)
        {
            clickISTCard(paymentMethod)
            jdMtaOnClick(paymentMethod.itemCode, if (!paymentMethod.bindCardFlag) "1" else "0")
        }
        else if(paymentMethod.itemCode == PAYMENT_OLP)
        {
            clickOLPCard(paymentMethod)
            // used_status is "1" only with a non-empty email and at least one of cached or
            // previously used OLP info. For example, an email with only usedPayment.olpInfo set
            // gives "1", and no email gives "0".
            jdMtaOnClick(paymentMethod.itemCode, if (!mPayInfoMap.userInfo.emailAddress.isNullOrEmpty() && (!(mPayInfoMap.cachePayment.olpCacheInfo == null && mPayInfoMap.usedPayment.olpInfo == null))) "1" else "0")
        }
        else if(paymentMethod.itemCode == PAYMENT_MLP)
        {
            clickMLPCard(paymentMethod)
            // Same rule as OLP, applied to the MLP cache and used info.
            jdMtaOnClick(paymentMethod.itemCode, if (!mPayInfoMap.userInfo.emailAddress.isNullOrEmpty() && (!(mPayInfoMap.cachePayment.mlpCacheInfo == null && mPayInfoMap.usedPayment.mlpInfo == null))) "1" else "0")
        }
        else if(paymentMethod.itemCode == PAYMENT_CVS)
        {
            clickCVSCard(paymentMethod)
            // Here the email alone decides. userInfo is read null-safely, so a null userInfo
            // yields "0".
            jdMtaOnClick(paymentMethod.itemCode, if (!mPayInfoMap.userInfo?.emailAddress.isNullOrEmpty()) "1" else "0")
        }
        else if(paymentMethod.itemCode == PAYMENT_DOLFIN_DEFER)
        {
            // The deferred code always tracks used_status "1", whatever clickDolfinDefer decides
            // to emit.
            clickDolfinDefer(paymentMethod)
            jdMtaOnClick(paymentMethod.itemCode, "1")

        }
        else if (paymentMethod.itemCode == PAYMENT_COD){
            // These codes have no click method here; only the tracking event with used_status "1"
            // is sent.
            jdMtaOnClick(paymentMethod.itemCode, "1")
        }
        else if(paymentMethod.itemCode == PAYMENT_DOLFIN){
            jdMtaOnClick(paymentMethod.itemCode, "1")
        }
        else if(paymentMethod.itemCode == PAYMENT_LINEPAY){

        }
    }

   /**
    * Resets every card child that the initView methods may have filled. Both frames are reused
    * across refreshes and each initView method touches only some children. Without this, a CCP
    * hint would stay visible after the card switched to COD, for example.
    */
   private fun clearCardView(rlCard : FrameLayout){
        rlCard.findViewById<TextView>(R.id.vb).text = ""
        rlCard.findViewById<TextView>(R.id.vb).visibility = View.GONE
        rlCard.findViewById<LinearLayout>(R.id.lz).removeAllViews()
        rlCard.findViewById<TextView>(R.id.vc).visibility = View.GONE
        rlCard.findViewById<TextView>(R.id.vc).text = ""
        rlCard.findViewById<TextView>(R.id.y8).visibility = View.GONE
        rlCard.findViewById<TextView>(R.id.x_).visibility = View.GONE
        rlCard.findViewById<ImageView>(R.id.jm).visibility = View.GONE
        rlCard.invalidate()

   }

    /**
     * Decides what a CCP tap needs. With a cached card it asks for a missing cvv. Without one it
     * uses the first bound card, or opens the add-card screen when no card is bound or the bound
     * card is expired or incomplete.
     */
    private fun clickCCPCard(paymentMethodItem: PaymentMethodItem1) {
        if(mPayInfoMap.cachePayment.ccpCacheCard != null) {
            val s = SavePaymentCacheParams()
            s.cachePayment.firstItemCode = PAYMENT_CCP
            s.cachePayment.ccpCacheCard = mPayInfoMap.cachePayment.ccpCacheCard

            // A cached card with a non-blank cvv needs nothing more here. Only a null or blank cvv
            // emits show_payment_ccp_info with the cached card.
            if(mPayInfoMap.cachePayment.ccpCacheCard.cacheCard.cvv == null || mPayInfoMap.cachePayment.ccpCacheCard.cacheCard.cvv.isBlank())
            {
                mSavePaymentMethodListener.onPaymentItem(
                    "show_payment_ccp_info",
                    mPayInfoMap.cachePayment.ccpCacheCard,
                    paymentMethodItem
                )
            }


        } else {
            if (paymentMethodItem.bindCardFlag) {
                // Reads the first bound card and wraps it, together with its promo flag and list,
                // in a CCPCacheCardItem for the callback.
                val bind = mPayInfoMap.usedPayment.ccpBindCardList[0]
                val s = PaymentMethod.CCPCacheCardItem()
                s.cacheCard = bind.storeCard
                s.promoFlag = bind.promoFlag
                s.promoList = bind.promoList

                // 卡错误 直接去添加卡页面
                val card = bind.storeCard
                // Either flag sends the user to the add-card screen instead of selecting the card.
                if (card.expireCardFlag || (!card.fullCardFlag)) {
                    val context: Context = getContext()
                    // The floor's context must be a NewFillOrderActivity. The cast supplies the
                    // order snapshot passed as PaymentOrderSKU.
                    val preOrderVo: PreOrderVo = (context as NewFillOrderActivity).buildPreOrderVo()
                    val cacheCard = s.cacheCard
                    val bundle = Bundle()
                    bundle.putSerializable("PaymentMethodItem", paymentMethodItem)
                    bundle.putSerializable("UserInfo", PaymentMethod.UserInfoItem())
                    bundle.putSerializable("PaymentOrderSKU", preOrderVo)
                    if (cacheCard != null) {
                        // The card is turned into a JSON string and parsed as
                        // PaymentMethod.CacheCardItem, so the bundle carries that type.
                        bundle.putSerializable(
                            "PaymentCacheCard", JDJSONObject.parseObject(
                                JDJSONObject.toJSONString(cacheCard),
                                PaymentMethod.CacheCardItem::class.java
                            )
                        )
                    } else {
                        bundle.putSerializable("PaymentCacheCard", cacheCard)
                    }
                    val jsonObject = JSONObject()
                    jsonObject.put("json", "CCP")
                    // A page view tagged CCP in its JSON is recorded before the add-card screen
                    // opens.
                    JDMtaUtils.sendPagePv(
                        context, "SettleAccounts_OrderNew_AddCard", jsonObject.toString(),
                        "SettleAccounts_OrderNew_AddCard", ""
                    )
                    // CCP uses request code 1. IST uses 2, the CVS menu uses 4, and OLP and MLP
                    // use 5.
                    PaymentAdapterActivity.start(context, 1, bundle)
                } else {
                    // 卡成功
                    mSavePaymentMethodListener.onPaymentItem(
                        "show_payment_ccp_info",
                        s,
                        paymentMethodItem
                    )
                }
            } else {
                // With no cached or bound card the tap goes straight to the add-card screen, with
                // a null PaymentCacheCard.
                val context: Context = getContext()
                val preOrderVo: PreOrderVo = (context as NewFillOrderActivity).buildPreOrderVo()
                val bundle = Bundle()
                bundle.putSerializable("PaymentMethodItem", paymentMethodItem)
                bundle.putSerializable("UserInfo", PaymentMethod.UserInfoItem())
                bundle.putSerializable("PaymentOrderSKU", preOrderVo)
                bundle.putSerializable("PaymentCacheCard", null)
                val jsonObject = JSONObject()
                jsonObject.put("json", "CCP")
                JDMtaUtils.sendPagePv(
                    context, "SettleAccounts_OrderNew_AddCard", jsonObject.toString(),
                    "SettleAccounts_OrderNew_AddCard", ""
                )
                PaymentAdapterActivity.start(context, 1, bundle)
            }
        }
    }

    /**
     * Emits create_cvs_info only when there is no user info or no email. With an email, the tap
     * needs nothing beyond what changePaymentMethod already did.
     */
    private fun clickCVSCard(paymentMethodItem: PaymentMethodItem1) {

        if (mPayInfoMap.userInfo == null || mPayInfoMap.userInfo.emailAddress.isNullOrEmpty()) {
            mSavePaymentMethodListener.onPaymentItem(
                "create_cvs_info",
                null,
                paymentMethodItem
            )
        }
    }

    /**
     * Emits show_dolfin_defer when there is no cached info, or when the cached info has no period
     * number. A cached plan with a period needs nothing more.
     */
    private fun clickDolfinDefer(paymentMethodItem1: PaymentMethodItem1) {

        if (mPayInfoMap.cachePayment.iouCacheInfo != null){
            // 存储支付方式信息
            val s = SavePaymentCacheParams()
            s.cachePayment.firstItemCode = PAYMENT_DOLFIN_DEFER
            s.cachePayment.iouCacheInfo = mPayInfoMap.cachePayment.iouCacheInfo
            // The if has no braces, so the call below, past the comment, is its whole body.
            if(mPayInfoMap.cachePayment.iouCacheInfo.periodNum == null||mPayInfoMap.cachePayment.iouCacheInfo.periodNum.isBlank())
            // 存储支付信息
                mSavePaymentMethodListener.onPaymentItem(
                "show_dolfin_defer",
                null,
                paymentMethodItem1
                )
        }else {
            // 存储支付信息
            mSavePaymentMethodListener.onPaymentItem(
            "show_dolfin_defer",
            null,
            paymentMethodItem1
            )
        }

    }

    /**
     * Follows the same flow as clickCCPCard, with the period number in place of the cvv and
     * request code 2. The bundle here carries childItems rather than the item itself.
     */
    private fun clickISTCard(paymentMethodItem: PaymentMethodItem1) {
        if(mPayInfoMap.cachePayment.istCacheCard != null ) {
            // 存储支付方式信息
            val s = SavePaymentCacheParams()
            s.cachePayment.firstItemCode = PAYMENT_IST
            s.cachePayment.istCacheCard = mPayInfoMap.cachePayment.istCacheCard

            // Only a missing or blank period number on the cached card emits show_ist_info with
            // that card.
            if(mPayInfoMap.cachePayment.istCacheCard.periodNum == null || mPayInfoMap.cachePayment.istCacheCard.periodNum.isBlank())
            {
                mSavePaymentMethodListener.onPaymentItem(
                    "show_ist_info",
                    mPayInfoMap.cachePayment.istCacheCard,
                    paymentMethodItem
                )
            }
        } else {
            if (paymentMethodItem.bindCardFlag) {
                val bind = mPayInfoMap.usedPayment.istBindCardList[0]
                // Unlike the CCP path, no promo data is copied into the ISTCacheCardItem.
                val s = PaymentMethod.ISTCacheCardItem()
                s.cacheCard = bind.storeCard

                // 卡错误 直接去添加卡页面
                val card = bind.storeCard
                if (card.expireCardFlag || (!card.fullCardFlag)) {
                    val context: Context = getContext()
                    val preOrderVo: PreOrderVo = (context as NewFillOrderActivity).buildPreOrderVo()
                    val cacheCard = s.cacheCard
                    val bundle = Bundle()
                    bundle.putSerializable("PaymentMethodItem", paymentMethodItem.childItems)
                    bundle.putSerializable("UserInfo", PaymentMethod.UserInfoItem())
                    bundle.putSerializable("PaymentOrderSKU", preOrderVo)
                    if (cacheCard != null) {
                        bundle.putSerializable(
                            "PaymentCacheCard", JDJSONObject.parseObject(
                                JDJSONObject.toJSONString(cacheCard),
                                PaymentMethod.CacheCardItem::class.java
                            )
                        )
                    } else {
                        bundle.putSerializable("PaymentCacheCard", cacheCard)
                    }
                    val jsonObject = JSONObject()
                    jsonObject.put("json", "IST")
                    JDMtaUtils.sendPagePv(
                        context, "SettleAccounts_OrderNew_AddCard", jsonObject.toString(),
                        "SettleAccounts_OrderNew_AddCard", ""
                    )
                    // Request code 2 routes the adapter screen to the IST flow, and the page view
                    // above is tagged IST.
                    PaymentAdapterActivity.start(context, 2, bundle)
                } else {


                    // 卡成功
                    mSavePaymentMethodListener.onPaymentItem("show_ist_info", s, paymentMethodItem)

                }
            } else {
                val context: Context = getContext()
                val preOrderVo: PreOrderVo = (context as NewFillOrderActivity).buildPreOrderVo()
                val bundle = Bundle()
                bundle.putSerializable("PaymentMethodItem", paymentMethodItem.childItems)
                bundle.putSerializable("UserInfo", PaymentMethod.UserInfoItem())
                bundle.putSerializable("PaymentOrderSKU", preOrderVo)
                bundle.putSerializable("PaymentCacheCard", null)
                val jsonObject = JSONObject()
                jsonObject.put("json", "IST")
                JDMtaUtils.sendPagePv(
                    context, "SettleAccounts_OrderNew_AddCard", jsonObject.toString(),
                    "SettleAccounts_OrderNew_AddCard", ""
                )
                PaymentAdapterActivity.start(context, 2, bundle)
            }
        }
    }
    /**
     * If cached MLP info lacks an email or a bank code, the adapter screen opens with request 5 to
     * collect them. With only used info, the same check runs on that info. With neither,
     * create_mlp_info is emitted. Complete info needs nothing more here.
     */
    private fun clickMLPCard(paymentMethodItem: PaymentMethodItem1) {

        if(mPayInfoMap.cachePayment.mlpCacheInfo != null) {


            val s = SavePaymentCacheParams()
            s.cachePayment.firstItemCode = PAYMENT_MLP
            s.cachePayment.mlpCacheInfo = mPayInfoMap.cachePayment.mlpCacheInfo

            // Either a blank email or a blank bank code is enough to open the adapter screen.
            if (mPayInfoMap!!.userInfo.emailAddress.isNullOrBlank() || mPayInfoMap.cachePayment.mlpCacheInfo.bankCode.isNullOrBlank()) {
                // 用户信息有一个没填，就直接跳转到add card page
                var bankCode = mPayInfoMap.cachePayment.mlpCacheInfo.bankCode
                // A null bank code is sent as an empty string, so PaymentBankCode is always
                // present in the bundle.
                if (bankCode == null) {
                    bankCode = ""
                }
                // 进adapter页收集信息
                PaymentAdapterActivity.start(
                    getContext(), 5,
                    Bundle().apply {
                        putSerializable("PaymentMethodItem", paymentMethodItem.childItems)
                        // User info is turned into a JSON string and parsed as UserInfoItem, so
                        // the bundle carries that type.
                        putSerializable(
                            "UserInfo", JDJSONObject.parseObject(
                                JDJSONObject.toJSONString(mPayInfoMap.userInfo),
                                PaymentMethod.UserInfoItem::class.java
                            )
                        )
                        putString("PaymentBankCode", bankCode)

                        putString("PaymentItemCode", paymentMethodItem.itemCode)
                    }

                )

            }

        } else {
            if (mPayInfoMap.usedPayment.mlpInfo != null) {

                val s = SavePaymentCacheParams()
                s.cachePayment.firstItemCode = PAYMENT_MLP
                val bankInfo = mPayInfoMap.usedPayment.mlpInfo
                // Used bank info is reshaped into an OLPCacheInfoItem carrying its logos,
                // description and code.
                s.cachePayment.mlpCacheInfo = PaymentMethod.OLPCacheInfoItem().apply {
                    bankLogoPc = bankInfo.bankLogoPc
                    bankLogoH5 = bankInfo.bankLogoH5
                    bankDesc = bankInfo.bankDesc
                    bankCode = bankInfo.bankCode
                }
                // The same completeness check as the cached branch, here run on the previously
                // used bank info.
                if (mPayInfoMap!!.userInfo.emailAddress.isNullOrBlank() || mPayInfoMap.usedPayment.mlpInfo.bankCode.isNullOrBlank()) {
                    // 用户信息有一个没填，就直接跳转到add card page
                    var bankCode = mPayInfoMap.usedPayment.mlpInfo.bankCode
                    if (bankCode == null) {
                        bankCode = ""
                    }
                    // 进adapter页收集信息
                    PaymentAdapterActivity.start(
                        getContext(), 5,
                        Bundle().apply {
                            putSerializable("PaymentMethodItem", paymentMethodItem.childItems)
                            putSerializable(
                                "UserInfo", JDJSONObject.parseObject(
                                    JDJSONObject.toJSONString(mPayInfoMap.userInfo),
                                    PaymentMethod.UserInfoItem::class.java
                                )
                            )
                            putString("PaymentBankCode", bankCode)
                            putString("PaymentItemCode", paymentMethodItem.itemCode)
                        }

                    )

                }

            } else {
                // 说明完全没用过
                mSavePaymentMethodListener.onPaymentItem(
                    "create_mlp_info",
                    null, paymentMethodItem
                )
            }
        }


    }

    /**
     * Mirrors clickMLPCard using the OLP fields, and emits create_olp_info when neither cached nor
     * used info exists.
     */
    private fun clickOLPCard(paymentMethodItem: PaymentMethodItem1) {


        if(mPayInfoMap.cachePayment.olpCacheInfo != null) {

            val s = SavePaymentCacheParams()
            s.cachePayment.firstItemCode = PAYMENT_OLP
            s.cachePayment.olpCacheInfo = mPayInfoMap.cachePayment.olpCacheInfo

            // With an email and a bank code both present, the tap ends here with no further
            // action.
            if (mPayInfoMap!!.userInfo.emailAddress.isNullOrBlank() || mPayInfoMap.cachePayment.olpCacheInfo.bankCode.isNullOrBlank()) {
                // 用户信息有一个没填，就直接跳转到add card page
                var bankCode = mPayInfoMap.cachePayment.olpCacheInfo.bankCode
                if (bankCode == null) {
                    bankCode = ""
                }
                // 进adapter页收集信息
                PaymentAdapterActivity.start(
                    getContext(), 5,
                    Bundle().apply {
                        putSerializable("PaymentMethodItem", paymentMethodItem.childItems)
                        putSerializable(
                            "UserInfo", JDJSONObject.parseObject(
                                JDJSONObject.toJSONString(mPayInfoMap.userInfo),
                                PaymentMethod.UserInfoItem::class.java
                            )
                        )
                        putString("PaymentBankCode", bankCode)
                        putString("PaymentItemCode", paymentMethodItem.itemCode)
                    }

                )

            }

        } else {
            if (mPayInfoMap.usedPayment.olpInfo != null) {
                // 把usedInfo format成
                val s = SavePaymentCacheParams()
                s.cachePayment.firstItemCode = PAYMENT_OLP
                val bankInfo = mPayInfoMap.usedPayment.olpInfo
                s.cachePayment.olpCacheInfo = PaymentMethod.OLPCacheInfoItem().apply {
                    bankLogoPc = bankInfo.bankLogoPc
                    bankLogoH5 = bankInfo.bankLogoH5
                    bankDesc = bankInfo.bankDesc
                    bankCode = bankInfo.bankCode
                }
                // The check reads the used info's bank code, not the item just built from it.
                if (mPayInfoMap!!.userInfo.emailAddress.isNullOrBlank() || mPayInfoMap.usedPayment.olpInfo.bankCode.isNullOrBlank()) {
                    // 用户信息有一个没填，就直接跳转到add card page
                    var bankCode = mPayInfoMap.usedPayment.olpInfo.bankCode
                    if (bankCode == null) {
                        bankCode = ""
                    }
                    // 进adapter页收集信息
                    PaymentAdapterActivity.start(
                        getContext(), 5,
                        Bundle().apply {
                            putSerializable("PaymentMethodItem", paymentMethodItem.childItems)
                            putSerializable(
                                "UserInfo", JDJSONObject.parseObject(
                                    JDJSONObject.toJSONString(mPayInfoMap.userInfo),
                                    PaymentMethod.UserInfoItem::class.java
                                )
                            )
                            putString("PaymentBankCode", bankCode)
                            putString("PaymentItemCode", paymentMethodItem.itemCode)
                        }

                    )
                }
            } else {
                // 说明完全没用过
               mSavePaymentMethodListener.onPaymentItem(
                    "create_olp_info",
                    null, paymentMethodItem
                )
            }
        }
    }

    /**
     * Registers three tap handlers through FillOrderHelper.setClickWithTrigger with 1500. bindId
     * must run first, because the views come from the fields it assigns.
     */
    private fun initListener() {
        FillOrderHelper.setClickWithTrigger(rlCard1,1500){

            // The activated flags are swapped before changePaymentMethod runs, and the selection
            // icons after it, so the tapped card looks selected before any refresh arrives from
            // the callback.
            rlCard1.isActivated = true
            rlCard2.isActivated = false
            changePaymentMethod(0)

            rlCard1.findViewById<ImageView>(R.id.og).setVisibility(View.VISIBLE)
            rlCard2.findViewById<ImageView>(R.id.og).setVisibility(View.GONE)


        }

        FillOrderHelper.setClickWithTrigger(rlCard2,1500){

            // Ignored unless paymentMethodList holds at least two items.
            if (paymentMethodList.size < 2) return@setClickWithTrigger

            rlCard2.isActivated = true
            rlCard1.isActivated = false

            changePaymentMethod(1)

            rlCard2.findViewById<ImageView>(R.id.og).setVisibility(View.VISIBLE)
            rlCard1.findViewById<ImageView>(R.id.og).setVisibility(View.GONE)

        }

        // The change link emits show_payment_method with no payload, then tracks which code is
        // currently selected.
        FillOrderHelper.setClickWithTrigger(tvPaymentMethod,1500){
            mSavePaymentMethodListener.onPaymentItem(
                "show_payment_method",
                null,
                null
            )
            var jsonObject = JSONObject();

            for (paymentMethodItem in paymentMethodList)
            {
                // put overwrites the key, so if several items are flagged the last one wins. With
                // none flagged, the event carries "{}".
                if(paymentMethodItem.selectedFlag)
                    jsonObject.put("selected_payment", paymentMethodItem.itemCode)
            }
            var filterParam: String = jsonObject.toString();

            JDMtaUtils.onClickWithPageId(
                JdSdk.getInstance().applicationContext, "Neworder_SelectOtherMethod",
                NewFillOrderActivity::class.java.simpleName, filterParam,
                "SettleAccounts_OrderNew"
            )


        }
    }

    /**
     * Fills a CCP card from the first available source: the cached card, then the first bound
     * card, then the child logos. The promo and hint texts differ for each source.
     */
    private fun initViewCCPCard(paymentMethodItem: PaymentMethodItem1, rlCard: FrameLayout) {
        val tvCardNo = rlCard.findViewById<TextView>(R.id.vb)
        val llLogos = rlCard.findViewById<LinearLayout>(R.id.lz)
        val tvHint = rlCard.findViewById<TextView>(R.id.vc)
        val tvPromo = rlCard.findViewById<TextView>(R.id.y8)
        val tvExpire = rlCard.findViewById<TextView>(R.id.x_)

        // Logos from an earlier refresh are dropped before new ones are added.
        llLogos.removeAllViews()

        if (mPayInfoMap.cachePayment.ccpCacheCard != null) {
            val cashCardItem = mPayInfoMap.cachePayment.ccpCacheCard
            val view = LayoutInflater.from(context).inflate(R.layout.c, null)
            val ivLogo = view.findViewById<ImageView>(R.id.jc)
            val cardNum = cashCardItem.cacheCard.cardNum
            // Keeps the last seven characters. For example, a 16-character number gives characters
            // 10 through 16.
            val cardStr = cardNum.substring(cardNum.length - 7)
            tvCardNo.setText(cardStr)
            tvCardNo.setVisibility(View.VISIBLE)
            JDImageUtils.displayImage(cashCardItem.cacheCard.cardOrgLogoH5, ivLogo)
            llLogos.addView(view)

            // A missing or blank cvv shows the R.string.ay hint. Otherwise the hint keeps the
            // hidden state that clearCardView left.
            if (cashCardItem.cacheCard.cvv == null || cashCardItem.cacheCard.cvv.isBlank()) {
                // cvv缺失
                tvHint.visibility = View.VISIBLE
                tvHint.setText(context.getString(R.string.ay))
            }


            val promoFlag = cashCardItem.promoFlag
            val promoList: List<PromoItem> = cashCardItem.promoList

            if (promoFlag) {
                // The promo text defaults to R.string.bm. A selected promo swaps in R.string.bn
                // formatted with its amount, and with several selected the last one wins.
                var promoString = context.getString(R.string.bm)

                for (promoItem in promoList )
                {
                    if(promoItem.selectedFlag){
                        promoString = context.getString(R.string.bn)
                        // stripTrailingZeros then toPlainString turns 10.50 into "10.5" and 100.00
                        // into "100" rather than "1E+2".
                        promoString = String.format(
                            promoString,
                            promoItem.promoAmount.stripTrailingZeros().toPlainString()
                        )
                    }
                }
                tvPromo.setText(promoString)
                tvPromo.setVisibility(View.VISIBLE)
            } else {
                tvPromo.setVisibility(View.GONE)
            }

        } else {
            // For a bound card the hint is always shown, because the hint is set before either
            // flag check.
            if (paymentMethodItem.bindCardFlag) {

                val bindList = mPayInfoMap.usedPayment.ccpBindCardList
                val bindCard = bindList[0]

                val storeCard = bindCard.storeCard
                val cardNo = storeCard.cardNum
                val cardStr = cardNo.substring(cardNo.length - 7)

                tvCardNo.text = cardStr
                tvCardNo.visibility = View.VISIBLE

                // logo
                val view = LayoutInflater.from(context).inflate(R.layout.c, null)
                val ivLogo = view.findViewById<ImageView>(R.id.jc)
                JDImageUtils.displayImage(bindList[0].storeCard.cardOrgLogoH5, ivLogo)
                llLogos.addView(view)

                // The hint starts as R.string.ay and is overwritten with R.string.bs if the card
                // is expired or incomplete. Both checks write the same text.
                tvHint.setText(context.getString(R.string.ay))
                tvHint.visibility = View.VISIBLE

                // An expired card keeps tvExpire hidden; the message goes into the hint instead.
                if (bindList[0].storeCard.expireCardFlag) {
                    tvExpire.visibility = View.GONE
                    tvHint.setText(context.getString(R.string.bs))
                }

                if (!bindList[0].storeCard.fullCardFlag) {
                    tvHint.setText(context.getString(R.string.bs))
                }

                if (bindList[0].promoFlag) {
                    tvPromo.setText(context.getString(R.string.bm))
                    tvPromo.visibility = View.VISIBLE
                } else {
                    tvPromo.visibility = View.GONE
                }
            } else {
                // Logo
                val childItemsSize = paymentMethodItem.childItems.size
                // Every child is cast, but only indices 0 to 2 add a logo. For example, five
                // children give three logos.
                for (i in 0..(childItemsSize - 1)) {
                    val paymentItem2 =
                        paymentMethodItem.childItems[i] as PaymentMethod.PaymentMethodItem2
                    if (i < 3) {
                        // 子节点
                        val view = LayoutInflater.from(context).inflate(R.layout.c, null)
                        val ivLogo = view.findViewById<ImageView>(R.id.jc)
                        JDImageUtils.displayImage(paymentItem2.logoH5, ivLogo)
                        llLogos.addView(view)
                    }
                }

                tvHint.visibility = View.VISIBLE
                tvHint.setText(context.getString(R.string.an))

                if (paymentMethodItem.promoFlag) {
                    tvPromo.setText(context.getString(R.string.bm))
                    tvPromo.visibility = View.VISIBLE
                } else {
                    tvPromo.visibility = View.GONE
                }
            }
        }
    }

    /**
     * A COD card shows R.string.al in the card-number slot and nothing else beyond what
     * refreshCard sets.
     */
    private fun initViewCOD(paymentMethodItem: PaymentMethodItem1, rlCard: FrameLayout) {
        val tvCardNo = rlCard.findViewById<TextView>(R.id.vb)
        tvCardNo.visibility = View.VISIBLE
            tvCardNo.text = context.getString(R.string.al)
    }

    /**
     * Shows the arrow image and binds it to open the adapter screen with request 4, passing the
     * child items and user info. The hint shows the email, or R.string.b3 when there is none.
     */
    private fun initViewCVSCard(paymentMethodItem: PaymentMethodItem1, rlCard: FrameLayout) {
        val tvCardNo = rlCard.findViewById<TextView>(R.id.vb)
        val llLogos = rlCard.findViewById<LinearLayout>(R.id.lz)
        val tvHint = rlCard.findViewById<TextView>(R.id.vc)

        val ivGo = rlCard.findViewById<ImageView>(R.id.jm)
        ivGo.visibility = View.VISIBLE
        // The handler is bound again on each refresh and reads mPayInfoMap when tapped, so it uses
        // the latest user info.
        FillOrderHelper.setClickWithTrigger(ivGo, 1500) {

            // 菜单
            PaymentAdapterActivity.start(
                getContext(), 4,
                Bundle().apply {
                    putSerializable("PaymentMethodItem", paymentMethodItem.childItems)
                    putSerializable(
                        "UserInfo", JDJSONObject.parseObject(
                            JDJSONObject.toJSONString(mPayInfoMap.userInfo),
                            PaymentMethod.UserInfoItem::class.java
                        )
                    )
                }

            )
        }

        // Both branches show the hint; only its text differs.
        if (mPayInfoMap.userInfo == null || mPayInfoMap.userInfo.emailAddress.isNullOrEmpty()) {
            tvHint.setText(context.getString(R.string.b3))
            tvHint.visibility = View.VISIBLE
        } else {
            tvHint.setText(mPayInfoMap.userInfo.emailAddress)
            tvHint.visibility = View.VISIBLE
        }

    }

    /**
     * Empty, so a DOLFIN card keeps just the title, logo and selection state that refreshCard
     * sets.
     */
    private fun initViewDolfinPay(paymentMethodItem: PaymentMethodItem1, rlCard: FrameLayout) {

    }

    /**
     * With cached plan info, the hint is R.string.bl formatted with the amount, stripped of
     * trailing zeros, and the period count. Otherwise the hint is R.string.bz.
     */
    private fun initViewDolfinPayLater(paymentMethodItem: PaymentMethodItem1, rlCard: FrameLayout) {
        val tvCardNo = rlCard.findViewById<TextView>(R.id.vb)
        val llLogos = rlCard.findViewById<LinearLayout>(R.id.lz)
        val tvHint = rlCard.findViewById<TextView>(R.id.vc)

        if (mPayInfoMap.cachePayment.iouCacheInfo != null) {

            var dllString = context.getString(R.string.bl)
            dllString = String.format(
                dllString,
                mPayInfoMap.cachePayment.iouCacheInfo.periodCusTotalAmount.stripTrailingZeros().toPlainString(),
                mPayInfoMap.cachePayment.iouCacheInfo.periodNum
            )
            tvHint.setText(dllString)
            tvHint.visibility = View.VISIBLE
            // 分期显示当期账单还款金额

        } else {
            tvHint.setText(context.getString(R.string.bz))
            tvHint.visibility = View.VISIBLE
            // 分期按钮
        }
    }

    /**
     * Empty, so a LINEPAY card keeps just what refreshCard sets.
     */
    private fun initViewLinePay(paymentMethodItem: PaymentMethodItem1, rlCard: FrameLayout) {

    }

    /**
     * With a cached card it shows the last seven digits, the logo and a period hint. With a bound
     * card it uses the first one and shows R.string.bz, replaced by R.string.bs if the card is
     * expired or incomplete. With neither, the hint is R.string.bv. The promo text is hidden in
     * every branch.
     */
    private fun initViewISTCard(paymentMethodItem: PaymentMethodItem1, rlCard: FrameLayout) {
        val tvCardNo = rlCard.findViewById<TextView>(R.id.vb)
        val llLogos = rlCard.findViewById<LinearLayout>(R.id.lz)
        val tvHint = rlCard.findViewById<TextView>(R.id.vc)
        val tvExpire = rlCard.findViewById<TextView>(R.id.x_)
        val tvPromo = rlCard.findViewById<TextView>(R.id.y8)

        llLogos.removeAllViews()

        if (mPayInfoMap.cachePayment.istCacheCard != null) {
            val cashCardItem = mPayInfoMap.cachePayment.istCacheCard
            val view = LayoutInflater.from(context).inflate(R.layout.c, null)
            val ivLogo = view.findViewById<ImageView>(R.id.jc)
            val cardNum = cashCardItem.cacheCard.cardNum
            val cardStr = cardNum.substring(cardNum.length - 7)
            tvCardNo.text = cardStr
            tvCardNo.visibility = View.VISIBLE
            JDImageUtils.displayImage(cashCardItem.cacheCard.cardOrgLogoH5, ivLogo)
            llLogos.addView(view)

            if (cashCardItem.periodNum == null || cashCardItem.periodNum.isBlank()) {
                tvHint.setText(context.getString(R.string.bz))
                tvHint.visibility = View.VISIBLE
            } else {
                tvHint.visibility = View.VISIBLE
                val totalAmount = cashCardItem.periodCusTotalAmount
                // When periodNum is set but the amount is null, the hint is visible with the empty
                // text that clearCardView left.
                if (totalAmount != null) {
                    var istHintString = context.getString(R.string.bl)
                    istHintString = String.format(
                        istHintString,
                        totalAmount.stripTrailingZeros().toPlainString(),
                        cashCardItem.periodNum
                    )
                    tvHint.setText(istHintString)
                }
            }
            tvPromo.visibility = View.GONE
        } else {
            if (paymentMethodItem.bindCardFlag) {
                val bindList = mPayInfoMap.usedPayment.istBindCardList
                val bindCard = bindList[0]

                val storeCard = bindCard.storeCard
                val cardNo = storeCard.cardNum
                val cardStr = cardNo.substring(cardNo.length - 7)

                tvCardNo.setText(cardStr)
                tvCardNo.visibility = View.VISIBLE

                // logo
                val view = LayoutInflater.from(context).inflate(R.layout.c, null)
                val ivLogo = view.findViewById<ImageView>(R.id.jc)

                tvHint.setText(context.getString(R.string.bz))
                tvHint.visibility = View.VISIBLE

                if (bindList[0].storeCard.expireCardFlag) {
                    tvExpire.visibility = View.GONE
                    tvHint.setText(context.getString(R.string.bs))
                    tvHint.visibility = View.VISIBLE
                }

                if (!bindList[0].storeCard.fullCardFlag) {
                    tvHint.setText(context.getString(R.string.bs))
                    tvHint.visibility = View.VISIBLE
                }


                JDImageUtils.displayImage(
                    bindList[0].storeCard.cardOrgLogoH5, ivLogo
                )
                llLogos.addView(view)
                tvPromo.setVisibility(View.GONE)

            } else {
                // 分期按钮
                tvHint.setText(context.getString(R.string.bv))
                tvHint.visibility = View.VISIBLE
                tvPromo.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Shows the cached bank, or else the previously used bank, with the hint hidden in both cases.
     * With neither, it shows up to three child logos and the R.string.bu hint.
     */
    private fun initViewMLPCard(paymentMethodItem: PaymentMethodItem1, rlCard: FrameLayout) {
        val tvCardNo = rlCard.findViewById<TextView>(R.id.vb)
        val llLogos = rlCard.findViewById<LinearLayout>(R.id.lz)
        val tvHint = rlCard.findViewById<TextView>(R.id.vc)

        llLogos.removeAllViews()

        // Cached info takes priority over used info, matching the order clickMLPCard checks them.
        if (mPayInfoMap.cachePayment.mlpCacheInfo != null) {
            val cashCardItem = mPayInfoMap.cachePayment.mlpCacheInfo
            val view = LayoutInflater.from(context).inflate(R.layout.c, null)
            val ivLogo = view.findViewById<ImageView>(R.id.jc)
            tvCardNo.setText(cashCardItem.bankDesc)
            tvCardNo.visibility = View.VISIBLE
            JDImageUtils.displayImage(cashCardItem.bankLogoH5, ivLogo)
            llLogos.addView(view)

            tvHint.visibility = View.GONE
        } else {
            if (mPayInfoMap.usedPayment.mlpInfo != null) {
                val view = LayoutInflater.from(context).inflate(R.layout.c, null)
                val ivLogo = view.findViewById<ImageView>(R.id.jc)
                tvCardNo.setText(mPayInfoMap.usedPayment.mlpInfo.bankDesc)
                tvCardNo.visibility = View.VISIBLE
                JDImageUtils.displayImage(mPayInfoMap.usedPayment.mlpInfo.bankLogoH5, ivLogo)
                llLogos.addView(view)

                tvHint.visibility = View.GONE
            } else {
                // Logo
                for (i in paymentMethodItem.childItems?.indices!!) {
                    // Only indices 0 to 2 are cast and drawn, so later children are skipped
                    // entirely.
                    if (i < 3) {
                        // 子节点
                        val paymentItem2 =
                            paymentMethodItem.childItems[i] as PaymentMethod.PaymentMethodItem2
                        val view = LayoutInflater.from(context).inflate(R.layout.c, null)
                        val ivLogo = view.findViewById<ImageView>(R.id.jc)
                        JDImageUtils.displayImage(paymentItem2.logoH5, ivLogo)
                        llLogos.addView(view)
                    }
                }

                tvHint.setText(context.getString(R.string.bu))
                tvHint.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Uses the same sources as initViewMLPCard, but a known bank shows the user's email as the
     * hint, or an empty string when there is none.
     */
    private fun initViewOLPCard(paymentMethodItem: PaymentMethodItem1, rlCard: FrameLayout) {
        val tvCardNo = rlCard.findViewById<TextView>(R.id.vb)
        val llLogos = rlCard.findViewById<LinearLayout>(R.id.lz)
        val tvHint = rlCard.findViewById<TextView>(R.id.vc)

        llLogos.removeAllViews()

        if (mPayInfoMap.cachePayment.olpCacheInfo != null) {
            val cashCardItem = mPayInfoMap.cachePayment.olpCacheInfo
            val view = LayoutInflater.from(context).inflate(R.layout.c, null)
            val ivLogo = view.findViewById<ImageView>(R.id.jc)
            tvCardNo.setText(cashCardItem.bankDesc)
            tvCardNo.visibility = View.VISIBLE
            JDImageUtils.displayImage(cashCardItem.bankLogoH5, ivLogo)
            llLogos.addView(view)

            // A null email becomes an empty string, so the visible hint never shows stale text.
            var numString = mPayInfoMap.userInfo.emailAddress
            if (numString == null) {
                numString = ""
            }
            tvHint.setText(numString)
            tvHint.visibility = View.VISIBLE
        } else {
            if (mPayInfoMap.usedPayment.olpInfo != null) {
                val view = LayoutInflater.from(context).inflate(R.layout.c, null)
                val ivLogo = view.findViewById<ImageView>(R.id.jc)
                tvCardNo.setText(mPayInfoMap.usedPayment.olpInfo.bankDesc)
                tvCardNo.visibility = View.VISIBLE
                JDImageUtils.displayImage(mPayInfoMap.usedPayment.olpInfo.bankLogoH5, ivLogo)
                llLogos.addView(view)

                var numString = if (mPayInfoMap.userInfo.emailAddress.isNullOrEmpty()) {
                    ""
                } else {
                    mPayInfoMap.userInfo.emailAddress
                }
                tvHint.setText(numString)
                tvHint.visibility = View.VISIBLE
            } else {
                // Logo
                for (i in paymentMethodItem.childItems?.indices!!) {
                    if (i < 3) {
                        // 子节点
                        val paymentItem2 =
                            paymentMethodItem.childItems[i] as PaymentMethod.PaymentMethodItem2
                        val view = LayoutInflater.from(context).inflate(R.layout.c, null)
                        val ivLogo = view.findViewById<ImageView>(R.id.jc)
                        JDImageUtils.displayImage(paymentItem2.logoH5, ivLogo)
                        llLogos.addView(view)
                    }
                }

                tvHint.setText(context.getString(R.string.bu))
                tvHint.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Sends a payment-click event with PaymentType "2" for COD and "1" for all other codes.
     * floorsort is "1" when the order's cashier floor switch is on and "2" otherwise. merge_status
     * is fixed at "1", and the given used_status is added.
     */
    private fun jdMtaOnClick(itemCode: String, used_status: String) {
        var jsonObject = JSONObject();
        jsonObject.put("PaymentType", if (itemCode == PAYMENT_COD) "2" else "1")
        jsonObject.put("selected_payment", itemCode)

        jsonObject.put("floorsort", if (mCurrentOrder.switchMap.orderCashierFloorSwitch) "1" else "2")
        jsonObject.put("merge_status", "1")
        jsonObject.put("used_status", used_status)

        var filterParam: String = jsonObject.toString();

        JDMtaUtils.onClickWithPageId(
            JdSdk.getInstance().applicationContext, "Neworder_ClickPaymentMethod",
            NewFillOrderActivity::class.java.simpleName, filterParam,
            "SettleAccounts_OrderNew"
        )
    }

    // 刷新某个卡片状态
    private fun refreshCard(
        paymentMethodItem: PaymentMethodItem1,
        rlCard: FrameLayout
    ) {
        // Clears the card first, then sets the title and logo and hands the body to the initView
        // method for the code. It finishes by mirroring selectedFlag on the activated state and
        // the selection icon.
        val tvTitle = rlCard.findViewById<TextView>(R.id.x5)
        val ivLogo = rlCard.findViewById<ImageView>(R.id.jl)
        val ivSelected = rlCard.findViewById<ImageView>(R.id.og)

        clearCardView(rlCard)

        tvTitle.text = paymentMethodItem.itemDesc
        JDImageUtils.displayImage(paymentMethodItem.logoH5, ivLogo)

        // A code outside these branches gets only the title, logo and selection state.
        when (paymentMethodItem.itemCode) {
            PAYMENT_CCP -> initViewCCPCard(paymentMethodItem, rlCard)
            PAYMENT_IST ->
                initViewISTCard(
                    paymentMethodItem,
                    rlCard
                )

            PAYMENT_OLP -> initViewOLPCard(paymentMethodItem, rlCard)
            PAYMENT_MLP ->
                initViewMLPCard(paymentMethodItem, rlCard)

            PAYMENT_CVS -> initViewCVSCard(paymentMethodItem, rlCard)
            PAYMENT_LINEPAY ->
                initViewLinePay(paymentMethodItem, rlCard)

            PAYMENT_DOLFIN ->
                initViewDolfinPay(
                    paymentMethodItem,
                    rlCard
                )

            PAYMENT_DOLFIN_DEFER ->
                initViewDolfinPayLater(
                    paymentMethodItem,
                    rlCard
                )

            PAYMENT_COD -> initViewCOD(paymentMethodItem, rlCard)
        }
        // This overrides any activated state set by a tap, so after a refresh the data's
        // selectedFlag decides which card looks chosen.
        rlCard.setActivated(paymentMethodItem.selectedFlag)

        if (paymentMethodItem.selectedFlag) {
            ivSelected.visibility = View.VISIBLE
            // changePaymentMethod later compares against the code recorded here. If neither card
            // is selected, the previous value stays.
            selectedItemCode = paymentMethodItem.itemCode
        } else {
            ivSelected.visibility = View.GONE
        }
    }

    // 以下刷新三个支付方式状态
    private fun refreshOtherCard(
        paymentMethodItem: PaymentMethodItem1,
        tvCard: TextView
    ) {
        // The activated state follows canUseFlag. No click handler is attached to these entries in
        // this class.
        tvCard.isActivated = paymentMethodItem.canUseFlag
        tvCard.text = paymentMethodItem.itemDesc
    }

    // 刷新支付状态
    private fun refreshState(payInfoMap: PaymentMethod) {
        // Items map by index: 0 and 1 go to full cards and 2 to 4 go to text entries. For example,
        // three items fill rlCard1, rlCard2 and tvCard3 and leave tvCard4 and tvCard5 untouched.
        // Items past index 4 are not shown.
        paymentMethodList = payInfoMap.paymentMethodList
        if (paymentMethodList.isNotEmpty()) {
            refreshCard(paymentMethodList[0], rlCard1)
        }

        if (paymentMethodList.size > 1) {
            refreshCard(paymentMethodList[1], rlCard2)
        }

        if (paymentMethodList.size > 2) {
            refreshOtherCard(paymentMethodList[2], tvCard3)
        }

        if (paymentMethodList.size > 3) {
            refreshOtherCard(paymentMethodList[3], tvCard4)
        }

        if (paymentMethodList.size > 4) {
            refreshOtherCard(paymentMethodList[4], tvCard5)
        }
    }

    /**
     * The root layout must contain every id that bindId looks up.
     */
    override fun createLayout(): Int {
        return R.layout.al
    }

    /**
     * bindId must come first, because initListener attaches handlers to the views it assigns.
     */
    override fun initView() {
        bindId()
        initListener()
    }

    /**
     * Takes the order from the template, which must be a NewCurrentOrder, and stores its payment
     * info and the callback. Then it either hides the floor when there are no methods or draws
     * them. A null or empty list leaves paymentMethodList as it was.
     */
    override fun showData(template: NewFillOrderFloorTemplate) {
        mCurrentOrder = template.mData as NewCurrentOrder
        mPayInfoMap = mCurrentOrder.payInfoMap
        mSavePaymentMethodListener = template.mPaymentAndShipClickListener

        if (mPayInfoMap.paymentMethodList == null || mPayInfoMap.paymentMethodList.isEmpty()) {
            hideFloor()
        } else {
            refreshState(mPayInfoMap)
        }
    }

    /**
     * The submission hooks and onDestroyView are empty, so this floor does nothing at those
     * stages.
     */
    override fun setSubmitOrderMat(submitOrderMat: SubmitOrderMat) {

    }

    override fun setAfterSubmitOrderSuccessMat(successMat: AfterSubmitOrderSuccessMat) {

    }

    override fun setBeforeSubmitOrderMat(submitOrderMat: BeforeSubmitOrderMat) {

    }

    override fun onDestroyView() {

    }

    override fun setAutoSubmitOrderMat(autoMta: AutoSubmitOrderMat) {

    }

    override fun setOrderMat(orderMta: MatBase) {

    }
}
