/*
 * Shows one saved card for the CCP payment method, with a CVV field and a selectable list of
 * promotions. After construction, bind() must be called: it stores the card, the promo list, the
 * pre-order and the listener, marks a default promo, and paints the card as usable or as needing a
 * rebind. renderPromoList() rebuilds the promo rows, and optionally a promo-code input, from the
 * shared promoItems list. Taps on rows and successful code applications change that same list,
 * then call renderPromoList() and updateDiscountText() again, so the list is the single source for
 * both the rows and the discount label.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.drawee.view.SimpleDraweeView
import com.jd.framework.json.JDJSONObject
import com.weltetia.common.BaseActivity
import com.weltetia.common.R as CommonR
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.common.utils.ImageUtil
import com.weltetia.common.utils.JDImageUtils
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivity
import com.weltetia.global.bundles.settlement.fillorder.model.PreOrderVo
import com.weltetia.global.bundles.settlement.fillorder.payment.PaymentItemCode
import com.weltetia.global.bundles.settlement.fillorder.route.ApiCallback
import com.weltetia.global.bundles.settlement.payment.activity.PaymentAdapterActivity
import com.weltetia.global.bundles.settlement.payment.entity.CardVo
import com.weltetia.global.bundles.settlement.payment.entity.PaymentMethodVo
import com.weltetia.global.bundles.settlement.payment.entity.PromoHitVoResponse
import com.weltetia.global.bundles.settlement.payment.utils.request.hitPromo
import com.weltetia.jdsdk.mta.JDMtaUtils
import com.weltetia.jdsdk.widget.ToastUtils
import com.weltetia.sdk.utils.DPIUtil

import org.json.JSONObject

/**
 * Saved CCP card item with CVV input and a list of promotions.
 */
internal class PaymentMethodCcpItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var pay: SimpleDraweeView
    private var cardNumText: TextView
    private var restrictVoucher: TextView
    private var supportedVoucherText: TextView
    private var expiredText: TextView
    private var rebindText: TextView
    private var checkIcon: ImageView
    private var promoContainer: LinearLayout
    private var cvvInput: EditText
    private var cvvErrorText: TextView
    private var cvvText: ConstraintLayout
    private var promoMoreText: TextView
    private var promoMoreContainer: LinearLayout
    private var promoMoreIcon: ImageView

    /**
     * Holds codes that hitPromo accepted for this view. Typing one of them again shows a toast and
     * sends no request; bind() never clears it.
     */
    private var appliedPromoCodes = HashSet<String>()
    private var promoItems: ArrayList<PaymentMethod.PromoItem>? = null
    private var cacheCard: PaymentMethod.CacheCardItem? = null
    private var preOrder: PreOrderVo? = null
    private var paymentMethodItem: PaymentMethod.PaymentMethodItem1? = null
    private var expandListener: PaymentMethodFirstLevelItemView.ActionListener? = null
    /**
     * bind() only ever sets this to true, the more toggle flips it, and renderPromoList()
     * overwrites it to match whether the input row is shown.
     */
    private var promoExpanded = false
    private var cvvIconImage: ImageView
    /**
     * Reused for every apply request; each request overwrites its method, code and card fields.
     */
    private var paymentMethodVo = PaymentMethodVo()
    /**
     * Lets the promo row click lambdas reach the companion helpers with this view as their
     * argument.
     */
    private val ownerRef = OwnerRef(this)

    fun bind(
        card: PaymentMethod.CacheCardItem,
        promoItems: ArrayList<PaymentMethod.PromoItem>?,
        preOrder: PreOrderVo?,
        paymentMethodItem: PaymentMethod.PaymentMethodItem1?,
        expandListener: PaymentMethodFirstLevelItemView.ActionListener?
    ) {
        cacheCard = card
        this.promoItems = promoItems
        this.preOrder = preOrder
        this.paymentMethodItem = paymentMethodItem
        this.expandListener = expandListener
        // 绑定数据
        if (promoItems != null) {
            // Each promo's selection starts from its selectedFlag. A selected promo at index 3 or
            // later would be hidden by the collapsed view, which shows only indices 0 to 2, so the
            // list starts expanded.
            var hasSelected = false
            for (i in promoItems.indices) {
                val promoItem = promoItems[i]
                promoItem.isSelected = promoItem.selectedFlag
                if (promoItem.isSelected) {
                    hasSelected = true
                    if (i > 2) {
                        promoExpanded = true
                    }
                }
            }
            // When no flag is set, the first promo is selected by default, so a non-empty list
            // always has a selection after bind().
            if (!hasSelected && promoItems.isNotEmpty()) {
                val promoItem = promoItems[0]
                promoItem.isSelected = true
            }
        }
        JDImageUtils.displayImage(card.cardOrgLogoH5, this.pay)
        cardNumText.text = card.cardNum
        // A card counts as usable only when it is not expired and fullCardFlag is set; any other
        // card gets the rebind link and no check icon.
        if (!card.expireCardFlag && card.fullCardFlag) {
            rebindText.visibility = View.GONE
            checkIcon.visibility = View.VISIBLE
            cardNumText.setTextColor(Color.parseColor("#1a1a1a"))
            // This runs for selected and unselected cards alike; updateDiscountText() itself shows
            // an amount only when the card is selected.
            updateDiscountText()
            if (card.isSelected) {
                checkIcon.setImageResource(CommonR.drawable.button_i_01)
                setBackgroundResource(R.drawable.aj)
                renderPromoList(promoExpanded)
                cvvText.visibility = View.VISIBLE
                // Restores a CVV kept from earlier typing; setText fires the watcher, which writes
                // the same value back to the card.
                if (!TextUtils.isEmpty(card.cvv)) {
                    cvvInput.setText(card.cvv)
                }
            } else {
                checkIcon.setImageResource(CommonR.drawable.button_i_02)
                setBackgroundColor(Color.WHITE)
                cvvText.visibility = View.GONE
            }

        } else {
            rebindText.visibility = View.VISIBLE
            checkIcon.visibility = View.GONE
            cardNumText.setTextColor(Color.parseColor("#cccccc"))
            cvvText.visibility = View.GONE
            // The expired label is shown only for expired cards; cards that fail only the
            // fullCardFlag check show just the rebind link.
            if (card.expireCardFlag) {
                expiredText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Property initializers above run before this block, so ownerRef and paymentMethodVo already
     * exist when the listeners are wired here.
     */
    init {
        ImageUtil.inflate(context, R.layout.av, this)
        pay = findViewById(R.id.jn)
        cardNumText = findViewById(R.id.xj)
        restrictVoucher = findViewById(R.id.xd)
        supportedVoucherText = findViewById(R.id.xe)
        expiredText = findViewById(R.id.xb)
        rebindText = findViewById(R.id.xi)
        checkIcon = findViewById(R.id.jo)
        promoContainer = findViewById(R.id.mc)
        cvvInput = findViewById(R.id.ds)
        cvvErrorText = findViewById(R.id.xa)
        cvvText = findViewById(R.id.ar)
        promoMoreText = findViewById(R.id.xh)
        promoMoreContainer = findViewById(R.id.md)
        promoMoreIcon = findViewById(R.id.js)
        cvvIconImage = findViewById(R.id.jp)
        cvvInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The error shows only for a partial CVV: "12" shows it, while "" or "123" hide
                // it.
                cvvErrorText.visibility = if (s == null || s.isEmpty() || s.length >= 3) GONE else VISIBLE
                if (s != null) {
                    // Keeping the text on the cached card lets a later bind() put it back into the
                    // field.
                    cacheCard?.cvv = s.toString()
                }
            }
        })
        promoMoreContainer.setOnClickListener {
            promoExpanded = !promoExpanded
            renderPromoList(promoExpanded)
        }
        rebindText.setOnClickListener {
            // The properties are read at click time, so the link does nothing until bind() has
            // supplied a payment method item.
            if (paymentMethodItem != null) {
                expandListener?.onDismissed()
                val preOrder = preOrder
                val cardItem = cacheCard
                val bundle = Bundle()
                bundle.putSerializable("PaymentMethodItem", paymentMethodItem)
                bundle.putSerializable("UserInfo", PaymentMethod.UserInfoItem())
                bundle.putSerializable("PaymentOrderSKU", preOrder)
                if (cardItem != null) {
                    // The add-card screen gets a new instance parsed from this card's JSON, not
                    // the object this row keeps.
                    val cloneItem = JDJSONObject.parseObject(JDJSONObject.toJSONString(cardItem), PaymentMethod.CacheCardItem::class.java)
                    bundle.putSerializable("PaymentCacheCard", cloneItem)
                } else {
                    bundle.putSerializable("PaymentCacheCard", cardItem)
                }

                val mtaPageObject = JSONObject()
                mtaPageObject.put("json", "CCP")
                // Sends a page-view event for the add-card page, opens it, then logs the rebind
                // click with cardtype CCP.
                JDMtaUtils.sendPagePv(
                    context,
                    "SettleAccounts_OrderNew_AddCard",
                    mtaPageObject.toString(),
                    "SettleAccounts_OrderNew_AddCard",
                    ""
                )

                PaymentAdapterActivity.start(context, 1, bundle)

                val jsonObject = JSONObject()
                jsonObject.put("cardtype", "CCP")
                jsonObject.put("rebind", "1")
                JDMtaUtils.onClickWithPageId(
                    context,
                    "Neworder_AddCard",
                    NewFillOrderActivity::class.java.simpleName,
                    jsonObject.toString(),
                    "SettleAccounts_OrderNew"
                )
            }
        }
        cvvIconImage.setOnClickListener(ContextDialogClickListener(context))
    }

    /**
     * Draws the promo rows. With more than two promos, the more toggle shows. Collapsed, it shows
     * 3 rows and no code input; expanded, it shows every row plus the input. Example: 5 promos
     * collapsed gives 3 rows, and expanded gives 5 rows and the input. With two or fewer promos,
     * every row and the input show and the toggle hides.
     */
    private fun renderPromoList(expanded: Boolean) {
        // Clearing first makes every call a full rebuild from promoItems, so repeated calls never
        // duplicate rows.
        promoContainer.removeAllViews()
        var showApply = true
        var jumpCount = 0
        if (promoItems != null) {
            if (promoItems!!.size > 2) {
                promoMoreContainer.visibility = VISIBLE
                val jumpCount1: Int
                if (expanded) {
                    promoMoreText.text = context.getString(R.string.a_)
                    promoMoreIcon.setImageResource(R.drawable.ew)
                    jumpCount1 = promoItems!!.size
                    showApply = true
                } else {
                    promoMoreText.text = context.getString(R.string.ah)
                    promoMoreIcon.setImageResource(R.drawable.ev)
                    jumpCount1 = 3
                    showApply = false
                }
                promoExpanded = showApply
                jumpCount = jumpCount1
            } else {
                jumpCount = promoItems!!.size
                promoMoreContainer.visibility = GONE
                promoExpanded = true
                showApply = true
            }
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            params.topMargin = DPIUtil.dip2px(context, 4f)
            // With an empty list jumpCount is already 0, so no rows are added, but the input row
            // still appears.
            if (promoItems!!.isNotEmpty()) {
                for (i in 0 until jumpCount) {
                    val item = promoItems!![i]
                    val promoItemView = PaymentPromoItemView(context, null)
                    promoItemView.bind(item)
                    // Clearing every promo and then setting the inverse of the old state keeps at
                    // most one promo selected. Tapping the selected promo leaves none selected.
                    // The list is then redrawn with its current expansion and the discount is
                    // recomputed.
                    promoItemView.setOnClickListener {
                        val selected = item.isSelected
                        clearPromoSelection(ownerRef.owner)
                        item.isSelected = !selected
                        updatePromoList(ownerRef.owner, ownerRef.owner.promoExpanded)
                        refreshDiscount(ownerRef.owner)
                    }
                    promoContainer.addView(promoItemView, params)
                }
            }
        }
        // showApply keeps its starting value of true when promoItems is null, so the input appears
        // even without a list.
        if (showApply) {
            val promoInputView = PaymentPromoInputView(context, null)
            promoInputView.setListener(object : PaymentPromoInputView.PromoApplyListener {
                override fun apply(content: String) {
                    (context as BaseActivity?)?.hideSoftInput()
                    // A code that already succeeded is rejected locally, and the button is enabled
                    // again for another try.
                    if (appliedPromoCodes.contains(content)) {
                        promoInputView?.enableApply()
                        ToastUtils.longToast(context.getString(R.string.br))
                        return
                    }
                    val preOrder = preOrder ?: return
                    val owner = this@PaymentMethodCcpItemView

                    // The request always names CCP and the typed code. Card fields come from the
                    // cached card, or stay at CardVo defaults if there is none.
                    paymentMethodVo.paymentMethod1 = PaymentItemCode.CCP.name
                    paymentMethodVo.promoCode = content
                    val card = CardVo()
                    val cacheCardItem = cacheCard
                    if (cacheCardItem != null) {
                        card.innerUuid = cacheCardItem.innerUuid
                        card.cardNum = cacheCardItem.cardNum
                        card.encryptCardNum = cacheCardItem.encryptCardNum
                        card.cardOrgName = cacheCardItem.cardOrgName
                        card.bankCode = cacheCardItem.bankCode
                        card.expireYear = cacheCardItem.expireYear
                        card.expireMonth = cacheCardItem.expireMonth
                        card.firstName = cacheCardItem.firstName
                        card.lastName = cacheCardItem.lastName
                    }
                    paymentMethodVo.card = card
                    hitPromo(preOrder, paymentMethodVo, object : ApiCallback<Any?> {
                        // On failure, the button is enabled again, the server's message is shown
                        // as a toast, and the input is marked as failed.
                        override fun onFailure(errorJson: JDJSONObject?) {
                            promoInputView?.enableApply()
                            ToastUtils.longToast(errorJson?.optString("message"))
                            promoInputView?.showError()
                        }

                        override fun onSuccess(obj: Any?) {
                            // Only the first returned promo is used; an empty or null list leaves
                            // the current promos unchanged.
                            val promoList = (obj as PromoHitVoResponse).promoList
                            ToastUtils.longToast(context.getString(R.string.bq))
                            appliedPromoCodes?.add(content)
                            promoInputView?.enableApply()
                            if (promoList != null) {
                                if (promoList.size > 0) {
                                    val newPromoItem = promoList[0]
                                    // If this view has no promo list, the returned promo is not
                                    // stored, and only the toast and the applied code record
                                    // remain.
                                    val cacheCardPromoList = owner.promoItems
                                    if (cacheCardPromoList != null) {
                                        // 重置桶内所有的优惠券选中状态，使其不要被选中，将新得到的优惠券项加入过来，设置为被选中
                                        for (promoItem in cacheCardPromoList) {
                                            promoItem.isSelected = false
                                        }
                                        newPromoItem.isSelected = true
                                        cacheCardPromoList.add(newPromoItem)
                                        // Forcing expansion makes the appended item, which sits at
                                        // the end of the list, visible after the redraw, together
                                        // with the input.
                                        owner.promoExpanded = true
                                        updatePromoList(ownerRef.owner, ownerRef.owner.promoExpanded)
                                        refreshDiscount(ownerRef.owner)
                                    }
                                }
                            }
                        }
                    })
                }
            })
            promoContainer.addView(promoInputView)
        }
    }


    /**
     * Each helper acts on the view it is given; the promo row and apply callbacks pass
     * ownerRef.owner, which is this same view.
     */
    companion object {
        const val INITIAL_VALUE = 0

        fun clearPromoSelection(view: PaymentMethodCcpItemView) {
            view.promoItems?.forEach { it.isSelected = false }
        }

        fun updatePromoList(view: PaymentMethodCcpItemView, expanded: Boolean) {
            view.renderPromoList(expanded)
        }

        fun refreshDiscount(owner: PaymentMethodCcpItemView) {
            owner.updateDiscountText()
        }
    }

    /**
     * Shows the first selected promo with a non-null amount as a minus sign, the currency string
     * and the amount with trailing zeros stripped, e.g. 20.00 becomes "20" and 10.50 becomes
     * "10.5". No amount is shown unless the card itself is selected.
     */
    private fun updateDiscountText() {
        var hasAmount = false
        // Returns without touching either label when the card or the promo list is missing.
        val card = cacheCard ?: return
        val promos = promoItems ?: return
        for (progress in promos) {
            if (card.isSelected && progress.isSelected && !hasAmount) {
                val amount = progress.promoAmount
                if (amount != null) {
                    hasAmount = true
                    restrictVoucher.visibility = GONE
                    supportedVoucherText.visibility = VISIBLE
                    supportedVoucherText.text =
                        "-" + context.getString(CommonR.string.yangjiao) +
                            amount.stripTrailingZeros().toPlainString()
                }
            }
        }
        // A non-empty list with no amount shown switches to the restrict label; an empty list
        // leaves both labels as they were.
        if (promos.size > 0) {
            if (!hasAmount) {
                restrictVoucher.visibility = VISIBLE
                supportedVoucherText.visibility = GONE
            }
        }
    }


    /**
     * Holds a strong reference to the view it wraps, for as long as the click lambdas that capture
     * it.
     */
    class OwnerRef(val owner: PaymentMethodCcpItemView)
}
