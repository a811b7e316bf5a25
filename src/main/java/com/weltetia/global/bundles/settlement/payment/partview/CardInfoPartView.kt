/*
 * Builds the partial view for a cached card. bindData stores the cached card and pre-order.
 * createView inflates the card number, logo, promo list and CVV field. buildCacheParams packs the
 * result into SavePaymentCacheParams under code "CCP". The CVV watcher and the promo callback
 * write cvvText and promoItem back into this object, so buildCacheParams sees the latest input.
 * bindData must run before createView or buildCacheParams, since both read lateinit fields it
 * sets. cvvText is also lateinit and is set only by a CVV edit, so one edit must happen before
 * buildCacheParams.
 */
package com.weltetia.global.bundles.settlement.payment.partview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.payment.dialog.ResultDialog
import com.facebook.drawee.view.SimpleDraweeView
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.common.utils.JDImageUtils
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.model.PreOrderVo
import com.weltetia.global.bundles.settlement.fillorder.model.SavePaymentCacheParams
import com.weltetia.global.bundles.settlement.payment.entity.CardVo
import java.util.Timer
import java.util.TimerTask

/**
 * 卡局部刷处理
 * 0.初始化页面，获取必要的入参
 * 1.填充默认的缓存卡信息
 * 3.输入框内容改变监听
 */
class CardInfoPartView(private val context: Context) : BasePaymentPartView(context) {

    private lateinit var ccpCacheCardItem: PaymentMethod.CCPCacheCardItem

    private lateinit var preOrderVo: PreOrderVo

    /**
     * Carries only the card's innerUuid, set in bindData, and is handed to the promo list as its
     * card.
     */
    private val cardVo: CardVo = CardVo()

    lateinit var cvvText: String

    /**
     * Null means no promo is chosen, and buildCacheParams then sends promoFlag false.
     */
    var promoItem: PaymentMethod.PromoItem? = null

    fun buildCacheParams(): SavePaymentCacheParams {
        val params = SavePaymentCacheParams()
        //组装CCP局部刷缓存支付方式信息
        params.cachePayment = SavePaymentCacheParams.CachePaymentItem()
        params.cachePayment.firstItemCode = "CCP"
        val item = PaymentMethod.CCPCacheCardItem()
        item.cacheCard = ccpCacheCardItem.cacheCard
        item.cacheCard.cvv = cvvText
        item.cacheCard.bindCardType = "NO_FULL_CARD"
        // A chosen promo sends its id, code and promoFlag true; with none, only promoFlag false is
        // set.
        promoItem?.let {
            item.promoId = it.promoId
            item.promoCode = it.promoCode
            item.promoFlag = true
        } ?: run {
            item.promoFlag = false
        }
        params.cachePayment.ccpCacheCard = item
        return params
    }

    fun createView(): View {
        rootView = LayoutInflater.from(context).inflate(R.layout.c_, null)
        rootView.findViewById<TextView>(R.id.b8).text = ccpCacheCardItem.cacheCard.cardNum
        JDImageUtils.displayImage(ccpCacheCardItem.cacheCard.cardOrgLogoH5, rootView.findViewById<SimpleDraweeView>(R.id.b7))
        //优惠列表
        val promoListLayout = PromoListLayout(context, null, 0)
        promoListLayout.setPreOrder(preOrderVo)
        promoListLayout.card = cardVo
        // Selections in the promo list flow back into promoItem through PromoSelectedLambda.
        promoListLayout.setOnPromoSelected(PromoSelectedLambda(this))
        rootView.findViewById<LinearLayout>(R.id.b_).addView(promoListLayout)
        //cvv输入框
        rootView.findViewById<EditText>(R.id.bx)?.addTextChangedListener(CvvTextWatcher(this))


        rootView.findViewById<ImageView>(R.id.c1).setOnClickListener { onHelpClick(it) }
        var editText = rootView.findViewById<EditText>(R.id.bx)
        //请求焦点 弹出键盘
        if (editText != null) {
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            editText.requestFocus()
            // The keyboard task runs 300 ms later on the Timer's background thread; cancelling in
            // finally ends this one-shot timer even if ShowKeyboardTask throws.
            val timer = Timer()
            val showKeyboardTask = ShowKeyboardTask(editText)
            timer.schedule(object : TimerTask() {
                override fun run() {
                    try {
                        showKeyboardTask.run()
                    } finally {
                        timer.cancel()
                    }
                }
            }, 300)
        }
        return rootView
    }

    /**
     * 绑定数据
     */
    fun bindData(ccpCacheCardItem: PaymentMethod.CCPCacheCardItem, preOrderVo: PreOrderVo) {
        this.ccpCacheCardItem = ccpCacheCardItem
        this.preOrderVo = preOrderVo
        // Only the innerUuid reaches cardVo, which createView then gives to the promo list.
        cardVo.innerUuid = this.ccpCacheCardItem.cacheCard.innerUuid
    }

    private fun onHelpClick(view: View) {
        ResultDialog(context, 1).show()
    }
}
