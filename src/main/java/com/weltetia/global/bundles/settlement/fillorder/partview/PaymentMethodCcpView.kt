/*
 * Shows the stored card and bound cards of a card payment group as clickable rows. bind stores the
 * payment data, listeners and order, picks a default card when the group itself is selected, then
 * draws rows through refreshCards. Whether rows are collapsed or expanded depends on
 * PaymentMethodListView.dirtyFlag: the more/less toggle flips that flag and redraws, so the state
 * carries over to later binds. Clicking a card clears the selection flags on every card and
 * promotion in the payment data, calls onPaymentChanged, marks the card and the group selected,
 * then calls onPaymentSelected. Selection is kept on the PaymentMethod objects, not in the row
 * views.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.common.utils.ImageUtil
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.model.PreOrderVo

class PaymentMethodCcpView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Set by bind; until then refreshCards and clearSelection return without doing anything.
     */
    private var payInfo: PaymentMethod? = null
    private var firstLevelItem: PaymentMethod.PaymentMethodItem1? = null
    /**
     * Read only through getListener when a card is clicked, so a later bind changes which listener
     * gets notified.
     */
    private var listener: PaymentMethodFirstLevelItemView.ItemListener? = null
    private var preOrder: PreOrderVo? = null
    private var actionListener: PaymentMethodFirstLevelItemView.ActionListener? = null
    private var ccpList: LinearLayout
    private var ccpMore: TextView
    private var ccpMoreArrow: ImageView
    private var ccpMoreContainer: LinearLayout

    init {
        ImageUtil.inflate(context, R.layout.payment_method_ccp_view, this)
        ccpList = findViewById(R.id.ll_payment_method_ccp_container)
        ccpMore = findViewById(R.id.tv_payment_method_ccp_more)
        ccpMoreArrow = findViewById(R.id.iv_payment_method_ccp_more)
        ccpMoreContainer = findViewById(R.id.ll_payment_method_ccp_more)
    }

    /**
     * A null card produces no row. Each row's click handler captures its own card, so a click goes
     * to onCardClick with that card and this view.
     */
    private fun addCardView(cacheCardItem: PaymentMethod.CacheCardItem?, cardPromoList: ArrayList<PaymentMethod.PromoItem>?) {
        if (cacheCardItem == null) {
            return
        }
        val itemView = PaymentMethodCcpItemView(context, null)
        itemView.bind(cacheCardItem, cardPromoList, preOrder, firstLevelItem, actionListener)
        itemView.setOnClickListener { v -> onCardClick(cacheCardItem, this, v) }
        ccpList.addView(itemView)
    }

    /**
     * Rebuilds every row from payInfo. When collapsed, at most three rows show, and the cache card
     * counts toward them. With a cache card and five bound cards, collapsed shows the cache card
     * plus two bound cards; expanded shows all six.
     */
    private fun refreshCards(fullShow: Boolean) {
        ccpList.removeAllViews()

        // Collapsed limit for rows; it drops to 2 when the cache card takes one.
        var cardNum = 3
        val payInfo = this.payInfo ?: return

        // cache收银台数据
        val cachePayment: PaymentMethod.CachePaymentItem? = payInfo.cachePayment
        if (cachePayment != null) {
            val cacheCard: PaymentMethod.CCPCacheCardItem? = cachePayment.ccpCacheCard
            if (cacheCard != null) {
                // 缓存收银台默认展示
                addCardView(cacheCard.cacheCard, cacheCard.promoListTemp)
                cardNum = 2
            }
        }

        // 绑卡卡片数据展示
        val usedPayment: PaymentMethod.UsedPaymentItem? = payInfo.usedPayment
        if (usedPayment != null) {
            // With no bound-card list, the toggle's visibility and label are left as they were.
            val itemList = usedPayment.ccpBindCardList ?: return

            // The toggle shows only when bound cards exceed the limit. With fullShow the limit
            // becomes the whole list and the label switches to the collapse text and icon.
            if (itemList.size > cardNum) {
                ccpMoreContainer.setVisibility(View.VISIBLE)
                if (fullShow) {
                    cardNum = itemList.size
                    ccpMore.setText(context.getString(R.string.payment_method_ccp_less))
                    ccpMoreArrow.setImageResource(R.drawable.ic_payment_method_ccp_less)
                } else {
                    ccpMore.setText(context.getString(R.string.payment_method_ccp_more))
                    ccpMoreArrow.setImageResource(R.drawable.ic_payment_method_ccp_more)
                }
            } else {
                ccpMoreContainer.setVisibility(View.GONE)
                // All bound cards fit, so the whole list is shown and the toggle is hidden.
                cardNum = itemList.size
            }
            if (itemList.size > 0) {
                // 最少添加一个卡片
                for (i in 0 until cardNum) {
                    val cardItem = itemList[i]
                    addCardView(cardItem.storeCard, cardItem.promoListTemp)
                }
            }
        }
    }

    /**
     * Default selection runs before refreshCards, so the rows are drawn with the chosen card
     * already flagged. The toggle's click listener is attached only here, so the toggle does
     * nothing before the first bind.
     */
    fun bind(
        payInfoMap: PaymentMethod,
        firstLevelItem: PaymentMethod.PaymentMethodItem1,
        listener: PaymentMethodFirstLevelItemView.ItemListener,
        preOrder: PreOrderVo,
        actionListener: PaymentMethodFirstLevelItemView.ActionListener?
    ) {
        this.payInfo = payInfoMap
        this.firstLevelItem = firstLevelItem
        this.listener = listener
        this.preOrder = preOrder
        this.actionListener = actionListener
        // 设置默认选项
        if (firstLevelItem != null && firstLevelItem.isSelected && payInfoMap != null) {
            var selected = false
            val cachePayment: PaymentMethod.CachePaymentItem? = payInfoMap.cachePayment
            var ccpCacheCard: PaymentMethod.CCPCacheCardItem? = null
            var cacheCardItem: PaymentMethod.CacheCardItem? = null
            if (cachePayment != null) {
                ccpCacheCard = cachePayment.ccpCacheCard
                if (ccpCacheCard != null) {
                    cacheCardItem = ccpCacheCard.cacheCard
                }
            }

            if (cachePayment != null && ccpCacheCard != null && cacheCardItem != null) {
                // The cache card is marked as a full card whenever the group is selected and the
                // card exists, whether or not it ends up selected.
                cacheCardItem.fullCardFlag = true
                if (cacheCardItem.isSelected) {
                    selected = true
                }
            }

            val usedPayment: PaymentMethod.UsedPaymentItem? = payInfoMap.usedPayment
            if (usedPayment != null) {
                val itemList = usedPayment.ccpBindCardList
                if (itemList != null) {
                    for (ccpBindCardItem in itemList) {
                        val cardItem: PaymentMethod.CacheCardItem? = ccpBindCardItem.storeCard
                        if (cardItem == null) {
                            continue
                        }
                        if (cardItem.isSelected) {
                            selected = true
                        }
                    }
                }
            }

            // If no card was selected, the cache card is chosen when present. Otherwise only the
            // first bound card is tried, and it is selected only if it is not expired and has
            // fullCardFlag set. As a result, the group can end with no card selected.
            if (!selected) {
                if (cachePayment != null && ccpCacheCard != null && cacheCardItem != null) {
                    cacheCardItem.isSelected = true
                    selected = true
                }

                if (usedPayment != null) {
                    val itemList = usedPayment.ccpBindCardList
                    if (itemList != null) {
                        if (itemList.size > 0) {
                            val size = itemList.size
                            for (i in 0 until size) {
                                val ccpBindCardItem = itemList[i]
                                if (!selected && i == 0) {
                                    val cardItem = ccpBindCardItem.storeCard
                                    if (cardItem != null && !cardItem.expireCardFlag && cardItem.fullCardFlag) {
                                        cardItem.isSelected = true
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // ccp卡片
        refreshCards(PaymentMethodListView.dirtyFlag)
        // setOnClickListener replaces any earlier listener, so repeated binds do not stack
        // handlers.
        ccpMoreContainer.setOnClickListener { v -> onMoreClick(this, v) }
    }

    companion object {
        private fun getListener(view: PaymentMethodCcpView): PaymentMethodFirstLevelItemView.ItemListener? {
            return view.listener
        }

        /**
         * Clears the selected flag on the cache card and on every bound card. It also clears the
         * selected flag on each promotion in promoList, both for the cache entry and for each
         * bound card.
         */
        private fun clearSelection(view: PaymentMethodCcpView) {
            val payInfo = view.payInfo ?: return

            val cachePayment: PaymentMethod.CachePaymentItem? = payInfo.cachePayment
            var cachecard: PaymentMethod.CacheCardItem? = null
            if (cachePayment != null) {
                val ccpCacheCard: PaymentMethod.CCPCacheCardItem? = cachePayment.ccpCacheCard
                if (ccpCacheCard != null) {
                    cachecard = ccpCacheCard.cacheCard
                }
            }

            if (cachecard != null) {
                cachecard.isSelected = false
            }

            // cache 收银台本期优惠清空
            if (cachePayment != null) {
                val ccpCacheCard: PaymentMethod.CCPCacheCardItem? = cachePayment.ccpCacheCard
                if (ccpCacheCard != null) {
                    val promoList = ccpCacheCard.promoList
                    if (promoList != null) {
                        for (promoItem in promoList) {
                            promoItem.isSelected = false
                        }
                    }
                }
            }

            // The cache entries are already cleared by this point, so a missing bound-card list
            // still leaves them cleared.
            val usedPayment: PaymentMethod.UsedPaymentItem = payInfo.usedPayment ?: return
            val itemList = usedPayment.ccpBindCardList ?: return
            for (i in 0 until itemList.size) {
                val cardItem = itemList[i]
                val storeCard: PaymentMethod.CacheCardItem? = cardItem.storeCard
                if (storeCard != null) {
                    storeCard.isSelected = false
                }

                //绑卡收银台优惠清空
                val promoList = cardItem.promoList
                if (promoList != null) {
                    for (promoItem in promoList) {
                        promoItem.isSelected = false
                    }
                }
            }
        }

        /**
         * The state is flipped on PaymentMethodListView, not on this view, so the next bind of any
         * instance reads the new value.
         */
        private fun onMoreClick(view: PaymentMethodCcpView, v: View) {
            var dirtyFlag = PaymentMethodListView.dirtyFlag
            dirtyFlag = !dirtyFlag
            PaymentMethodListView.dirtyFlag = dirtyFlag
            view.refreshCards(PaymentMethodListView.dirtyFlag)
        }

        /**
         * Clicking the card that is already selected does nothing. Otherwise the order is: clear
         * all flags, call onPaymentChanged, mark this card and the group selected, then call
         * onPaymentSelected. So the first callback runs with nothing selected and the second sees
         * the new choice. No rows are redrawn here.
         */
        private fun onCardClick(item: PaymentMethod.CacheCardItem, view: PaymentMethodCcpView, v: View) {
            if (item.isSelected) {
                return
            }
            clearSelection(view)
            var listener = getListener(view)
            if (listener != null) {
                listener.onPaymentChanged()
            }
            item.isSelected = true
            view.firstLevelItem?.isSelected = true

            listener = getListener(view)
            if (listener != null) {
                listener.onPaymentSelected()
            }
        }
    }
}
