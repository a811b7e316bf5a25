/*
 * Shows a vertical list of promotion rows for the current card, with a promo-code input row that
 * always stays the last child. Once setPreOrder has supplied an order, assigning card sends a
 * hitPromo request and rebuilds the rows from the response. The apply button sends a second
 * hitPromo with the typed code through PromoHitCallback. Row taps and checkbox changes keep at
 * most one row selected and report its item, or null, to onPromoSelected.
 */
package com.weltetia.global.bundles.settlement.payment.partview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.jd.framework.json.JDJSONObject
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.common.utils.JDImageUtils
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.model.PreOrderVo
import com.weltetia.global.bundles.settlement.fillorder.route.ApiCallback
import com.weltetia.global.bundles.settlement.payment.entity.CardVo
import com.weltetia.global.bundles.settlement.payment.entity.PaymentMethodVo
import com.weltetia.global.bundles.settlement.payment.entity.PromoHitVoResponse
import com.weltetia.global.bundles.settlement.payment.utils.request.hitPromo
import com.weltetia.jdsdk.widget.ToastUtils
import com.weltetia.sdk.utils.DPIUtil

/**
 * Promo code input followed by the list of promotions available for the selected card.
 */
class PromoListLayout : LinearLayout {
    /**
     * Kotlin runs the property initializers before this body, so attachListener and the lists are
     * already set when they are used here.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        dividerDrawable = ContextCompat.getDrawable(context, R.drawable.b1)
        orientation = VERTICAL
        showDividers = SHOW_DIVIDER_MIDDLE
        // Promo rows are later inserted before this input row, so it remains the last child, which
        // renderPromos relies on.
        val mRootView = LayoutInflater.from(getContext()).inflate(R.layout.cl, null)
        addView(mRootView)
        view = mRootView
        mRootView.findViewById<EditText>(R.id.ph).addTextChangedListener(PromoInputWatcher(view, this))
        mRootView.findViewById<ImageView>(R.id.pg)
            .setOnClickListener(ClearInputClickListener(view))

        // apply the entered promo code
        mRootView.findViewById<TextView>(R.id.po).setOnClickListener {
            // Nothing is sent until a card is set, a code is typed and setPreOrder has been
            // called.
            if (card == null || promoCode.isNullOrEmpty() || preOrder == null) {
                return@setOnClickListener
            }
            if (!view.findViewById<TextView>(R.id.po).isEnabled) {
                return@setOnClickListener
            }

            // A code already in appliedPromoCodes only shows a toast; the card setter empties that
            // list whenever a new card is set.
            if (appliedPromoCodes.indexOf(promoCode!!) >= 0) {
                ToastUtils.longToast(getContext(), R.string.br)
            } else {
                // The shared paymentMethod still holds the card set by the card setter, so the
                // request carries that card plus this code.
                paymentMethod.promoCode = promoCode!!
                view.findViewById<TextView>(R.id.po).isEnabled = false
                hitPromo(preOrder!!, paymentMethod,
                    PromoHitCallback(
                        this
                    )
                )
            }
        }

        // keep the input visible above the keyboard
        mRootView.findViewById<EditText>(R.id.ph).setOnClickListener {
            if (scrollView != null) {
                // Both the click and the focus paths scroll by 20dp converted to pixels, after 100
                // ms and 120 ms respectively; with no scroll view set, nothing is posted.
                val offset: Int = DPIUtil.dip2px(20f)
                scrollDelayed(offset, 100L)
            }
        }
        mRootView.findViewById<EditText>(R.id.ph).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (scrollView != null) {
                    val offset: Int = DPIUtil.dip2px(20f)
                    scrollDelayed(offset, 120L)
                }
            }
        }
        // The attached flag kept by this listener lets request callbacks skip their work once the
        // layout has left the window.
        addOnAttachStateChangeListener(attachListener)
    }

    private val attachListener: OnAttachStateChangeListener = object : OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View?) {
            attached = true
        }

        override fun onViewDetachedFromWindow(v: View?) {
            attached = false
        }
    }
    private var attached = false
    private var scrollView: ScrollView? = null

    /**
     * With a null list only the input row remains; a defaultPosition outside the list preselects
     * nothing.
     */
    private fun renderPromos(promoList: ArrayList<PaymentMethod.PromoItem>?, defaultPosition: Int = DEFAULT_INDEX) {
        // Removes every child except the last one, which is the input row; with childCount 4 it
        // removes indices 0 to 2.
        removeViews(0, childCount - 1)
        itemViews.clear()
        checkBoxes.clear()
        if (promoList == null) {
            return
        }
        val inflater = LayoutInflater.from(
            context
        )
        var i = 0
        for (promoItem in promoList) {
            val view = inflater.inflate(R.layout.c2, null)
            // Inserting at childCount - 1 places each row just above the input row, so the rows
            // keep list order.
            addView(view, childCount - 1)
            JDImageUtils.displayImage(promoItem.logoH5, view.findViewById<SimpleDraweeView>(R.id.pl))
            view.findViewById<TextView>(R.id.pm).text = promoItem.adWord
            // An amount of 50.00 shows as 50 and 12.50 as 12.5; without toPlainString, 50.00 would
            // print as 5E+1.
            view.findViewById<TextView>(R.id.pk).text =
                StringBuilder("-\u0e3f")
                    .append(promoItem.promoAmount.stripTrailingZeros().toPlainString())
                    .toString()
            val box = view.findViewById<CheckBox>(R.id.pj)
            itemViews.add(view)
            checkBoxes.add(box)
            // This box is checked before its change listener is attached, so the listener does not
            // fire and onPromoSelected is called directly.
            if (i == defaultPosition) {
                view.isSelected = true
                box.isChecked = true
                if (onPromoSelected != null) onPromoSelected!!.invoke(promoItem)
            }
            // The changes made here go through the box listener below; with row 1 selected,
            // tapping row 0 reports null from unchecking row 1, then row 0's item. Tapping a
            // selected row clears it and reports null.
            view.setOnClickListener { v: View ->
                itemViews.filter { it != v }
                    .forEach {
                        it.isSelected =
                            false
                        checkBoxes[itemViews.indexOf(it)].isChecked = false
                    }
                view.isSelected = !view.isSelected
                checkBoxes[itemViews.indexOf(view)].isChecked = view.isSelected
            }
            // Matching on mView.parent works only while the checkbox is a direct child of the
            // row's root view.
            box.setOnCheckedChangeListener { mView, isChecked ->
                if (isChecked) {
                    itemViews.filter { it != mView.parent }
                        .forEach {
                            it.isSelected =
                                false
                            checkBoxes[itemViews.indexOf(it)].isChecked = false
                        }
                    (mView.parent as ViewGroup).isSelected = true
                    if (onPromoSelected != null) {
                        // The item is found by the box's position in checkBoxes, indexed into this
                        // call's promoList argument.
                        onPromoSelected!!.invoke(promoList[checkBoxes.indexOf(box)])
                    }
                } else {
                    (mView.parent as ViewGroup).isSelected = false
                    if (onPromoSelected != null) {
                        onPromoSelected!!.invoke(null)
                    }
                }
            }
            i++
        }
    }

    private fun scrollDelayed(offset: Int, delayMillis: Long) {
        postDelayed({
            // Any exception thrown by the delayed scroll is swallowed.
            try {
                scrollView?.smoothScrollBy(0, offset)
            } catch (_: Exception) {
            }
        }, delayMillis)
    }

    /**
     * Setting a card reloads the promotions available for it; clearing it empties the list.
     */
    var card: CardVo? = null
        set(card) {
            view.findViewById<TextView>(R.id.pi).visibility = GONE
            field = card
            // Clearing the card disables apply, removes all rows and reports no selection.
            if (card == null) {
                view.findViewById<TextView>(R.id.po).isEnabled = false
                renderPromos(null, DEFAULT_INDEX)
                onPromoSelected?.invoke(null)
            } else if (!promoCode.isNullOrEmpty()) {
                view.findViewById<TextView>(R.id.po).isEnabled = true
            }
            // Without an order no request is sent, so setPreOrder must come before setting card
            // for promotions to load.
            if (card == null || preOrder == null) {
                return
            }
            appliedPromoCodes.clear()
            paymentMethod.paymentMethod1 = "CCP"
            paymentMethod.card = card
            paymentMethod.promoCode = ""
            hitPromo(
                preOrder!!, paymentMethod,
                object : ApiCallback<PromoHitVoResponse> {
                    override fun onFailure(data: JDJSONObject?) {
                        // The identity check against the captured card drops a response that
                        // arrives after the card changed, so an older request cannot overwrite
                        // newer rows.
                        if (!attached || this@PromoListLayout.card !== card) return
                        promoList.clear()
                        onPromoSelected?.invoke(null)
                        // An empty list removes all promo rows, leaving only the input row.
                        renderPromos(promoList)
                    }

                    override fun onSuccess(response: PromoHitVoResponse) {
                        if (!attached || this@PromoListLayout.card !== card) return
                        promoList = response.promoList
                        // renderPromos then preselects index 0, so a non-empty response ends by
                        // reporting the first item, and an empty one ends with null.
                        onPromoSelected?.invoke(null)
                        renderPromos(promoList)
                    }
                })
        }
    private var promoCode: String? = null
    private var preOrder: PreOrderVo? = null
    lateinit var view: View
    /**
     * One PaymentMethodVo is reused and changed for every hitPromo request from this layout.
     */
    private val paymentMethod: PaymentMethodVo = PaymentMethodVo()
    /**
     * itemViews and checkBoxes are parallel: index i of each belongs to the same row.
     */
    private var itemViews = ArrayList<View>()
    private var checkBoxes = ArrayList<CheckBox>()
    private var promoList = ArrayList<PaymentMethod.PromoItem>()
    private var onPromoSelected: ((PaymentMethod.PromoItem?) -> Unit)? = null
    private val appliedPromoCodes = ArrayList<String>()

    fun setPreOrder(preOrder: PreOrderVo) {
        this.preOrder = preOrder
    }

    fun setOnPromoSelected(listener: ((PaymentMethod.PromoItem?) -> Unit)?) {
        onPromoSelected = listener
    }

    fun setScrollView(scrollView: ScrollView?) {
        this.scrollView = scrollView
    }

    companion object {
        const val DEFAULT_INDEX = 0

        // PromoHitCallback and PromoInputWatcher read and change the layout's state through these.
        @JvmStatic
        fun isAttached(layout: PromoListLayout) = layout.attached

        @JvmStatic
        fun getPromptView(layout: PromoListLayout) = layout.view

        @JvmStatic
        fun getAttachListener(layout: PromoListLayout) = layout.attachListener

        @JvmStatic
        fun scrollToPrompt(layout: PromoListLayout, offset: Int) {
            layout.scrollView?.smoothScrollBy(0, offset)
        }

        @JvmStatic
        fun getAppliedCodes(layout: PromoListLayout) = layout.appliedPromoCodes

        @JvmStatic
        fun getPendingCode(layout: PromoListLayout) = layout.promoCode

        @JvmStatic
        fun getPromoList(layout: PromoListLayout) = layout.promoList

        /**
         * Replaces all current rows with promos and preselects the row at insertPosition.
         */
        @JvmStatic
        fun appendPromos(layout: PromoListLayout, promos: ArrayList<PaymentMethod.PromoItem>, insertPosition: Int) {
            layout.renderPromos(promos, insertPosition)
        }

        /**
         * Returns the current card.
         */
        @JvmStatic
        fun getLastValidCode(layout: PromoListLayout) = layout.card

        /**
         * Only stores the code; it changes neither the apply button's state nor the input text.
         */
        @JvmStatic
        fun setPromoInput(layout: PromoListLayout, code: String) {
            layout.promoCode = code
        }
    }
}
