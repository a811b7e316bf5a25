/*
 * Renders one saved card row under an installment pay method: the card logo, the card number,
 * status labels, a CVV field and, when the card is selected, its list of installment periods. bind
 * stores the method, card, order and callbacks, preselects a period from the pay code, and then
 * lays the row out in one of three states: rebind, selected or unselected. State lives in the
 * model objects rather than the view. The period, card and method isSelected flags and the typed
 * CVV are written back into them, so a fresh row built from the same CacheCardItem shows the same
 * choices. Period taps rebuild only the period list, and the rebind link leaves for the add-card
 * screen.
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
import com.weltetia.common.R.drawable
import com.weltetia.common.R.string
import com.weltetia.common.entity.PaymentMethod.CacheCardItem
import com.weltetia.common.entity.PaymentMethod.PaymentMethodItem1
import com.weltetia.common.entity.PaymentMethod.PaymentMethodItem3
import com.weltetia.common.entity.PaymentMethod.UserInfoItem
import com.weltetia.common.utils.ImageUtil
import com.weltetia.common.utils.JDImageUtils
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivity
import com.weltetia.global.bundles.settlement.fillorder.model.PreOrderVo
import com.weltetia.global.bundles.settlement.payment.activity.PaymentAdapterActivity
import com.weltetia.jdsdk.mta.JDMtaUtils
import org.json.JSONObject

class PaymentMethodIstItemView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    /**
     * Views are looked up once in init, right after inflation, so every one of these fields is
     * assigned before bind can run.
     */
    private var logo: SimpleDraweeView
    private var title: TextView
    private var installment: TextView
    private var expired: TextView
    private var rebind: TextView
    private var periodTotalTitle: TextView
    private var periodLayout: LinearLayout
    private var check: ImageView
    private var periodContainerView: PaymentPeriodContainerView
    private var cvv: EditText
    private var cvvHelp: ImageView
    private var tvTipsTwo: TextView
    private var cvvLayout: ConstraintLayout

    /**
     * These are filled by bind, and later clicks read and mutate these same model objects, so the
     * row shares their state with whoever owns them.
     */
    private var item: PaymentMethodItem1? = null
    private var cacheCardItem: CacheCardItem? = null
    private var preOrderModel: PreOrderVo? = null
    private var payCode: String? = null
    /**
     * Only onDismissed is called on it here, right before leaving for the add-card screen.
     */
    private var callback: PaymentMethodFirstLevelItemView.ActionListener? = null

    init {
        // Inflation into this layout must come before the findViewById calls below, because they
        // look up the inflated children.
        ImageUtil.inflate(context, R.layout.ay, this)
        logo = findViewById(R.id.jw)
        title = findViewById(R.id.xw)
        installment = findViewById(R.id.xt)
        expired = findViewById(R.id.xs)
        rebind = findViewById(R.id.xv)
        periodTotalTitle = findViewById(R.id.y1)
        periodLayout = findViewById(R.id.mh)
        check = findViewById(R.id.jx)
        periodContainerView = findViewById(R.id.mg)
        cvv = findViewById(R.id.du)
        cvvHelp = findViewById(R.id.jy)
        tvTipsTwo = findViewById(R.id.xr)
        cvvLayout = findViewById(R.id.`as`)
        cvv.addTextChangedListener(object : TextWatcher {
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
                // Error hint while a started CVV is shorter than three digits
                tvTipsTwo.visibility = if (!TextUtils.isEmpty(s) && s!!.length < 3) {
                    VISIBLE
                } else {
                    GONE
                }
                // Writing each edit into the card keeps the CVV in the model, so bind can restore
                // it into a freshly created row. The setText call there triggers this watcher
                // again with the same value.
                if (s != null && cacheCardItem != null) {
                    cacheCardItem?.cvv = s.toString()
                }
            }

        })
        cvvHelp.setOnClickListener(ContextDialogClickListener2(context))
    }

    /**
     * Called once for each newly created row. Period flags are only set here, never cleared, so a
     * period selected earlier stays selected alongside any pay-code match.
     */
    fun bind(
        model: PaymentMethodItem1?,
        cacheCard: CacheCardItem,
        orderModel: PreOrderVo?,
        payCode: String?,
        callback: PaymentMethodFirstLevelItemView.ActionListener?
    ) {
        this.item = model
        this.cacheCardItem = cacheCard
        this.preOrderModel = orderModel
        this.payCode = payCode
        this.callback = callback
        val sels = cacheCard.childItems
        if (sels != null) {
            var isHit = false
            val iterator: Iterator<PaymentMethodItem3> = sels.iterator()
            while (iterator.hasNext()) {
                val sel = iterator.next()
                // Every period whose itemCode equals payCode is marked. For example, with codes A
                // and B and payCode B, only B is marked, and a null payCode matches none.
                if (this.payCode != null && this.payCode == sel.itemCode) {
                    sel.isSelected = true
                    isHit = true
                }
            }
            // Fall back to the first period when the pay code matches none
            if (!isHit && sels.size > 0) {
                sels.first().isSelected = true
            }
        }
        JDImageUtils.displayImage(cacheCard.cardOrgLogoH5, logo)
        title.text = cacheCard.cardNum
        // The nullable flags are compared against true or false, so a null expireCardFlag or
        // fullCardFlag never triggers the rebind state. Only a card flagged as expired, or
        // explicitly flagged as not full, gets it. Such a card has no check icon and hides its CVV
        // field.
        if (cacheCard.expireCardFlag == true || cacheCard.fullCardFlag == false) {
            rebind.visibility = View.VISIBLE
            check.visibility = View.GONE
            title.setTextColor(Color.parseColor("#cccccc"))
            cvvLayout.visibility = View.GONE
            // A card that is only not full gets the rebind link without the expired label.
            if (cacheCard.expireCardFlag == true) {
                expired.visibility = View.VISIBLE
            }
            rebind.setOnClickListener { onAddCardClick(it) }
        } else {
            title.setTextColor(Color.parseColor("#1a1a1a"))
            val list = cacheCard.childItems
            if (list != null) {
                for (i in list) {
                    // The installment label appears when at least one period's interest amount
                    // converts to DEFAULT_INT (0), and nothing in this method hides it again.
                    if (i.periodCusInterestAmount != null && i.periodCusInterestAmount!!.toInt() == DEFAULT_INT) {
                        installment.visibility = View.VISIBLE
                        break
                    }
                }
            }
            // Only the selected card shows the CVV field and the period list. Periods are built
            // here and on period taps, never for an unselected card.
            if (cacheCard.isSelected == true) {
                check.setImageResource(drawable.button_i_01)
                setBackgroundResource(R.drawable.aj)
                cvvLayout.visibility = VISIBLE
                refreshPeriodItems()
                if (!TextUtils.isEmpty(cacheCard.cvv)) {
                    cvv.setText(cacheCard.cvv)
                }
            } else {
                check.setImageResource(drawable.button_i_02)
                setBackgroundColor(Color.WHITE)
                cvvLayout.visibility = GONE
            }
        }
    }

    /**
     * Rebuilds the period rows from scratch on each call. The heading takes the selected period's
     * total with trailing zeros stripped and in plain notation after the prefix string, so 120.50
     * becomes 120.5 and 100.00 becomes 100. With no period selected, the heading keeps its
     * previous text.
     */
    private fun refreshPeriodItems() {
        periodContainerView.removeAllViews()
        cacheCardItem?.childItems?.let {
            periodLayout.visibility = VISIBLE
            for (i in it) {
                if (i.isSelected) {
                    periodTotalTitle.text = context.getString(string.yangjiao) + i.cusTotalAmount?.stripTrailingZeros()?.toPlainString()
                }
                val itemView = PaymentPeriodItemView(context, null)
                itemView.bind(
                    i.periodCusTotalAmount,
                    i.itemDesc,
                    i.periodCusInterestAmount,
                    i.isSelected
                )
                // Each row's click captures its own period item, so a tap always refers to the
                // period that row was built from.
                itemView.setOnClickListener { onPeriodItemClick(i, it) }
                periodContainerView.addView(itemView, -1, -2)
            }
        }
    }

    /**
     * Does nothing while item is null. Otherwise it dismisses via the callback, then packs the
     * method's child items, an empty UserInfoItem, the order and the card into a bundle. It
     * records a page view, starts PaymentAdapterActivity with 2, and records the click with rebind
     * set to 1.
     */
    private fun onAddCardClick(view: View) {
        item?.let {
            callback?.onDismissed()
            val bundle = Bundle()
            bundle.putSerializable("PaymentMethodItem", it.childItems)
            bundle.putSerializable("UserInfo", UserInfoItem())
            bundle.putSerializable("PaymentOrderSKU", preOrderModel)
            val cacheCard = cacheCardItem
            if (cacheCard != null) {
                // Hand over a detached copy of the cached card
                val cardCopy: CacheCardItem = JDJSONObject.parseObject(
                    JDJSONObject.toJSONString(cacheCard),
                    CacheCardItem::class.java
                )
                // The JSON round trip builds a new CacheCardItem, so the bundle does not carry the
                // instance that this row and its CVV watcher keep mutating.
                bundle.putSerializable("PaymentCacheCard", cardCopy)
            } else {
                bundle.putSerializable("PaymentCacheCard", cacheCard)
            }
            JDMtaUtils.sendPagePv(
                context,
                "SettleAccounts_OrderNew_AddCard",
                JSONObject().put("json", "IST").toString(),
                "SettleAccounts_OrderNew_AddCard",
                ""
            )
            PaymentAdapterActivity.start(context, 2, bundle)
            JDMtaUtils.onClickWithPageId(
                context,
                "Neworder_AddCard",
                NewFillOrderActivity::class.java.simpleName,
                JSONObject().put("cardtype", "IST").put("rebind", "1").toString(),
                "SettleAccounts_OrderNew"
            )
        }
    }



    /**
     * Clears the flag on every period of the bound card, so that marking one afterwards leaves
     * exactly one selected.
     */
    private fun clearChildSelection() {
        cacheCardItem?.childItems?.forEach {
            it.isSelected = false
        }
    }

    /**
     * A tap on the already selected period is ignored. Otherwise the tapped period becomes the
     * only selected one, its card and parent method are flagged as selected, and the rows are
     * rebuilt to show the new state and total.
     */
    private fun onPeriodItemClick(periodItem: PaymentMethodItem3, view: View) {
        if (!periodItem.isSelected) {
            clearChildSelection()
            periodItem.isSelected = true
            cacheCardItem?.isSelected = true
            item?.isSelected = true
            refreshPeriodItems()
        }
    }

    companion object {
        /**
         * The interest value that bind compares each period against to decide whether the
         * installment label shows.
         */
        const val DEFAULT_INT = 0
    }
}
