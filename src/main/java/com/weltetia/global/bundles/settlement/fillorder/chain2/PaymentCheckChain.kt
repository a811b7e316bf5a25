/*
 * Checks that the order's chosen payment method has the data it needs before the fill-order chain
 * goes further, and sends the user to supply whatever is missing. The single handle method reads
 * the order, presenter, intent params and a pre-order object from chainContext.activity. It first
 * rejects an O2O order that has no selected payment type. Then, when orderCashierSwitch is on, it
 * picks the selected item from payInfoMap and branches on its itemCode. Each branch either calls
 * super.handle, or shows a dialog or toast, or starts PaymentAdapterActivity with a Bundle, and in
 * those cases it stops. Cached data in payInfoMap.cachePayment is always checked before the bound
 * cards or the usedPayment data.
 */
package com.weltetia.global.bundles.settlement.fillorder.chain2

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.jd.framework.json.JDJSONObject
import com.weltetia.common.entity.PaymentInfo
import com.weltetia.common.entity.PaymentInfoAll
import com.weltetia.common.entity.PaymentMethod.CCPCacheCardItem
import com.weltetia.common.entity.PaymentMethod.CacheCardItem
import com.weltetia.common.entity.PaymentMethod.ISTCacheCardItem
import com.weltetia.common.entity.PaymentMethod.PaymentMethodItem1
import com.weltetia.common.entity.PaymentMethod.PaymentMethodItem2
import com.weltetia.common.entity.PaymentMethod.UserInfoItem
import com.weltetia.global.bundles.settlement.cashier.activity.MobileBankingPayHelper
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.address.showCcpCardDialog
import com.weltetia.global.bundles.settlement.fillorder.address.showDolfinPaymentDialog
import com.weltetia.global.bundles.settlement.fillorder.address.showIstCardDialog
import com.weltetia.global.bundles.settlement.fillorder.chain.Chain
import com.weltetia.global.bundles.settlement.fillorder.chain.ChainContext
import com.weltetia.global.bundles.settlement.fillorder.chain.ChainResult
import com.weltetia.global.bundles.settlement.fillorder.chain.DefaultChain
import com.weltetia.global.bundles.settlement.payment.activity.PaymentAdapterActivity
import com.weltetia.jdsdk.mta.JDMtaUtils
import com.weltetia.jdsdk.widget.ToastUtils
import com.weltetia.sdk.log.Log
import org.json.JSONObject

/**
 * Chain step that gates the order on payment completeness. The context is used for toasts, string
 * lookups, analytics, the card dialogs and starting PaymentAdapterActivity, so it needs to be able
 * to show dialogs and start activities.
 */
class PaymentCheckChain(chain: Chain, val context: Context) : DefaultChain(chain) {
    /**
     * Nothing is written to result here; it is only passed along to super.handle when the checks
     * pass, and every other path returns without it.
     */
    override fun handle(chainContext: ChainContext, result: ChainResult) {
        Log.d("PaymentCheckChain", "PaymentCheckChain handle")
        val order = chainContext.order
        val presenter = chainContext.activity.presenter
        // intentParams drives the O2O check below. preOrderVo is built up front, but only the card
        // paths use it, either in a dialog or as PaymentOrderSKU in a Bundle.
        val intentParams = chainContext.activity.getIntentParams()
        val preOrderVo = chainContext.activity.buildPreOrderVo()
        // For O2O orders only the first PaymentInfoAll entry is inspected, and any selected
        // PaymentInfo in its payMentType list counts as a chosen payment.
        if (intentParams.isO2O) {
            var hasPay = false
            // A null or empty list, or a first entry with no payMentType, leaves hasPay false, and
            // the order is blocked below.
            if (order.paymentInfoAllArrayList != null && order.paymentInfoAllArrayList.isNotEmpty()) {
                val firstPaymentInfoAll: PaymentInfoAll? = order.paymentInfoAllArrayList[0]
                if (firstPaymentInfoAll?.payMentType != null && firstPaymentInfoAll.payMentType.isNotEmpty()) {
                    for (paymentInfo: PaymentInfo in firstPaymentInfoAll.payMentType) {
                        // The loop does not break on a match; one selected entry is enough, and
                        // further matches change nothing.
                        if (paymentInfo.selected) {
                            hasPay = true
                        }
                    }
                }
            }
            // Returning without super.handle stops this pass of the chain, and the user sees the
            // a4 string in a centred toast.
            if (!hasPay) {
                ToastUtils.showToastInCenter(context.getString(R.string.a4) )
                return
            }
        }
        // When orderCashierSwitch is off, no payment-method check runs and control goes straight
        // to super.handle at the end.
        if (order != null && order.switchMap.orderCashierSwitch) {
            val payInfoMap = order.payInfoMap
            //找到选中的支付item
            var selectedItem: PaymentMethodItem1? = null
            // The loop does not break, so if more than one item has isSelectedFlag set, the last
            // one in paymentMethodList wins.
            for (item in payInfoMap.paymentMethodList) {
                if (item.isSelectedFlag) {
                    selectedItem = item
                }
            }
            // Having no selected item is treated as nothing to check, so it falls through to
            // super.handle in the else below.
            if (selectedItem != null) {
                // COD, LINEPAY, DOLFIN and any code not listed pass straight on. The other codes
                // each check their own cached or bound data first.
                when (selectedItem.itemCode) {
                    "CCP" -> {
                        // CCP: a cached card in cachePayment takes priority. Only when there is
                        // none are isBindCardFlag and the bound card list consulted.
                        val cachePayment =
                            payInfoMap.cachePayment;
                        val ccpBindCardList =
                            payInfoMap.getUsedPayment().getCcpBindCardList();
                        val ccpCacheCard =
                            cachePayment.ccpCacheCard;
                        if (ccpCacheCard != null) { // 使用缓存的卡
                            val cacheCard = ccpCacheCard.getCacheCard();
                            // A cached card missing either its number or its CVV reopens the CCP
                            // card dialog with that cached item and stops the chain. When both are
                            // present, the chain continues.
                            if (TextUtils.isEmpty(cacheCard.cardNum)
                                || TextUtils.isEmpty(cacheCard.cvv)
                            ) {
                                showCcpCardDialog(
                                    context,
                                    cachePayment.ccpCacheCard,
                                    preOrderVo,
                                    presenter
                                );
                                return ;
                            } else {
                                super.handle(chainContext, result)
                            }
                        } else {
                            // With no cached card and isBindCardFlag set, the first bound card is
                            // used, so ccpBindCardList is expected to hold at least one entry
                            // here.
                            if (selectedItem.isBindCardFlag) {
                                val ccpBindCardItem =
                                    ccpBindCardList[0];
                                val storeCard = ccpBindCardItem.storeCard;
                                // A bound card that is not expired and has fullCardFlag set is
                                // wrapped in a new CCPCacheCardItem, together with its promoFlag
                                // and promoList. It is shown in the card dialog, and the chain
                                // stops.
                                if (!storeCard.expireCardFlag && storeCard.fullCardFlag) {
                                    val ccpCacheCardItem =
                                        CCPCacheCardItem();
                                    ccpCacheCardItem.cacheCard = ccpBindCardItem.storeCard;
                                    ccpCacheCardItem.promoFlag = ccpBindCardItem.promoFlag;
                                    ccpCacheCardItem.promoList = ccpBindCardItem.promoList;
                                    showCcpCardDialog(
                                        context,
                                        ccpCacheCardItem,
                                        preOrderVo,
                                        presenter
                                    );
                                    return
                                } else {
                                    // An expired or not-full bound card opens the add-card screen.
                                    // The Bundle carries the selected item, an empty UserInfoItem,
                                    // the pre-order object and a copy of the stored card.
                                    var emptyUserInfo: UserInfoItem = UserInfoItem();
                                    val bundle = Bundle();
                                    bundle.putSerializable(
                                        "PaymentMethodItem",
                                        selectedItem
                                    );
                                    bundle.putSerializable(
                                        "UserInfo",
                                        emptyUserInfo
                                    );
                                    bundle.putSerializable(
                                        "PaymentOrderSKU",
                                        preOrderVo
                                    );
                                    if (storeCard != null) {
                                        // The stored card is written to JSON and parsed back as
                                        // CacheCardItem, so the Bundle carries a new CacheCardItem
                                        // built from the bound card rather than the bound card
                                        // object itself.
                                        bundle.putSerializable(
                                            "PaymentCacheCard",
                                            JDJSONObject.parseObject(
                                                JDJSONObject.toJSONString(ccpBindCardItem.storeCard),
                                                CacheCardItem::class.java
                                            )
                                        )
                                    } else {
                                        bundle.putSerializable(
                                            "PaymentCacheCard",
                                            storeCard
                                        )
                                    }

                                    // Records the SettleAccounts_OrderNew_AddCard page view with
                                    // {"json":"CCP"} as its parameter before the add-card screen
                                    // opens.
                                    var bean = JSONObject()
                                    bean.put("json", "CCP")
                                    JDMtaUtils.sendPagePv(
                                        context,
                                        "SettleAccounts_OrderNew_AddCard",
                                        bean.toString(),
                                        "SettleAccounts_OrderNew_AddCard",
                                        ""
                                    )
                                    // CCP add-card flows start PaymentAdapterActivity with 1. This
                                    // branch does not call super.handle, so the chain stops here.
                                    PaymentAdapterActivity.start(
                                        context,
                                        1,
                                        bundle
                                    );
                                }
                            } else {
                                // A selected CCP item with no bound card takes the same add-card
                                // path as above, except that PaymentCacheCard is put as null, so
                                // no card is handed to the screen.
                                val emptyUserInfo =
                                    UserInfoItem();
                                val bundle = Bundle();
                                bundle.putSerializable(
                                    "PaymentMethodItem",
                                    selectedItem
                                );
                                bundle.putSerializable(
                                    "UserInfo",
                                    emptyUserInfo
                                );
                                bundle.putSerializable(
                                    "PaymentOrderSKU",
                                    preOrderVo
                                );
                                bundle.putSerializable(
                                    "PaymentCacheCard",
                                    null
                                );

                                // Logged under the same event id and CCP tag as the bound-card
                                // path.
                                var bean = JSONObject()
                                bean.put("json", "CCP")
                                JDMtaUtils.sendPagePv(
                                    context,
                                    "SettleAccounts_OrderNew_AddCard",
                                    bean.toString(),
                                    "SettleAccounts_OrderNew_AddCard",
                                    ""
                                )
                                PaymentAdapterActivity.start(
                                    context,
                                    1,
                                    bundle
                                );
                            }
                        }
                    }
                    "COD" -> super.handle(chainContext, result)
                    "CVS" -> {
                        // CVS: an empty email in payInfoMap's user info opens
                        // PaymentAdapterActivity with 4 and the selected item's child items, and
                        // stops. When an email is present, the chain continues.
                        val userInfo =
                            payInfoMap.getUserInfo();
                        if (TextUtils.isEmpty(userInfo.getEmailAddress())) {
                            // The user info is copied through a JSON round trip into a new
                            // UserInfoItem before it goes into the Bundle. The MLP and OLP
                            // branches repeat this copy step.
                            val userInfoCopy = JDJSONObject.parseObject(
                                JDJSONObject.toJSONString(userInfo),
                                UserInfoItem::class.java
                            )
                            val bundle = Bundle()
                            bundle.putSerializable(
                                "PaymentMethodItem",
                                selectedItem.getChildItems()
                            )
                            bundle.putSerializable("UserInfo", userInfoCopy)
                            PaymentAdapterActivity.start(
                                context,
                                4, bundle
                            )
                        } else {
                            super.handle(chainContext, result)
                        }
                    }
                    "IST" -> {
                        // IST follows the same pattern as CCP. A cached installment card is
                        // checked first, then the first bound card when isBindCardFlag is set;
                        // otherwise the add-card screen opens with 2.
                        val cachePayment =
                            payInfoMap.cachePayment;
                        val istBindCardList =
                            payInfoMap.usedPayment.istBindCardList

                        val istCacheCard =
                            cachePayment.istCacheCard;
                        if (istCacheCard != null) { //缓存分期卡
                            // A cached IST card is complete only when periodNum, card number and
                            // CVV are all non-empty and expireCardFlag is false. For example, a
                            // card with all three filled but expired still falls through to the
                            // dialog below.
                            if (!TextUtils.isEmpty(
                                    istCacheCard.periodNum
                                ) && !TextUtils.isEmpty(istCacheCard.cacheCard.cardNum) &&
                                !TextUtils.isEmpty(
                                    istCacheCard.cacheCard.cvv
                                ) && !istCacheCard.cacheCard.expireCardFlag
                            ) {
                                super.handle(chainContext, result)
                                return
                            }
                            // The cached card receives the childItems of the child item whose
                            // itemCode equals the card's bankCode. If several child items match,
                            // the last match's childItems are kept.
                            if ("IST" == selectedItem.getItemCode()) {
                                val childItems: List<PaymentMethodItem2> =
                                    selectedItem.getChildItems()
                                for (childItem: PaymentMethodItem2 in childItems) {
                                    if (childItem
                                            .itemCode == istCacheCard.cacheCard?.bankCode
                                    ) {
                                        istCacheCard.cacheCard
                                            .childItems = childItem.childItems
                                    }
                                }
                            }
                            // The incomplete cached card is shown in the IST card dialog with the
                            // presenter, and the chain stops here.
                            showIstCardDialog(
                                context,
                                istCacheCard, presenter
                            );
                        } else {
                            if (selectedItem.isBindCardFlag) {

                                // Takes the first bound IST card, so istBindCardList must not be
                                // empty when isBindCardFlag is set. Its storeCard becomes the
                                // cacheCard of a new ISTCacheCardItem.
                                val istBindCardItem =
                                    istBindCardList[0];
                                val istCacheCardItem =
                                    ISTCacheCardItem()
                                istCacheCardItem.cacheCard = istBindCardItem.storeCard;
                                val storeCard = istBindCardItem.storeCard;
                                // Same rule as for CCP bound cards. A card that is not expired and
                                // has fullCardFlag set opens the IST dialog after the child-item
                                // copy; otherwise the add-card screen opens.
                                if (!storeCard.expireCardFlag && storeCard.fullCardFlag) {
                                    if ("IST" == selectedItem.getItemCode()) {
                                        val childItems: List<PaymentMethodItem2> =
                                            selectedItem.getChildItems()
                                        for (childItem: PaymentMethodItem2 in childItems) {
                                            if (childItem
                                                    .itemCode == istCacheCardItem.cacheCard?.bankCode
                                            ) {
                                                istCacheCardItem.cacheCard.childItems = childItem.childItems;
                                            }
                                        }
                                    }
                                    showIstCardDialog(
                                        context,
                                        istCacheCardItem,
                                        presenter
                                    );
                                } else {

                                    // Unlike CCP, PaymentMethodItem here holds the selected item's
                                    // child items, not the item itself.
                                    val bundle = Bundle();
                                    bundle.putSerializable(
                                        "PaymentMethodItem",
                                        selectedItem.getChildItems()
                                    )
                                    val emptyUserInfo = UserInfoItem();
                                    bundle.putSerializable(
                                        "UserInfo",
                                        emptyUserInfo
                                    )
                                    bundle.putSerializable(
                                        "PaymentOrderSKU",
                                        preOrderVo
                                    )
                                    // The stored card goes through the same JSON round trip into a
                                    // new CacheCardItem as in the CCP path.
                                    val storeCardCopy =
                                        JDJSONObject.parseObject(
                                            JDJSONObject.toJSONString(istBindCardItem.storeCard),
                                            CacheCardItem::class.java
                                        )
                                    bundle.putSerializable(
                                        "PaymentCacheCard",
                                        storeCardCopy
                                    )

                                    // Logged under the same add-card event id, with IST as the
                                    // json value.
                                    var bean = JSONObject()
                                    bean.put("json", "IST")
                                    JDMtaUtils.sendPagePv(
                                        context,
                                        "SettleAccounts_OrderNew_AddCard",
                                        bean.toString(),
                                        "SettleAccounts_OrderNew_AddCard",
                                        ""
                                    )
                                    // IST add-card flows start PaymentAdapterActivity with 2 and
                                    // do not continue the chain.
                                    PaymentAdapterActivity.start(
                                        context,
                                        2,
                                        bundle
                                    );
                                }
                            } else {
                                // With no bound IST card, the Bundle carries the child items,
                                // empty user info and the pre-order object, and PaymentCacheCard
                                // is put as null.
                                val bundle =
                                    Bundle();
                                bundle.putSerializable(
                                    "PaymentMethodItem",
                                    selectedItem.getChildItems()
                                )
                                val emptyUserInfo = UserInfoItem()
                                bundle.putSerializable(
                                    "UserInfo",
                                    emptyUserInfo
                                )
                                bundle.putSerializable(
                                    "PaymentOrderSKU",
                                    preOrderVo
                                )
                                bundle.putSerializable(
                                    "PaymentCacheCard",
                                    null
                                )

                                var bean = JSONObject()
                                bean.put("json", "IST")
                                JDMtaUtils.sendPagePv(
                                    context,
                                    "SettleAccounts_OrderNew_AddCard",
                                    bean.toString(),
                                    "SettleAccounts_OrderNew_AddCard",
                                    ""
                                )
                                PaymentAdapterActivity.start(
                                    context,
                                    2,
                                    bundle
                                );
                            }
                        }
                    }
                    "LINEPAY" -> super.handle(chainContext, result)
                    "MLP" -> {
                        // MLP: the bank code comes from the cached MLP info first, then from
                        // usedPayment.mlpInfo when the cached info is absent or its code is empty.
                        val cachePayment =
                            payInfoMap.cachePayment;
                        val usedPaymentMlp =
                            payInfoMap.usedPayment.mlpInfo;
                        val userInfo = payInfoMap.getUserInfo();
                        var mlpBankCode: String? = null
                        if (cachePayment.mlpCacheInfo != null) {
                            mlpBankCode = cachePayment.mlpCacheInfo.bankCode
                        }
                        // Example: a cached bankCode that is empty and a used bankCode that is set
                        // leave mlpBankCode as the used one. If both are null or empty,
                        // mlpBankCode stays empty and the screen below opens.
                        if (TextUtils.isEmpty(mlpBankCode) && usedPaymentMlp != null) {
                            mlpBankCode = usedPaymentMlp.bankCode
                        }
                        // With no bank code, PaymentAdapterActivity opens with 5, an empty
                        // PaymentBankCode, the item code and a copy of the user info, and the
                        // chain stops.
                        if (TextUtils.isEmpty(mlpBankCode)) {
                            val userInfoCopy =
                                JDJSONObject.parseObject(
                                    JDJSONObject.toJSONString(userInfo),
                                    UserInfoItem::class.java
                                );

                            val bundle = Bundle();
                            bundle.putSerializable(
                                "PaymentMethodItem",
                                selectedItem.getChildItems()
                            )
                            bundle.putSerializable("UserInfo", userInfoCopy)
                            bundle.putString(
                                "PaymentBankCode",
                                ""
                            )
                            bundle.putString(
                                "PaymentItemCode",
                                selectedItem.getItemCode()
                            )
                            PaymentAdapterActivity.start(
                                context,
                                5,
                                bundle
                            );
                        } else if (!MobileBankingPayHelper.canLaunchMobileBankingPay(context, mlpBankCode)) {
                            // A bank code that MobileBankingPayHelper.canLaunchMobileBankingPay
                            // rejects shows the au string as a long toast. The chain stops without
                            // opening any screen.
                            ToastUtils.longToast(context.getString(R.string.au))
                        } else {
                            // Only a bank code that canLaunchMobileBankingPay accepts lets MLP
                            // continue.
                            super.handle(chainContext, result)
                        }
                    }
                    "OLP" -> {
                        // OLP: the cached info wins over usedPayment.olpInfo. Whichever one is
                        // used, an empty email or an empty bankCode opens PaymentAdapterActivity
                        // with 5; when both are filled, the chain continues.
                        val cachePayment = payInfoMap.cachePayment
                        val olpInfo = payInfoMap.usedPayment.olpInfo
                        val userInfo =
                            payInfoMap.getUserInfo();
                        if (cachePayment.olpCacheInfo != null) {
                            if (TextUtils.isEmpty(userInfo.getEmailAddress())
                                || TextUtils.isEmpty(
                                    cachePayment.olpCacheInfo.bankCode
                                )
                            ) {
                                val userInfoCopy = JDJSONObject.parseObject(
                                    JDJSONObject.toJSONString(userInfo),
                                    UserInfoItem::class.java
                                );
                                val bundle =
                                    Bundle();
                                bundle.putSerializable(
                                    "PaymentMethodItem",
                                    selectedItem.getChildItems()
                                )
                                bundle.putSerializable("UserInfo", userInfoCopy)
                                // The bank code passed here may itself be empty, because an empty
                                // code is one of the conditions that leads to this screen.
                                bundle.putString(
                                    "PaymentBankCode",
                                    cachePayment.olpCacheInfo.bankCode
                                )
                                bundle.putString(
                                    "PaymentItemCode",
                                    selectedItem.getItemCode()
                                )
                                PaymentAdapterActivity.start(
                                    context,
                                    5,
                                    bundle
                                );
                            } else {
                                super.handle(chainContext, result)
                            }
                        } else if (olpInfo != null) {
                            if (TextUtils.isEmpty(userInfo.getEmailAddress())
                                || TextUtils.isEmpty(
                                    olpInfo.bankCode
                                )
                            ) {
                                val userInfoCopy = JDJSONObject.parseObject(
                                    JDJSONObject.toJSONString(userInfo),
                                    UserInfoItem::class.java
                                );
                                val bundle =
                                    Bundle();
                                bundle.putSerializable(
                                    "PaymentMethodItem",
                                    selectedItem.getChildItems()
                                )
                                bundle.putSerializable("UserInfo", userInfoCopy)
                                bundle.putString(
                                    "PaymentBankCode",
                                    olpInfo.bankCode
                                )
                                bundle.putString(
                                    "PaymentItemCode",
                                    selectedItem.getItemCode()
                                )
                                PaymentAdapterActivity.start(
                                    context,
                                    5,
                                    bundle
                                );
                            } else {
                                super.handle(chainContext, result)
                            }
                        } else {
                            // With neither cached nor used OLP info, the screen opens with an
                            // empty PaymentBankCode whether or not an email is set.
                            val userInfoCopy = JDJSONObject.parseObject(
                                JDJSONObject.toJSONString(userInfo),
                                UserInfoItem::class.java
                            );
                            val bundle = Bundle()
                            bundle.putSerializable(
                                "PaymentMethodItem",
                                selectedItem.getChildItems()
                            )
                            bundle.putSerializable("UserInfo", userInfoCopy)
                            bundle.putString("PaymentBankCode", "")
                            bundle.putString(
                                "PaymentItemCode",
                                selectedItem.getItemCode()
                            )
                            PaymentAdapterActivity.start(
                                context,
                                5,
                                bundle
                            );
                        }
                    }
                    "DOLFIN_DEFER" -> {
                        // DOLFIN_DEFER: a cached iouCacheInfo with a non-empty periodNum lets the
                        // chain continue. A missing entry or an empty periodNum opens
                        // showDolfinPaymentDialog with the selected item and the whole
                        // cachePayment.
                        val cachePayment =
                            payInfoMap.cachePayment;
                        val iouCacheInfo =
                            cachePayment.iouCacheInfo;
                        if (iouCacheInfo != null && !TextUtils.isEmpty(
                                iouCacheInfo
                                    .periodNum
                            )
                        ) {
                            super.handle(chainContext, result)
                        } else {
                            showDolfinPaymentDialog(
                                context,
                                selectedItem, cachePayment, presenter
                            )
                        }
                    }
                    "DOLFIN" -> {
                        super.handle(chainContext, result)
                    }
                    else -> {
                        // Unlisted item codes are not checked at all, so a new code that needs a
                        // data check must get its own branch above, or it goes straight through.
                        super.handle(chainContext, result)
                    }
                }
            }
            else {
                super.handle(chainContext, result)
            }
        } else {
            super.handle(chainContext, result)
        }

    }
}
