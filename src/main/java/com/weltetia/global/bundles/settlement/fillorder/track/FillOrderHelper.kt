/*
 * Builds analytics payloads for the order settlement page and sends them through JDMtaUtils. The
 * put helpers write fixed keys into a JSONObject, catch JSON errors and return the same object, so
 * calls can be chained. Other helpers derive values from a NewCurrentOrder: dash-joined commodity
 * ids with a business-type suffix, price summaries and a dash-separated freight template string.
 * sendOrderData reports either straight from the order or on a new thread through OrderTrackTask.
 * setClickWithTrigger works with ClickTriggerListener by putting the debounce interval in the view
 * tag the listener reads.
 */
package com.weltetia.global.bundles.settlement.fillorder.track

import android.content.Context
import android.text.TextUtils
import android.view.View
import app.order.commodity.OrderCommodityFilter
import app.settlement.text.OrderTextFormatter
import com.weltetia.common.entity.NewCurrentOrder
import com.weltetia.common.entity.NewCurrentOrderPriceItem
import com.weltetia.common.entity.OrderCommodity
import com.weltetia.common.entity.PaymentInfo
import com.weltetia.common.entity.PaymentInfoAll
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.common.entity.UsedJdbean
import com.weltetia.common.entity.YunFeiDetail
import com.weltetia.common.entity.cart.CartResponseSku
import com.weltetia.common.entity.cart.CartResponseSuit
import com.weltetia.common.entity.cart.SubmitOrderProductInfo
import com.weltetia.common.utils.TrackUtil
import com.weltetia.corelib.utils.Log
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivity
import com.weltetia.global.bundles.settlement.fillorder.model.SavePaymentCacheParams
import com.weltetia.jdsdk.JdSdk
import com.weltetia.jdsdk.mta.JDMtaCacheTable
import com.weltetia.jdsdk.mta.JDMtaUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * 结算页埋点辅助类
 */
object FillOrderHelper {

    // ==================== 埋点发送 ====================

    /**
     * 发送订单提交数据到分析系统
     */
    @JvmStatic
    fun sendOrderData(order: NewCurrentOrder?, spInfo: SubmitOrderProductInfo?, pageId: String?, pageParam: String?) {
        // Without product info, only the single-ware case is reported: the key is the order's
        // wareId prefixed with s_, the count is wareNum, and the same s_ key is then deleted from
        // JDMtaCacheTable.
        if (spInfo == null) {
            if (order != null) {
                val wareId = order.wareId
                val wareNum = order.wareNum
                // An empty wareId, or a null order, sends nothing and leaves the cache untouched.
                if (!TextUtils.isEmpty(wareId)) {
                    JDMtaUtils.sendOrderDatas(
                        JdSdk.getInstance().applicationContext,
                        pageId,
                        pageParam,
                        "s_" + wareId,
                        "" + wareNum,
                        true,
                        ""
                    )
                    JDMtaCacheTable.delete("s_" + wareId)
                }
            }
        } else {
            // With product info, the report runs on a new thread through OrderTrackTask, so this
            // returns at once; each call starts its own thread.
            Thread(OrderTrackTask(spInfo, pageId, pageParam, order)).start()
        }
    }

    // ==================== Firebase 参数构建 ====================

    @JvmStatic
    fun buildFirebaseParam(suit: CartResponseSuit?, sku: CartResponseSku?): TrackUtil.FirebaseParam {
        // One builder serves both items; when suit and sku are both given, the sku setters run
        // last and overwrite the suit values, and the returned param comes from the final build.
        val fbpBuilder = TrackUtil.FirebaseParam.Builder()
        if (suit != null) {
            // substring(1) drops the first character of priceShow, taken as a currency sign; for
            // example X120.50 becomes 120.5. Text that does not parse falls back to 0.0, and an
            // empty priceShow gives 0.
            var unitPrice = if (TextUtils.isEmpty(suit.priceShow)) "0" else suit.priceShow.substring(1)
            fbpBuilder.setItemId(suit.packId).setItemName(suit.name).setPrice(try {
                unitPrice.toDouble()
            } catch (e: NumberFormatException) {
                0.0
            }).setCurrency("THB").setQuantity(suit.num).build()
        }
        // Sku values go into the same builder, so they win over any suit values set above.
        if (sku != null) {
            val unitPrice = if (TextUtils.isEmpty(sku.priceShow)) "0" else sku.priceShow.substring(1)
            fbpBuilder.setItemId(sku.skuId).setItemName(sku.name).setPrice(try {
                unitPrice.toDouble()
            } catch (e: NumberFormatException) {
                0.0
            }).setCurrency("THB").setQuantity(sku.num).build()
        }
        return fbpBuilder.build()
    }

    /**
     * 设置防抖点击
     * @param T View 类型
     * @param intervalMillis 防抖间隔（毫秒）
     * @param block 点击回调
     */
    @JvmStatic
    fun <T : View> setClickWithTrigger(view: T, intervalMillis: Long, block: (T) -> Unit) = with(view) {
        // The interval has to be in the R.id.ux tag before clicks arrive, because
        // ClickTriggerListener reads it on every click; calling this again replaces both the tag
        // and the listener.
        this.setTag(R.id.ux, intervalMillis)
        setOnClickListener(ClickTriggerListener(this, block))
    }

    @JvmStatic
    fun putUserInfo(params: JSONObject, address: String?, user: String?, billing: String?): JSONObject {
        try {
            // org.json removes a key when it is put with a null value, so a null argument leaves
            // that field out rather than writing null.
            params.put("newAddress", address)
            params.put("newUser", user)
            params.put("isInstallment", billing)
        } catch (e: Exception) {
            // Put errors are printed only when Log.D is set; the object is still returned with
            // whatever keys were written.
            if (Log.D) {
                e.printStackTrace()
            }
        }
        return params
    }

    @JvmStatic
    fun buildOrderIdWithType(order: NewCurrentOrder?): String {
        // A null order gives an empty string. Otherwise the valid commodity ids are joined with
        // dashes and the business-type code is appended; for example, ids 11 and 22 on a presale
        // order give 11-223.
        var orderId = ""
        if (order != null) {
            val commodityList = OrderCommodityFilter.filterValid(order.orderCommodityArrayList)
            orderId = joinCommodityIds(commodityList) + getBusinessType(order)
        }
        return orderId
    }

    @JvmStatic
    fun putPaymentInfo(params: JSONObject, method: PaymentMethod?): JSONObject {
        // With no payment method, params comes back unchanged.
        if (method == null) {
            return params
        }
        try {
            val abilityCode = StringBuilder()
            // isReBillingOld is shared across the whole loop, so once it becomes 1 it stays 1 for
            // any later selected entry.
            var isReBillingOld = "0"
            // Every entry is visited: selected entries set selected_payment and used_status, and
            // each usable entry adds its code plus a slash, so CCP and COD give CCP/COD/.
            for (item in method.paymentMethodList) {
                if (item.selectedFlag) {
                    params.put("selected_payment", item.itemCode)
                    // used_status is 1 for IST or CCP with a bound card, for OLP with olpInfo and
                    // an email, for CVS with an email, and always for COD, DOLFIN_DEFER, LINEPAY
                    // and DOLFIN; other codes keep the current value.
                    when (item.itemCode) {
                        "IST", "CCP" -> if (item.bindCardFlag) isReBillingOld = "1"
                        "OLP" -> if (method.usedPayment.olpInfo != null && !TextUtils.isEmpty(method.userInfo.emailAddress)) isReBillingOld =
                            "1"
                        "CVS" -> if (!TextUtils.isEmpty(method.userInfo.emailAddress)) isReBillingOld =
                            "1"
                        "COD", "DOLFIN_DEFER", "LINEPAY", "DOLFIN" -> isReBillingOld = "1"
                        else -> {}
                    }
                    params.put("used_status", isReBillingOld)
                }
                if (item.canUseFlag) {
                    abilityCode.append(item.itemCode)
                    abilityCode.append("/")
                }
            }
            val paymentMethodLists = method.paymentMethodList
            // recom_payment is the first two codes in list order, for example CCP/COD, and is left
            // out when the list has fewer than two entries.
            if (paymentMethodLists != null && paymentMethodLists.size >= 2) {
                params.put(
                    "recom_payment",
                    paymentMethodLists[0].itemCode + "/" + paymentMethodLists[1].itemCode
                )
            }
            params.put("availablepaytype", abilityCode.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return params
    }

    @JvmStatic
    fun buildOrderParams(order: NewCurrentOrder, worldParam: String?): String {
        val allParams = JSONObject()
        try {
            allParams.put("neworder_param", worldParam)
            // The two switches use different codes for off: merge_status writes 0 and floorsort
            // writes 2.
            allParams.put("merge_status", if (order.switchMap.orderCashierSwitch) "1" else "0")
            allParams.put("floorsort", if (order.switchMap.orderCashierFloorSwitch) "1" else "2")
            // Payment fields are added into the same allParams only when the cashier switch is on.
            if (order.switchMap.orderCashierSwitch) {
                putPaymentInfo(allParams, order.payInfoMap)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The JSON text is returned even if a put failed, holding the keys written before the
        // failure.
        return allParams.toString()
    }

    // ==================== 价格相关 ====================

    /**
     * 优惠明细相关埋点
     */
    @JvmStatic
    fun getPriceSummary(order: NewCurrentOrder): HashMap<String, Int> {
        // The map always carries four keys: totalDiscount, goodsValue, yunfeiValue and yunfeiFLag.
        val priceItemArray = HashMap<String, Int>()
        var totalDiscount = 0 // 总优惠
        var goodsValue = 0  //商品价格
        var freightValue = 0 // 运费
        var freightFlag = 0 // 是否有运费
        val priceItemList = order.priceItemList
        // priceItemList must not be null here, or the !! throws.
        for (i in priceItemList!!.indices) {
            val item = priceItemList[i] as NewCurrentOrderPriceItem?
            if (item != null && !TextUtils.isEmpty(item.label)) {
                // Values overwrite rather than sum: totalDiscount ends as the last labelled item
                // with operator -, and goodsValue as the last labelled item with any other
                // operator.
                if ("-" == item.operator) {
                    totalDiscount = OrderTextFormatter.parseNumberPart(item.value)
                } else {
                    goodsValue = OrderTextFormatter.parseNumberPart(item.value)
                }
                // The freight item also passes through the branch above, so if its operator is not
                // - it becomes goodsValue as well when it comes last.
                if (item.label == order.yunfeiMatchChar) {
                    freightValue = OrderTextFormatter.parseNumberPart(
                        item.value
                    )
                    // The flag is 1 only for a nonzero parsed freight, so a free-shipping line
                    // gives value 0 and flag 0.
                    freightFlag = if (freightValue == 0) 0 else 1
                }
            }
        }
        priceItemArray["totalDiscount"] = totalDiscount
        priceItemArray["goodsValue"] = goodsValue
        priceItemArray["yunfeiValue"] = freightValue
        // Readers must use this exact key, spelled with a capital L.
        priceItemArray["yunfeiFLag"] = freightFlag
        return priceItemArray
    }

    /**
     * 获取京豆数量
     */
    @JvmStatic
    fun getJdBeanCount(useJdBean: UsedJdbean?): Double {
        return useJdBean?.totalJdBeanCount ?: 0.0
    }

    /**
     * 获取京豆抵扣金额
     */
    @JvmStatic
    fun getUsedJdBeanAmount(useJdBean: UsedJdbean?): Double {
        // useJdBeanCount is divided by 100, so 250 gives 2.5; a null bean object or a zero count
        // gives 0.0.
        return if (useJdBean != null && useJdBean.useJdBeanCount.toDouble() != 0.0) {
            useJdBean.useJdBeanCount.toDouble() / 100.0
        } else 0.0
    }

    @JvmStatic
    private fun getBusinessType(order: NewCurrentOrder): String {
        // The checks run in priority order: solid card 1, share buy 2, presale 3, otherwise empty;
        // an order that is both share buy and presale gets 2.
        return if (order.isSolidCard) "1" else if (order.isShareBuy) "2" else if (order.isPresale) "3" else ""
    }

    // ==================== 数据构建 ====================

    /**
     * 构建商品信息
     */
    @JvmStatic
    fun putSkuInfo(count: Int, price: Int, quantity: Int, skuId: String?, cardType: String?): JSONObject {
        // Keys do not follow parameter names: count goes to skuAmount, price to productAmount,
        // quantity to availCouponAmount, skuId to preSale and cardType to supportCOD.
        val productInfo = JSONObject()
        try {
            productInfo.put("skuAmount", count)
            productInfo.put("productAmount", price)
            productInfo.put("availCouponAmount", quantity)
            productInfo.put("preSale", skuId)
            productInfo.put("supportCOD", cardType)
        } catch (e: Exception) {
            if (Log.D) {
                e.printStackTrace()
            }
        }
        return productInfo
    }

    /**
     * 构建配送信息
     */
    @JvmStatic
    fun putDeliveryInfo(
        deliveryInfo: JSONObject,
        paymentMethod: Int,
        deliveryMethod: String?,
        taxInvoice: String?,
        isJdPoint: String?,
        jdPointAmount: Double
    ): JSONObject {
        try {
            // Writes into the caller's object and returns it; null string arguments leave their
            // keys out.
            deliveryInfo.put("paymentMethod", paymentMethod)
            deliveryInfo.put("deliveryMethod", deliveryMethod)
            deliveryInfo.put("TaxInvoice", taxInvoice)
            // isJdPoint is stored under JDPointFloor, and jdPointAmount under JDPointAmount.
            deliveryInfo.put("JDPointFloor", isJdPoint)
            deliveryInfo.put("JDPointAmount", jdPointAmount)
        } catch (e: Exception) {
            if (Log.D) {
                e.printStackTrace()
            }
        }
        return deliveryInfo
    }

    /**
     * 构建价格信息
     */
    @JvmStatic
    fun putPriceInfo(
        priceInfo: JSONObject,
        subTotal: Double,
        discount: Int?,
        couponDiscount: Double,
        jdPointDiscount: Double,
        shippingFee: Int?
    ): JSONObject {
        try {
            priceInfo.put("subTotal", subTotal)
            // discount and shippingFee are nullable, and a null removes those keys instead of
            // writing JSON null.
            priceInfo.put("discount", discount)
            priceInfo.put("couponDiscount", couponDiscount)
            priceInfo.put("JDPointDiscount", jdPointDiscount)
            priceInfo.put("shippingFee", shippingFee)
        } catch (e: Exception) {
            if (Log.D) {
                e.printStackTrace()
            }
        }
        return priceInfo
    }

    @JvmStatic
    fun putShippingInfo(
        shippingInfo: JSONObject,
        shippingFeeAmount: Int,
        totalAmount: String?,
        global: String?,
        sourceType: Int,
        skuId: String?,
        currJdBean: String?
    ): JSONObject {
        try {
            shippingInfo.put("shippingFeeAmount", shippingFeeAmount)
            shippingInfo.put("totalAmount", totalAmount)
            shippingInfo.put("global", global)
            // sourceType is stored under upURL, and currJdBean is stored under expectedBeans.
            shippingInfo.put("upURL", sourceType)
            shippingInfo.put("skuID", skuId)
            shippingInfo.put("expectedBeans", currJdBean)
        } catch (e: Exception) {
            if (Log.D) {
                e.printStackTrace()
            }
        }
        return shippingInfo
    }

    /**
     * 拼接商品ID列表
     */
    @JvmStatic
    fun joinCommodityIds(orderCommodityList: ArrayList<OrderCommodity>): String {
        val buffer = StringBuffer()
        // Null entries are skipped, and a dash follows every entry except the last index; for
        // example, ids 5, 7 and 9 give 5-7-9. An empty list gives an empty string.
        if (orderCommodityList.size > 0) {
            val size = orderCommodityList.size
            for (i in 0 until size) {
                if (orderCommodityList[i] != null) {
                    buffer.append((orderCommodityList[i].id).toString() + if (i == size - 1) "" else "-")
                }
            }
        }
        return buffer.toString()
    }

    /**
     * 获取配送方式类型
     */
    @JvmStatic
    fun getShipmentType(order: NewCurrentOrder): String {
        // A missing shipment counts as not selected. The codes are 1 for jdShipment only, 2 for
        // otherShipment only, 3 for both and 0 for neither.
        val jdShipmentSelected = order.jdShipment?.selected ?: false
        val otherShipmentSelected = order.otherShipment?.selected ?: false
        return when {
            jdShipmentSelected && otherShipmentSelected -> "3"
            jdShipmentSelected -> "1"
            otherShipmentSelected -> "2"
            else -> "0"
        }
    }

    /**
     * 构建优惠信息
     */
    @JvmStatic
    fun putPromotionInfo(
        promotionInfo: JSONObject,
        isUseJDpoint: String?,
        selectedIntegration: Double,
        usecoupon: Double,
        newUser: String?,
        isshareBuy: String?,
        expectedBeans: String?,
        useBestCoupon: String?,
        order: NewCurrentOrder
    ): JSONObject {
        try {
            promotionInfo.put("JDPointSwitch", isUseJDpoint)
            promotionInfo.put("useJDPoint", selectedIntegration)
            promotionInfo.put("useCoupon", usecoupon)
            promotionInfo.put("newUser", newUser)
            promotionInfo.put("isShareBuy", isshareBuy)
            promotionInfo.put("expectedBeans", expectedBeans)
            promotionInfo.put("useBestCoupon", useBestCoupon)
            // BusinessType reuses getBusinessType, so it matches the suffix that
            // buildOrderIdWithType appends.
            promotionInfo.put("BusinessType", getBusinessType(order))
            // isInstallment is 1 whenever the order carries an installment entity, and 0
            // otherwise.
            promotionInfo.put("isInstallment", if (order.installmentEntity != null) "1" else "0")
        } catch (e: Exception) {
            if (Log.D) {
                e.printStackTrace()
            }
        }
        return promotionInfo
    }

    // ==================== 商品相关 ====================

    /**
     * 获取商品数量
     */
    @JvmStatic
    fun getCommodityCount(order: NewCurrentOrder?): Int {
        // Counts every entry, including ones that filterValid would drop in buildOrderIdWithType;
        // a null order or list gives 0.
        return if (order != null && order.orderCommodityArrayList != null) {
            order.orderCommodityArrayList.size
        } else 0
    }

    /**
     * 运费相关埋点
     */
    @JvmStatic
    fun buildFreightString(
        depotFreightDetailGroup: ArrayList<YunFeiDetail>?,
        isBackup: Boolean,
        order: NewCurrentOrder?
    ): String {
        // With no detail group, the default is five 0#0 slots, or seven slots when isBackup adds
        // -0#0-0#0.
        val addEmpty = "-0#0-0#0"
        val append = StringBuilder().append("0#0-0#0-0#0-0#0-0#0").append(if (isBackup) addEmpty else "")
        var stringBuffer = append.toString()
        if (depotFreightDetailGroup != null) {
            val depotFreightDetailLength = depotFreightDetailGroup.size
            val baseFreightBuilder = StringBuilder()
            // With a group, the string restarts as a flag, 1 when the group is non-empty, followed
            // by #totalFee when an order is given; for example, 1#30.
            baseFreightBuilder.append(if (depotFreightDetailLength > 0) "1" else "0")
            if (order != null) {
                baseFreightBuilder.append("#").append(order.newCurrentOrderVirtualPay.totalFee.toString())
            }
            stringBuffer = baseFreightBuilder.toString()
            var hasJDJD = false // 京东配送标记
            // Every detail with venderId 0 and a freightDetail adds four flag#value slots (fresh,
            // other, xuzhong fresh, xuzhong other), plus freightJZD and freightJSD slots when
            // isBackup; several such details each add their own group.
            for (i in 0 until depotFreightDetailLength) {
                val depotFreightDetail = depotFreightDetailGroup[i]
                if (depotFreightDetail != null && "0" == depotFreightDetail.venderId) {
                    hasJDJD = true
                    val freightDetail = depotFreightDetail.freightDetail
                    if (freightDetail != null) {
                        val freight = freightDetail.baseFreightFresh
                        // The flag is 1 only for a positive amount: 20 gives 1#20, 0 gives 0#0 and
                        // -5 gives 0#-5.
                        val baseFreight = if (freight > 0) "1" + "#" + freight else "0#$freight"
                        val freightOther = freightDetail.baseFreightOther
                        val baseFreightOther =
                            if (freightOther > 0) "1" + "#" + freightOther else "0#" + freightOther
                        val freightBakup = freightDetail.xuzhongFreightFresh
                        val baseFreightBakup =
                            if (freightBakup > 0) "1" + "#" + freightBakup else "0#" + freightBakup
                        val freightBakupOther = freightDetail.xuzhongFreightOther
                        val baseFreightBakupOther =
                            if (freightBakupOther > 0) "1" + "#" + freightBakupOther else "0#" + freightBakupOther
                        stringBuffer += ("-$baseFreight-$baseFreightOther-$baseFreightBakup-$baseFreightBakupOther")
                        if (isBackup) {
                            val freightKZD = freightDetail.freightJZD
                            val baseFreightKZD =
                                if (freightKZD > 0) "1" + "#" + freightKZD else "0#" + freightKZD
                            val freightKZDOther = freightDetail.freightJSD
                            val baseFreightKZDOther =
                                if (freightKZDOther > 0) "1" + "#" + freightKZDOther else "0#" + freightKZDOther
                            stringBuffer += (("-$baseFreightKZD-$baseFreightKZDOther"))
                        }
                    }
                }
            }
            // 若此次订单无京东配送的商品，运费模板数值需要0填充
            if (!hasJDJD) {
                // Padding adds four zero slots, or six with isBackup, matching what one venderId 0
                // detail would add.
                stringBuffer += ("-0#0-0#0-0#0-0#0")
                if (isBackup) {
                    stringBuffer += addEmpty
                }
            }
        }
        return stringBuffer
    }

    /**
     * 是否单个商品且促销活动选择
     */
    @JvmStatic
    fun isSingleCommodityWithPromotion(order: NewCurrentOrder?): Boolean {
        // 单个商品且存在活动信息
        return if (order != null && order.orderCommodityArrayList != null && order.venderCommodityArrayList?.size == 1) {
            // Requires exactly one vendor group. It takes the first commodity whose type is not
            // null and is true only on share-buy orders where that commodity has more than one
            // selectable promotion.
            var commodity: OrderCommodity? = null
            val orderCommodityArray: ArrayList<OrderCommodity?> = order.orderCommodityArrayList
            for (i in orderCommodityArray.indices) {
                // A null entry in the list throws here because of the !! operator.
                if (orderCommodityArray[i]!!.type != null) {
                    commodity = orderCommodityArray[i]
                    break
                }
            }
            commodity != null && order.isShareBuy && commodity.selectPromotionList.size > 1
        } else false
    }

    /**
     * 是否需要展示京豆
     */
    @JvmStatic
    fun isJdBeanShown(order: NewCurrentOrder): Boolean {
        // A missing currJdbean means the beans are not shown.
        return if (order.currJdbean == null) {
            false
        } else {
            order.currJdbean.isShowJdbean
        }
    }

    /**
     * ID 为 1 的支付类型是否可用
     */
    @JvmStatic
    fun isPaymentTypeAvailable(order: NewCurrentOrder): Boolean {
        // Scans every payment type in every group; the last entry with id 1 decides the result,
        // and with no such entry the result is false.
        var isCashPayable: Boolean = false
        for (payInfoAll in order.paymentInfoAllArrayList) {
            for (paymentInfo in (payInfoAll as PaymentInfoAll).payMentType as ArrayList<PaymentInfo>) {
                if (paymentInfo.id == 1) {
                    isCashPayable = paymentInfo.available
                }
            }
        }
        return isCashPayable
    }

    // ==================== MTA 埋点发送 ====================

    /**
     * 发送普通点击事件
     */
    @JvmStatic
    fun sendClickEvent(clickId: String?) {
        // Logged only when Log.D is set; the event is sent either way.
        if (Log.D) Log.d("NewFilOrderMtaUtil", "onClickEvent clickId-->> $clickId")
        // The page name is always NewFillOrderActivity's simple name, whichever screen calls this,
        // and the context is the application's base context.
        JDMtaUtils.onClick(
            JdSdk.getInstance().application.baseContext,
            clickId,
            NewFillOrderActivity::class.java.simpleName
        )
    }

    /**
     * 发送带 pageId 的点击事件
     */
    @JvmStatic
    fun sendClickEventWithPageId(clickId: String?, pageId: String?) {
        if (Log.D) {
            Log.d("NewFilOrderMtaUtil", "onClickEvent clickId-->> $clickId")
            Log.d("NewFilOrderMtaUtil", "onClickEvent pageId-->> $pageId")
        }
        // Same as sendClickEvent, with the page id passed through as well.
        JDMtaUtils.onClickWithPageId(
            JdSdk.getInstance().application.baseContext,
            clickId,
            NewFillOrderActivity::class.java.simpleName,
            pageId
        )
    }

    /**
     * 发送通用点击事件
     */
    @JvmStatic
    fun sendCommonClickEvent(clickId: String?, clickName: String?, pageName: String?, pageCode: String?) {
        if (Log.D) {
            Log.d("NewFilOrderMtaUtil", "onClickEvent clickId-->> $clickId")
            Log.d("NewFilOrderMtaUtil", "onClickEvent event_param-->> $clickName")
            Log.d("NewFilOrderMtaUtil", "onClickEvent page_param-->> $pageName")
            Log.d("NewFilOrderMtaUtil", "onClickEvent page_id-->> $pageCode")
        }
        // As the debug logs show, clickName is sent as the event param, pageName as the page param
        // and pageCode as the page id, with the event type onClick; the remaining slots are sent
        // as empty strings.
        JDMtaUtils.sendCommonData(
            JdSdk.getInstance().application.baseContext,
            clickId,
            clickName,
            "onClick",
            NewFillOrderActivity::class.java.simpleName,
            pageName,
            "",
            "",
            pageCode,
            ""
        )
    }

    @JvmStatic
    fun sendAddCardEvent(context: Context?, cache: SavePaymentCacheParams, state: String?, errorCode: String?) {
        val params = JSONObject()
        try {
            // cardtype is the first cached payment code; rebind is set only for CCP and IST, as 1
            // when the cached card has a non-empty innerUuid.
            params.put("cardtype", cache.cachePayment.firstItemCode)
            val firstItemCode = cache.cachePayment.firstItemCode == "CCP"
            if (firstItemCode) {
                // 是否存在（内部 ID）
                params.put(
                    "rebind",
                    if (TextUtils.isEmpty(cache.cachePayment.ccpCacheCard?.cacheCard?.innerUuid)) "0" else "1"
                )
                // For CCP, promo_amount comes from the selected promo entries; if several are
                // selected, the last one wins.
                val ccpCacheCard = cache.cachePayment.ccpCacheCard
                if (ccpCacheCard != null) {
                    val promoItems = ccpCacheCard.promoList
                    if (promoItems != null) {
                        for (promoItem in promoItems) {
                            if (promoItem.isSelected) {
                                params.put("promo_amount", promoItem.promoAmount)
                            }
                        }
                    }
                }
            }
            // For IST, rebind is based on the IST cached card's innerUuid, and no promo amount is
            // sent.
            if (cache.cachePayment.firstItemCode == "IST") {
                params.put(
                    "rebind",
                    if (TextUtils.isEmpty(cache.cachePayment.istCacheCard.cacheCard.innerUuid)) "0" else "1"
                )
            }
            params.put("status", state)
            params.put("errorCode", errorCode)
            // Uses the caller's context rather than the SDK application context, and passes the
            // params as JSON text.
            JDMtaUtils.onClickWithPageId(
                context, "Neworder_ConfirmAddCard",
                "SettleAccounts_OrderNew_AddCard",
                params.toString(), "SettleAccounts_OrderNew_AddCard"
            )
        } catch (e: JSONException) {
            // A JSON error here skips the send entirely, because the report call sits inside the
            // try block.
            e.printStackTrace()
        }
    }
}
