/*
 * Builds one PaymentMethodIstItemView for each saved card of an installment pay method and handles
 * card selection across those rows. bind stores the method, cards, order, pay code and both
 * listeners, then builds the rows, and a tap on the more row flips the shared expanded flag and
 * rebuilds them. Selection lives in the isSelected flags of the cards and the method; card taps
 * rewrite those flags and notify the item listener.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.weltetia.common.entity.PaymentMethod.CacheCardItem
import com.weltetia.common.entity.PaymentMethod.PaymentMethodItem1
import com.weltetia.common.utils.ImageUtil
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.model.PreOrderVo

/**
 * Cards under one installment pay method, collapsible to three rows. The expanded state is
 * PaymentMethodListView.pendingFlag, read by every instance.
 */
class PaymentMethodIstView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    private var container: LinearLayout
    private var more: TextView
    private var moreIcon: ImageView
    private var moreLayout: LinearLayout

    /**
     * The parent pay method. It is passed to every card row and flagged as selected whenever a
     * card is chosen.
     */
    private var selected: PaymentMethodItem1? = null
    private var cardList: ArrayList<CacheCardItem>? = null
    private var callback: PaymentMethodFirstLevelItemView.ItemListener? = null
    private var preOrderModel: PreOrderVo? = null
    private var payCode: String? = null
    /**
     * callback1 is only handed down to each card row, while callback is the listener notified here
     * on card taps.
     */
    private var callback1: PaymentMethodFirstLevelItemView.ActionListener? = null

    init {
        ImageUtil.inflate(context, R.layout.az, this)
        container = findViewById(R.id.me)
        more = findViewById(R.id.xu)
        moreIcon = findViewById(R.id.jz)
        moreLayout = findViewById(R.id.mf)
    }

    fun bind(
        item: PaymentMethodItem1,
        cardList: ArrayList<CacheCardItem>,
        callback: PaymentMethodFirstLevelItemView.ItemListener?,
        orderModel: PreOrderVo?,
        payCode: String?,
        callback1: PaymentMethodFirstLevelItemView.ActionListener?
    ) {
        this.selected = item
        this.cardList = cardList
        this.callback = callback
        this.preOrderModel = orderModel
        this.payCode = payCode
        this.callback1 = callback1

        reloadContainer(PaymentMethodListView.pendingFlag)
        moreLayout.setOnClickListener { onMoreClick(it) }
    }

    private fun onMoreClick(view: View) {
        // Because the flag is shared, flipping it also changes what other instances show the next
        // time they reload.
        PaymentMethodListView.pendingFlag = !PaymentMethodListView.pendingFlag
        reloadContainer(PaymentMethodListView.pendingFlag)
    }

    /**
     * Recreates all card rows on each call. With five cards collapsed, three rows show with text
     * ah and icon ev, and expanded, all five show with a_ and ew. With three or fewer cards, every
     * card shows and the more row keeps its initial visibility.
     */
    private fun reloadContainer(v: Boolean) {
        container.removeAllViews()
        cardList?.let {
            var visible = 8
            var count = it.size
            // Collapsed lists show only the first three cards
            if (it.size > 3) {
                visible = View.VISIBLE
                if (v) {
                    more.text = context.getString(R.string.a_)
                    moreIcon.setImageResource(R.drawable.ew)
                } else {
                    more.text = context.getString(R.string.ah)
                    moreIcon.setImageResource(R.drawable.ev)
                    count = 3
                }
            }
            moreLayout.visibility = visible
            if (it.size > 0) {
                for (i in 0 until count) {
                    val _item = it[i]
                    // When the parent method is selected, the first card is auto-selected if it is
                    // not expired and is full. The flags of the other cards are left unchanged.
                    if (selected != null && selected!!.isSelected && i == 0) {
                        if (_item.expireCardFlag == false && _item.fullCardFlag == true) {
                            _item.isSelected = true
                        }
                    }
                    val itemView = PaymentMethodIstItemView(context, null)
                    itemView.bind(selected, _item, preOrderModel, payCode, callback1)
                    itemView.setOnClickListener { onCardClick(_item, it) }
                    container.addView(itemView)
                }
            }
        }
    }

    /**
     * A tap on an already selected card does nothing. Otherwise all cards are cleared and
     * onPaymentChanged fires before the tapped card and the method are flagged. onPaymentSelected
     * fires after, so the listener sees the cleared state first.
     */
    private fun onCardClick(cardItem: CacheCardItem, view: View) {
        if (!cardItem.isSelected) {
            clearCardSelection()
            callback?.onPaymentChanged()
            cardItem.isSelected = true
            selected?.isSelected = true
            callback?.onPaymentSelected()
        }
    }

    private fun clearCardSelection() {
        cardList?.forEach {
            it.isSelected = false
        }
    }
}
