/*
 * Sends cashier API calls: each function fills a CashierRequest with JSON params, sends it, and
 * passes the reply to an ApiCallback. A reply counts as success only when the result is ok, the
 * body is non-null and its resultFlag is true. Every other case goes to onFailure with whatever
 * body came back, which may be null. With a null callback the request is still sent but the reply
 * is ignored. resolveCardStatus separately derives a card status label and inner uuid from a
 * cached card.
 */
@file:JvmName("CashierRequestsKt")
package com.weltetia.global.bundles.settlement.payment.utils.request

import com.jd.framework.json.JDJSONObject
import com.jd.lib.settlement.core.OrderUtil
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.global.bundles.settlement.fillorder.model.PreOrderVo
import com.weltetia.global.bundles.settlement.fillorder.model.SavePaymentCacheParams
import com.weltetia.global.bundles.settlement.fillorder.route.ApiCallback
import com.weltetia.global.bundles.settlement.fillorder.route.CashierRequest
import com.weltetia.global.bundles.settlement.payment.entity.CardVo
import com.weltetia.global.bundles.settlement.payment.entity.PaymentMethodVo
import com.weltetia.global.bundles.settlement.payment.entity.PromoHitVoResponse

// 根据缓存卡信息返回 (卡状态, innerUuid)
fun resolveCardStatus(
  item: PaymentMethod.CacheCardItem?
): Pair<String, String> {
  // These defaults are returned when item is null. Example: a full, unexpired card also yields
  // NEW_CARD, while a card without fullCardFlag yields NO_FULL_CARD whatever its expiry flag says.
  var status = "NEW_CARD"
  var uuid = ""
  item?.let {
    uuid = it.innerUuid ?: ""
    status = if (!it.fullCardFlag) {
      "NO_FULL_CARD"
    } else {
      if (it.expireCardFlag) "CARD_EXPIRED" else "NEW_CARD"
    }
  }
  return status to uuid
}

fun queryCard(
  cardNum: String, bindCardType: String, innerUuid: String, bankCode: String,
  callback: ApiCallback<CardVo>?
) {
  // An empty card number is sent as an empty string without going through encryption.
  val encText = if (cardNum.isNotEmpty())
    OrderUtil.encryptIfNeeded(true, cardNum) else ""

  CashierRequest("cashier_queryCardByCardNum").apply {
    addJsonParam("encryptCardNum", encText)
    addJsonParam("bankCode", bankCode)
    addJsonParam("innerUuid", innerUuid)
    addJsonParam("bindCardType", bindCardType)

    send(object : CashierRequest.JsonResultCallback {
      override fun onResult(ok: Boolean, resObj: JDJSONObject?) {
        callback ?: return
        if (ok && resObj != null) {
          if (resObj.getBoolean("resultFlag")) {
            val card = resObj.getObject("data", CardVo::class.java)
            callback.onSuccess(card); return
          } else {
            callback.onFailure(resObj)
          }
        } else {
          callback.onFailure(resObj)
        }
      }
    })
  }
}

// cashier_hitPromo
fun hitPromo(
  preOrder: PreOrderVo,
  paymentMethod: PaymentMethodVo,
  callback: ApiCallback<PromoHitVoResponse>?
) {
  CashierRequest("cashier_hitPromo").apply {
    addJsonParam("preOrder", preOrder)
    addJsonParam("paymentMethod", paymentMethod)

    send(object : CashierRequest.JsonResultCallback {
      override fun onResult(ok: Boolean, resObj: JDJSONObject?) {
        callback ?: return
        if (ok && resObj != null) {
          if (resObj.getBoolean("resultFlag")) {
            val promoVo = resObj.getObject("data", PromoHitVoResponse::class.java)
            callback.onSuccess(promoVo); return
          } else {
            callback.onFailure(resObj)
          }
        } else {
          callback.onFailure(resObj)
        }
      }
    })
  }
}

// cashier_cachePaymentMethod
fun cachePaymentMethod(
  params: SavePaymentCacheParams,
  callback: ApiCallback<String>?
) {
  // 加密邮箱
  if (!params.userInfo.emailAddress.isNullOrEmpty()) {
    // The caller's params object is changed in place, so after this call its userInfo holds the
    // encrypted email rather than the plain one.
    params.userInfo.emailAddress = OrderUtil.encryptIfNeeded(
      true,
      params.userInfo.emailAddress!!
    )
  }

  CashierRequest("cashier_cachePaymentMethod").apply {
    addJsonParam("cachePayment", params.cachePayment)
    addJsonParam("userInfo", params.userInfo)

    send(object : CashierRequest.StringResultCallback {
      override fun onResult(ok: Boolean, resObj: JDJSONObject?) {
        callback ?: return
        if (ok && resObj != null) {
          if (resObj.getBoolean("resultFlag")) {
            // On success the whole response object, not just a data field, is passed on as a
            // string.
            val str = resObj.toString()
            callback.onSuccess(str); return
          } else {
            callback.onFailure(resObj)
          }
        } else {
          callback.onFailure(resObj)
        }
      }
    })
  }
}
