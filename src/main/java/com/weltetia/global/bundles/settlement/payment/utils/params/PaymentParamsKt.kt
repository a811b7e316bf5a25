/*
 * Builds the JSON body for a payment from the selected payment method and the amount. It first
 * finds the selected method code. It then adds fields for that method, such as card data,
 * installment periods or contact details. Last, it adds a second-level bank code for OLP and MLP.
 * For CCP and IST it also writes encrypted card info back onto the cached card object before
 * turning that card into JSON.
 */
@file:JvmName("PaymentParamsKt")
package com.weltetia.global.bundles.settlement.payment.utils.params

import com.jd.lib.settlement.core.OrderUtil
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.common.utils.PGWUtils
import org.json.JSONArray
import org.json.JSONObject

fun buildPaymentParams(paymentMethod: PaymentMethod, price: String): JSONObject =
  JSONObject().apply {
    // If several items are flagged selected, the last one wins because the loop keeps overwriting
    // p1; if none is, p1 stays empty and neither when below adds anything beyond the first two
    // fields.
    var p1 = ""
    for (item1 in paymentMethod.paymentMethodList) {
      if (item1.selectedFlag) p1 = item1.itemCode
    }
    put("paymentMethod1", p1)
    put("paymentAmount", price)

    when (p1) {
      "CCP" -> {
        val cache = paymentMethod.cachePayment.ccpCacheCard.cacheCard
        val decryptCard = OrderUtil.decryptIfNeeded(true, cache.encryptCardNum)
        // This is assigned before toJSONObject is called below, so the card JSON is built after
        // the field is set; the cached card object itself is changed as a side effect.
        cache.encryptedTCTPCardInfo = PGWUtils.getEncryptedCardInfo(
          decryptCard,
          cache.expireMonth.toInt(),
          cache.expireYear.toInt(),
          cache.cvv
        )

        put("card", cache.toJSONObject())

        // promoList is always put, as an empty array when the cached card has no promos.
        val arr = JSONArray()
        if (paymentMethod.cachePayment.ccpCacheCard != null &&
          !paymentMethod.cachePayment.ccpCacheCard.promoList.isNullOrEmpty()
        ) {
          for (item in paymentMethod.cachePayment.ccpCacheCard.promoList) {
            arr.put(item.toJSONObject())
          }
        }
        put("promoList", arr)
      }

      "IST" -> {
        val cache = paymentMethod.cachePayment.istCacheCard.cacheCard
        val decryptCard = OrderUtil.decryptIfNeeded(true, cache.encryptCardNum)
        cache.encryptedTCTPCardInfo = PGWUtils.getEncryptedCardInfo(
          decryptCard,
          cache.expireMonth.toInt(),
          cache.expireYear.toInt(),
          cache.cvv
        )
        put("card", cache.toJSONObject())
        put("periodNum", paymentMethod.cachePayment.istCacheCard.periodNum)
        put("periodAmount", paymentMethod.cachePayment.istCacheCard.periodAmount)
        put("periodInterestPayer", paymentMethod.cachePayment.istCacheCard.periodInterestPayer)
      }

      "DOLFIN_DEFER" -> {
        put("periodNum", paymentMethod.cachePayment.iouCacheInfo.periodNum)
        put("periodAmount", paymentMethod.cachePayment.iouCacheInfo.periodAmount)
      }

      "CVS",
      "OLP" -> {
        put("emailAddress", OrderUtil.encryptIfNeeded(true, paymentMethod.userInfo.emailAddress))
        put("phoneNumber", paymentMethod.userInfo.phoneNumber)
      }
    }

    when (p1) {
      "OLP" -> {
        // A cached OLP bank code is preferred; only without olpCacheInfo is the bank code of the
        // used payment taken.
        val bank = if (paymentMethod.cachePayment?.olpCacheInfo != null)
          paymentMethod.cachePayment.olpCacheInfo.bankCode
        else
          paymentMethod.usedPayment.olpInfo.bankCode
        put("paymentMethod2", bank)
      }

      "MLP" -> {
        val bank = if (paymentMethod.cachePayment?.mlpCacheInfo != null)
          paymentMethod.cachePayment.mlpCacheInfo.bankCode
        else
          paymentMethod.usedPayment?.mlpInfo?.bankCode
        // Unlike OLP, the MLP bank code may come out null, in which case paymentMethod2 is left
        // out of the body.
        if (bank != null) put("paymentMethod2", bank)
      }
    }
  }
