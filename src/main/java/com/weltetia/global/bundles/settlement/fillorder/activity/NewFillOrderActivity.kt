/*
 * Runs the order-filling screen of a checkout flow. onCreate turns the launch intent into a
 * NewCurrentOrder and passes that same object to FillOrderPresenter. The presenter's callbacks
 * (onAllAddressesLoaded, onOrderLoaded, onCountryCodesLoaded, onResultCode) rebuild the floors of
 * a RecyclerView through FillOrderFloorBuilder and FillOrderFloorAdapter, or show an exception
 * page instead. User actions come back through onBundle, onBundleChanged, onSerializable, the
 * PaymentActionCallback and onActivityResult. Each of these changes currentOrder and then asks the
 * presenter to save or reload. Submitting runs a chain of check handlers that starts at
 * AddressCheckChain, and most view changes are posted to the handler instead of being applied at
 * once.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jd.framework.json.JDJSONArray
import com.jd.framework.json.JDJSONObject
import com.jd.lib.settlement.core.OrderUtil
import com.jd.lib.settlement.core.event.action.SettlementActionListener
import com.jd.lib.settlement.core.ui.JDResizeRelativeLayout
import com.weltetia.app.mall.utils.ui.OnInputSoftListener
import com.weltetia.cleanmvp.common.BaseEvent
import com.weltetia.common.deeplinkhelper.DeepLinkAddressHelper
import com.weltetia.common.entity.AddressGlobal
import com.weltetia.common.entity.InvoiceInfoParams
import com.weltetia.common.entity.NewCurrentOrder
import com.weltetia.common.entity.OrderCommodity
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.common.entity.UserAddress
import com.weltetia.common.entity.UserInfo
import com.weltetia.common.entity.settlement.AllAddressByPin
import com.weltetia.common.entity.settlement.CartAdd
import com.weltetia.common.entity.settlement.NotifyInfos
import com.weltetia.common.entity.settlement.global.AllFreightSkuMap
import com.weltetia.common.entity.settlement.global.CountryCodeInfo
import com.weltetia.common.entity.settlement.global.VenderOrderCommodity
import com.weltetia.common.ui.JDDialog
import com.weltetia.common.ui.JDGlobalDialogFactory
import com.weltetia.common.utils.AddressUtil
import com.weltetia.common.utils.SettlementUtil
import com.weltetia.common.utils.TrackUtil
import com.weltetia.global.amon.global_map.base.JDLatLng
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.FillOrderPresenter
import com.weltetia.global.bundles.settlement.fillorder.contract.FillOrderView
import com.weltetia.global.bundles.settlement.fillorder.dialog.WeakDialogHolder
import com.weltetia.global.bundles.settlement.fillorder.dialog.SaleCountdownDialog
import com.weltetia.global.bundles.settlement.fillorder.dialog.FillOrderDialogs
import com.weltetia.global.bundles.settlement.fillorder.floor.FillOrderFloorRegistry
import com.weltetia.global.bundles.settlement.fillorder.floor.FillOrderFloorBuilder
import com.weltetia.global.bundles.settlement.fillorder.floor.FillOrderFloorAdapter
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorData
import com.weltetia.global.bundles.settlement.fillorder.floor.NewFillOrderFloorTemplateCreator
import com.weltetia.global.bundles.settlement.fillorder.floor.floorview.OrderSummaryView
import com.weltetia.global.bundles.settlement.fillorder.listener.PaymentActionCallback
import com.weltetia.global.bundles.settlement.fillorder.model.FillOrderIntentParams
import com.weltetia.global.bundles.settlement.fillorder.model.PreOrderVo
import com.weltetia.global.bundles.settlement.fillorder.model.SavePaymentCacheParams
import com.weltetia.global.bundles.settlement.fillorder.address.AddressNavigator
import com.weltetia.global.bundles.settlement.fillorder.address.showCcpCardDialog
import com.weltetia.global.bundles.settlement.fillorder.address.showDolfinPaymentDialog
import com.weltetia.global.bundles.settlement.fillorder.address.showIstCardDialog
import com.weltetia.global.bundles.settlement.fillorder.address.showPaymentMethodDialog
import com.weltetia.global.bundles.settlement.fillorder.partview.PromiseBatch
import com.weltetia.global.bundles.settlement.fillorder.chain.ChainContext
import com.weltetia.global.bundles.settlement.fillorder.chain.ChainResult
import com.weltetia.global.bundles.settlement.fillorder.chain2.AddressCheckChain
import com.weltetia.global.bundles.settlement.fillorder.chain2.AfterSubmitOrderChain
import com.weltetia.global.bundles.settlement.fillorder.chain2.InvoiceCheckChain
import com.weltetia.global.bundles.settlement.fillorder.chain2.PaymentCheckChain
import com.weltetia.global.bundles.settlement.fillorder.chain2.PreSaleCheckChain
import com.weltetia.global.bundles.settlement.fillorder.chain2.ShareBuyCheckChain
import com.weltetia.global.bundles.settlement.fillorder.chain2.SubmitFailChain
import com.weltetia.global.bundles.settlement.fillorder.chain2.SubmitOrderChain
import com.weltetia.global.bundles.settlement.fillorder.chain2.SubmitSuccessChain
import com.weltetia.global.bundles.settlement.fillorder.track.FillOrderHelper
import com.weltetia.global.bundles.settlement.fillorder.route.ApiCallback
import com.weltetia.global.bundles.settlement.fillorder.route.GisDirectApi
import com.weltetia.global.bundles.settlement.payment.activity.PaymentAdapterActivity
import com.weltetia.global.bundles.settlement.receipt.activity.InvoiceActivity
import com.weltetia.global.bundles.settlement.virtualpay.activity.EditYouHuiLipinActivity
import com.weltetia.global.bundles.settlement.virtualpay.activity.SelectDiscountActivity
import com.weltetia.global.sdk.ui.title.theme.IThemeChangeListener
import com.weltetia.global.sdk.ui.title.theme.JdThemeTitle
import com.weltetia.global.sdk.ui.title.theme.ThemeTitleHelper
import com.weltetia.jdsdk.JdSdk
import com.weltetia.jdsdk.constant.Constants
import com.weltetia.jdsdk.mta.JDMtaUtils
import com.weltetia.jdsdk.network.toolbox.HttpGroup
import com.weltetia.jdsdk.network.toolbox.HttpGroupWithNPS
import com.weltetia.jdsdk.utils.NetUtils
import com.weltetia.jdsdk.widget.JDToast
import com.weltetia.jdsdk.widget.ToastUtils
import com.weltetia.sdk.log.Log
import com.weltetia.sdk.platform.floor.FloorLinearLayoutManager
import com.weltetia.sdk.platform.floor.FloorManager
import com.weltetia.sdk.platform.floor.adapter.FloorRecyclerViewAdapter
import com.weltetia.sdk.platform.floor.utils.FloorTools

import java.io.Serializable
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import settlement.base.SettlementHelper
import app.constants.JumpHelper
import app.payurl.presenter.PayUrlPresenter
import settlement.base.ui.address.AddressCheckState
import settlement.base.ui.notice.NoticeDialogController
import app.order.commodity.OrderCommodityFilter

/**
 * 填写订单
 */
class NewFillOrderActivity : NewFillOrderMvpActivity<FillOrderPresenter, AddressNavigator>(), FillOrderView, SettlementActionListener, FillOrderCallbacks.Host {

    /**
     * 从其他页面跳转传过来的参数
     */
    private lateinit var intentParams: FillOrderIntentParams

    /**
     * 填写订单数据更新时处理对象
     */
    lateinit var flowController: FillOrderCallbacks

    /**
     * 页面跳转参数
     */
    fun getIntentParams(): FillOrderIntentParams = intentParams

    /**
     * 当前订单
     */
    @JvmField
    var currentOrder: NewCurrentOrder = NewCurrentOrder()

    /**
     * 获取当前订单
     */
    fun getCurrentOrder(): NewCurrentOrder = currentOrder

    @JvmField
    var extraParam: String? = null

    /**
     * Shop of the page view; the fill-order page belongs to no shop.
     */
    @JvmField
    var shop_id: String? = null

    /**
     * 跳转时传入的 sourceType
     */
    @JvmField
    var sourceType: Int = 0

    /**
     * 用户信息
     */
    private var userInfo: UserInfo? = UserInfo()

    /**
     * 选中的地址
     */
    private var defaultAddress: AddressGlobal? = AddressUtil.getAddressGlobal()

    /**
     * 首次展示页面时使用 defaultAddress
     */
    private var firstAddressApply = true

    /**
     * 收货地址数量
     */
    private var addressCount = 0

    /**
     * 国家码列表
     */
    private var countryCodes: ArrayList<CountryCodeInfo>? = null

    /**
     * 发票信息
     */
    private val invoiceParams: InvoiceInfoParams = InvoiceInfoParams()

    /**
     * 当前选中的支付方式
     */
    private var paymentType = 1

    // 主容器
    private lateinit var mainContainer: RelativeLayout

    // 地址变更提示容器
    private lateinit var tipLayout: LinearLayout

    // 地址变更提示文本
    private lateinit var tipText: TextView

    /**
     * 地址变更提示是否已展示过
     */
    @JvmField
    var tipShown = false

    /**
     * Set when a submit is started again after the invoice check.
     */
    @JvmField
    var submitting = false

    /**
     * Empty frame that onCreate fills with a JdThemeTitle built in code. The title's text is later
     * swapped by the "option_1001" and "option_1002" branches of onSerializable.
     */
    private lateinit var titleContainer: FrameLayout

    /**
     * 顶部标题
     */
    private var titleBar: JdThemeTitle? = null

    /**
     * Root layout that reports keyboard show and hide events to softInputListener. It is wired in
     * onCreate, after the floor views exist, so the listener can hide and restore the bottom bar.
     */
    private lateinit var resizeLayout: JDResizeRelativeLayout

    /**
     * 主体列表容器
     */
    lateinit var floorRecycler: RecyclerView

    /**
     * Floor data keyed by busKey and created in onCreate. getFloorData reads its JSON, showAllPage
     * stores the bottom address bar height on it, and it stays null until onCreate finishes.
     */
    private var floorData: NewFillOrderFloorData? = null
    /**
     * Adapter bound to floorRecycler in onCreate. It is null before that, so refreshFloors,
     * onCountryCodesLoaded and showAllPage check it before calling updateFloors or showFloors.
     */
    private var floorAdapter: FillOrderFloorAdapter? = null
    /**
     * Builds floor models from an order (buildFloors, updateFloorsState,
     * getPresaleFinalPhoneFloor). It is created at the end of onCreate, and each caller skips the
     * floor update while it is still null.
     */
    private var floorConverter: FillOrderFloorBuilder? = null

    // 异常页
    lateinit var exceptionLayout: View
    /**
     * Button, title and message of the exception page. showExceptionData fills them from
     * currentOrder.exceptionButton and exceptionMsg and falls back to fixed string resources.
     */
    private lateinit var exceptionButton: Button
    private lateinit var exceptionTitle: TextView
    private lateinit var exceptionMessage: TextView

    /**
     * 软键盘弹起收起
     */
    private val softInputListener: OnInputSoftListener = object : OnInputSoftListener {
        /**
         * 收起
         */
        override fun onHide() {
            // Keyboard hidden: the bottom bar comes back through the same posted FloorIndexTask
            // that every other bottom-bar change uses, so the two stay in order.
            setBottomVisibility(this@NewFillOrderActivity, View.VISIBLE)
        }

        /**
         * 弹起
         */
        override fun onShow() {
            // Keyboard shown: the bottom bar is set to GONE while the user types. onHide restores
            // it.
            setBottomVisibility(this@NewFillOrderActivity, View.GONE)
        }
    }

    /**
     * Set to this activity in onCreate and null before that. It is used by showStatusToast, by the
     * location callback in onEventMainThread and by JumpHelper.appendPostCode in showAllPage.
     */
    @JvmField
    var context: Context? = null

    /**
     * 返回提示弹窗
     */
    private val backDialogGuard = WeakDialogHolder()

    /**
     * Runnable that finishes the activity. onDestroy removes it from the handler, so a pending
     * post of it cannot run after the activity is destroyed.
     */
    private val finishTask: Runnable = object : Runnable {
        override fun run() {
            finish()
        }
    }

    /**
     * 隐藏提示的runnable
     */
    private var hideTipTask: Runnable? = null

    /**
     * Title theme listener, kept so that onDestroy can remove it.
     */
    private var themeChangeListener: IThemeChangeListener? = null

    /**
     * 请求超时时间
     */
    private var requestTimeout = 0

    /**
     * PayUrlPresenter created next to the main presenter in createPresenter. It stays null until
     * the base class calls createPresenter.
     */
    @JvmField
    var pageRepository: PayUrlPresenter? = null

    /**
     * 地址更新来源，用于展示对应的提示
     */
    @JvmField
    var addressUpdateType = 0

    /**
     * 发票保存后是否提示结果
     */
    @JvmField
    var showInvoiceSaveToast = false

    /**
     * 收货地址为空时置为 true，传给新建地址页
     */
    private var pendingAddressRefresh = false

    /**
     * 订单数据是否已返回
     */
    private var orderLoaded = false

    /**
     * 自动参数埋点是否已上报
     */
    @JvmField
    var autoParamsTracked = false

    /**
     * 页面PV是否已上报
     */
    private var pageViewTracked = false

    /**
     * 楼层操作回调
     */
    @JvmField
    var floorActionListener: PaymentActionCallback = object : PaymentActionCallback {
        // Builds the delivery choice as JSON. change2gsd is always the opposite of change2pick.
        // The batch fields are added only when not switching to pickup and a batch is given, and
        // sendPay is left out when batchId is "0". Example: change2pick=false with batchId "3"
        // adds batchId, promiseTimeRange, promiseDate and sendPay; the same call with batchId "0"
        // adds everything except sendPay.
        override fun onPaymentOptionSelected(storeId: String?, change2pick: Boolean, promiseItem: PromiseBatch?) {
            val json = JDJSONObject()
            json.put("storeId", storeId)
            json.put("change2pick", change2pick)
            json.put("change2gsd", !change2pick)
            if (!change2pick && promiseItem != null) {
                json.put("batchId", promiseItem.batchId)
                json.put("promiseTimeRange", promiseItem.promiseTimeRange)
                json.put("promiseDate", promiseItem.date)
                if (promiseItem.batchId != "0") {
                    json.put("sendPay", promiseItem.sendPay)
                }
            }
            // The JSON string goes onto currentOrder, the object handed to the presenter through
            // init and setOrder in onCreate, before saveO2oDelivery is asked to save.
            currentOrder.o2oDeliveryOrderStr = json.toJSONString()
            getPresenter().saveO2oDelivery()
        }

        override fun onSavePaymentCache(params: SavePaymentCacheParams?) {
            // scene and paymentCacheParams are set before SAVE_START is posted. The
            // SaveStateObserver registered in onCreate therefore finds them in place when the
            // posted value reaches it.
            getPresenter().scene = 10002
            getPresenter().paymentCacheParams = params
            getPresenter().saveState.postValue(FillOrderPresenter.SaveState.SAVE_START)
        }

        override fun onPaymentCode(message: String?) {
            // Shows the mixed-payment dialog for currentOrder with the message given by the floor.
            // A null message is passed through unchanged.
            FillOrderDialogs.showMixPaymentDialog(this@NewFillOrderActivity, currentOrder, message)
        }

        override fun onPaymentItem(action: String, value: Any?, item: PaymentMethod.PaymentMethodItem1?) {
            // Hands off to the companion handlePaymentAction, which maps the action string to a
            // payment page or dialog.
            handlePaymentAction(this@NewFillOrderActivity, action, value, item)
        }

        override fun onFreightSkuMap(selected: Boolean, freightSkuMap: AllFreightSkuMap?) {
            // A missing freight map shows no dialog. The selected flag is passed on with the map
            // so the dialog can show the current choice.
            if (freightSkuMap == null) {
                return
            }
            FillOrderDialogs.showFreightDetailDialog(this@NewFillOrderActivity, currentOrder, selected, freightSkuMap)
        }

        override fun onPaymentType(type: Int) {
            // paymentType, the order's paymentId and paymentCode are kept in step before
            // addPayListener is called. paymentCode is the same number as text, so type 4 gives
            // "4". selectPaymentCode follows the same three steps.
            paymentType = type
            currentOrder.newCurrentOrderPayShipMap.payment.paymentId = type
            currentOrder.newCurrentOrderPayShipMap.payment.paymentCode = "" + type
            getPresenter().addPayListener()
        }
    }

    /**
     * 处理返回按钮：促销倒计时未结束时弹倒计时提示，否则弹返回确认框
     */
    fun handleBackPressed() {
        // Wall-clock time in milliseconds. Each elapsed value below divides by 1000 to get whole
        // seconds, which are then compared with the stored remaining durations.
        val timestamp: Long = System.currentTimeMillis()
        val order = currentOrder
        // 秒杀剩余时间
        val miaoShaElapsed: Long = (timestamp - order.miaoShaTimeStamp) / 1000L
        // Remaining flash-sale time is the stored duration minus the seconds elapsed since it was
        // recorded. A timestamp in the future counts as zero elapsed. Example: miaoShaTime 120
        // recorded 30 s ago leaves 90; recorded 200 s ago it leaves -80, which counts as expired.
        val seckillDuration: Long = order.miaoShaTime - (if (miaoShaElapsed <= 0L) 0L else miaoShaElapsed)
        // 促销剩余时间
        val promotionElapsed: Long = (timestamp - order.promotionTimeStamp) / 1000L
        // Remaining promotion time, worked out the same way from promotionTime and
        // promotionTimeStamp. For example, 60 recorded 10 s ago leaves 50.
        val promotionDuration: Long = order.promotionTime - (if (promotionElapsed <= 0L) 0L else promotionElapsed)
        // With neither countdown running, the back confirmation is offered. If either countdown
        // still has time left, the countdown dialog appears instead and the page stays open.
        if (seckillDuration <= 0L && promotionDuration <= 0L) {
            // Falls back to the R.string.s text when the order carries no backMessage of its own.
            val msg: String = if (TextUtils.isEmpty(order.backMessage)) {
                getString(R.string.s)
            } else {
                currentOrder.backMessage
            }
            try {
                // The WeakDialogHolder check keeps repeated back presses from stacking several
                // confirmation dialogs on top of each other.
                if (backDialogGuard.isNotShowing()) {
                    val dialog: JDDialog = JDGlobalDialogFactory.getInstance().createJdDialogWithHorizontalButtons(
                        this@NewFillOrderActivity, msg, "", getString(R.string.a0), getString(R.string.ec))
                    // Confirm calls onTitleBack before tracking and dismissing. Cancel only tracks
                    // and dismisses, so the user stays on the page.
                    dialog.setOnPosButtonClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            onTitleBack()
                            onClickEventWithPageId("Neworder_BackYes", "", getPageTrackKey(), "SettleAccounts_OrderNew")
                            dialog.dismiss()
                        }
                    })
                    dialog.setOnNegButtonClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            onClickEventWithPageId("Neworder_BackNo", "", getPageTrackKey(), "SettleAccounts_OrderNew")
                            dialog.dismiss()
                        }
                    })
                    // The dialog's appearance is tracked before it is shown. Each button then
                    // tracks its own event name.
                    onClickEventWithPageId("Neworder_Back", "", getPageTrackKey(), "SettleAccounts_OrderNew")
                    backDialogGuard.showDialog(dialog)
                }
            } catch (e: Throwable) {
                if (Log.E) {
                    e.printStackTrace()
                }
            }
        } else {
            // 两者都有剩余时取较小值，否则取有剩余的一个
            val duration: Long = if ((seckillDuration <= 0L || promotionDuration > 0L)
                && (promotionDuration > 0L && seckillDuration <= 0L || seckillDuration > promotionDuration)) {
                promotionDuration
            } else {
                seckillDuration
            }
            // The chosen duration, in seconds, goes to the dialog together with the order's
            // promotionTimeMsg.
            SaleCountdownDialog(this@NewFillOrderActivity, order.promotionTimeMsg, duration).show()
        }
    }

    /**
     * Reads the openLocate flag from the address data stored on the order by onAllAddressesLoaded.
     * Every address page opened below receives it.
     */
    private fun isLocateOpen(): Boolean {
        return currentOrder != null && currentOrder.allAddressByPin.isOpenLocate
    }

    /**
     * The order type from OrderUtil serves as the page id for click events. It is also the first
     * part of getPageParam.
     */
    private fun getPageTrackKey(): String {
        return OrderUtil.getOrderType(currentOrder)
    }

    /**
     * 收货地址是否不可编辑：地址只读、含限购的o2o商家，或子单提交模式开关打开
     */
    private fun isAddressEditLocked(): Boolean {
        // The address is locked in three cases, checked in order: it is read-only, any O2O vendor
        // carries limitFlag, or submitModeSwitch is exactly "1". With no submitChildOrderInfo the
        // address stays editable. When locked, callers pass false to setFloorLoading, which
        // disables submit.
        if (currentOrder == null) {
            return false
        }
        if (currentOrder.newCurrentOrderAddress.readOnly) {
            return true
        }
        var hasLimitedO2oVender = false
        // The loop runs through every vendor even after a match. Only whether some vendor matched
        // affects the result.
        for (vendor in currentOrder.venderCommodityArrayList as ArrayList<VenderOrderCommodity>) {
            if (vendor.isO2oFlag() && vendor.limitFlag) {
                hasLimitedO2oVender = true
            }
        }
        if (hasLimitedO2oVender) {
            return true
        }
        val submitModeInfo = currentOrder.submitChildOrderInfo ?: return false
        return TextUtils.equals(submitModeInfo.submitModeSwitch, "1")
    }

    /**
     * 校验收货人信息，完整时保存地址，否则提示并上报
     */
    private fun refreshReceiver() {
        // Decides whether userInfo holds a usable receiver. If so, it is written into the order
        // and the address is saved; if not, a toast is shown and the failure is tracked.
        Log.d(TAG, "modifyReceiverData -->> ")
        val info = userInfo
        val checkState = AddressCheckState.DEFAULT_STATE
        var enterpriseReceiver = true
        if (info != null && info.userAddress != null) {
            val userAddress = info.userAddress
            // A receiver is complete only when where, name and mobile are non-empty and both
            // province and city ids are above zero. A null userInfo or userAddress counts as
            // incomplete.
            if (!TextUtils.isEmpty(userAddress.where) && !TextUtils.isEmpty(userAddress.name)
                && !TextUtils.isEmpty(userAddress.mobile)
                && userAddress.idProvince.toInt() > 0 && userAddress.idCity.toInt() > 0
            ) {
                enterpriseReceiver = false
            }
        }
        if (enterpriseReceiver) {
            // The toast is skipped if the resource string is empty. The tracking event below is
            // sent either way.
            val toastMsg = getString(R.string.ff)
            if (!TextUtils.isEmpty(toastMsg)) {
                ToastUtils.showToastInCenter(this, 1.toByte(), toastMsg, 0)
            }
            var address: String? = ""
            val info1 = userInfo
            if (info1 != null && info1.userAddress != null) {
                val userAddress = info1.userAddress
                // The tracking label joins the name with OrderUtil-formatted suffixes of mobile,
                // where, province id and city id. An empty name is written as the literal "null",
                // and the label stays "" when userInfo or its address is null.
                address = StringBuilder()
                    .append(if (TextUtils.isEmpty(userAddress.name)) "null" else userAddress.name)
                    .append(OrderUtil.formatSuffixOrNull(userAddress.mobile))
                    .append(OrderUtil.formatSuffixOrNull(userAddress.where))
                    .append(OrderUtil.formatSuffixInteger(userAddress.idProvince))
                    .append(OrderUtil.formatSuffixInteger(userAddress.idCity)).toString()
            }

            onClickEventWithPageId("Neworder_ChangeAddFailToast", address, "", "SettleAccounts_OrderNew")
            // An incomplete receiver stops here. Neither the order nor the presenter is changed,
            // so the previous address stays in effect.
            return
        }
        // The order is updated from userInfo before the presenter gets userInfo and before
        // saveAddress runs. A null userInfo still reaches saveAddress but is not passed to
        // setUserInfo.
        currentOrder.parseOldModelForUserInfo(userInfo)
        if (userInfo != null) {
            getPresenter().setUserInfo(userInfo)
        }
        getPresenter().saveAddress()
    }

    /**
     * 生成提交订单埋点参数
     */
    private fun buildTrackParams(orderSubmit: Boolean?): JSONObject {
        // Builds the submit tracking payload. The whole body sits in a try, so an exception in any
        // step returns an empty JSONObject instead of reaching the caller.
        try {
            val orderCommodityArrayList = OrderCommodityFilter.filterValid(currentOrder.orderCommodityArrayList)
            // Counts only the commodities that OrderCommodityFilter.filterValid keeps, so rows it
            // drops are left out of productNum.
            val productNum = if (orderCommodityArrayList.size > 0) orderCommodityArrayList.size else 0
            val productInfo = intentParams.productInfo
            // wareNum is the checked ware count from the launch product info. It is 0 when the
            // page was opened without product info.
            val wareNum: Int = if (productInfo != null) productInfo.checkedWareNum else 0
            val availableCouponNum = currentOrder.couponInfos.availableNum

            // putSkuInfo creates the JSONObject f that every later step adds to. The flags are
            // passed as "1" or "0" strings.
            val f = FillOrderHelper.putSkuInfo(
                productNum, wareNum, availableCouponNum,
                if (currentOrder.getIsPresale()) "1" else "0",
                if (FillOrderHelper.isPaymentTypeAvailable(currentOrder)) "1" else "0"
            )

            val idPaymentType = currentOrder.idPaymentType
            val paymentInfo = FillOrderHelper.getShipmentType(currentOrder)
            val reduceTaxName = currentOrder.newCurrentOrderInvoice.reduceTaxName
            FillOrderHelper.putDeliveryInfo(
                f, idPaymentType, paymentInfo,
                if (TextUtils.isEmpty(reduceTaxName)) "" else reduceTaxName,
                if (FillOrderHelper.isJdBeanShown(currentOrder)) "1" else "0",
                FillOrderHelper.getJdBeanCount(currentOrder.currJdbean)
            )

            val commodityPrice = currentOrder.newCurrentOrderVirtualPay.CommodityPrice
            val resultMap = FillOrderHelper.getPriceSummary(currentOrder)
            // getPriceSummary returns a map whose totalDiscount, yunfeiFLag and yunfeiValue
            // entries are cast to Int. A missing key or another type throws and ends in the outer
            // catch with an empty result.
            FillOrderHelper.putPriceInfo(
                f, commodityPrice,
                resultMap["totalDiscount"] as Int,
                currentOrder.discountAmount,
                FillOrderHelper.getUsedJdBeanAmount(currentOrder.currJdbean),
                resultMap["yunfeiFLag"] as Int
            )

            val yunfeiValue = resultMap["yunfeiValue"] as Int
            // The goods value becomes a string by concatenation, so a missing entry becomes
            // "null". It is reused below as the properties "value".
            val totalPriceInfo = "" + resultMap["goodsValue"]
            val skuGlobalInfo = currentOrder.skuGlobalInfo
            val hasInternationalSkus =
                if (skuGlobalInfo != null && (skuGlobalInfo.allGlobal || skuGlobalInfo.partGlobal)) "1" else "0"
            val trackInfo = FillOrderHelper.joinCommodityIds(orderCommodityArrayList)
            val jdBeansCount = "" + currentOrder.expectedBeans
            FillOrderHelper.putShippingInfo(f, yunfeiValue, totalPriceInfo, hasInternationalSkus, sourceType,
                trackInfo, jdBeansCount)
            val venderCount = "" + FillOrderHelper.getCommodityCount(currentOrder)
            // venderCount has its own try, so an error writing it does not drop the fields already
            // in f.
            try {
                f.put("venderCount", venderCount)
            } catch (e: Exception) {
                if (com.weltetia.corelib.utils.Log.D) {
                    e.printStackTrace()
                }
            }
            // Only the payload built by submitOrder passes true and adds the no-address, new-user
            // and installment fields. The click event in modify_17 passes false.
            if (orderSubmit!!) {
                // noAddress is "1" when the order's address list is empty, otherwise "0".
                val noAddress = if (currentOrder.addreList.size == 0) "1" else "0"
                val installment = if (currentOrder.installmentEntity != null) "1" else "0"
                FillOrderHelper.putUserInfo(f, noAddress, currentOrder.isNewUser, installment)
            }

            val useJdbean = if (currentOrder.currJdbean != null && currentOrder.currJdbean.getIsUseJdbean()) "1" else "0"
            // Jdbean usage defaults to "0" and 0.0 when the order has no currJdbean.
            val useJdBeanCount = if (currentOrder.currJdbean != null) currentOrder.currJdbean.useJdBeanCount.toDouble() else 0.0
            val usedCouponNum = currentOrder.couponInfos.usedNum.toDouble()
            FillOrderHelper.putPromotionInfo(
                f,
                useJdbean,
                useJdBeanCount,
                usedCouponNum,
                currentOrder.isNewUser,
                if (currentOrder.isShareBuy) "1" else "0",
                jdBeansCount,
                if (currentOrder.useBestCoupon) "1" else "0",
                currentOrder
            )
            // atmosphere and atmosphereType are companion fields. They are shared by every
            // instance of this activity, not stored per order.
            val atmosphereFlag = if (atmosphere) "1" else "0"
            val type = atmosphereType
            try {
                f.put("atmosphere", atmosphereFlag)
                f.put("atmosphereType", type)
            } catch (e: Exception) {
                if (com.weltetia.corelib.utils.Log.D) {
                    e.printStackTrace()
                }
            }

            f.put("mixPayment", if (currentOrder.isMixedPaymentNew()) "1" else "0")
            f.put("E-voucher", if (currentOrder.hasXndzq()) "1" else "0")

            // Cashier fields are added only while orderCashierSwitch is on, so merge_status is
            // always "1" here. floorsort is "1" when orderCashierFloorSwitch is on and "2" when it
            // is off.
            if (currentOrder.switchMap.orderCashierSwitch) {
                f.put("merge_status", if (currentOrder.switchMap.orderCashierSwitch) "1" else "0")
                f.put("floorsort", if (!currentOrder.switchMap.orderCashierFloorSwitch) "2" else "1")

                // For each selected payment method, its itemCode is recorded. IST and DOLFIN_DEFER
                // add the period amount and period count from their cache entry, and OLP adds the
                // bank code. If several methods are flagged selected, later ones overwrite the
                // same keys.
                for (paymentMethod in currentOrder.payInfoMap.paymentMethodList as ArrayList<PaymentMethod.PaymentMethodItem1>) {
                    if (paymentMethod.selectedFlag) {
                        f.put("selected_payment", paymentMethod.itemCode)
                        if (paymentMethod.itemCode == "IST") {
                            val istCacheCard = currentOrder.payInfoMap.cachePayment.istCacheCard
                            if (istCacheCard != null) {
                                f.put("promo_amount", istCacheCard.periodAmount)
                                f.put("period", currentOrder.payInfoMap.cachePayment.istCacheCard.periodNum)
                            }
                        }
                        if (paymentMethod.itemCode == "DOLFIN_DEFER") {
                            val iouCacheInfo = currentOrder.payInfoMap.cachePayment.iouCacheInfo
                            if (iouCacheInfo != null) {
                                f.put("promo_amount", iouCacheInfo.periodAmount)
                                f.put("period", currentOrder.payInfoMap.cachePayment.iouCacheInfo.periodNum)
                            }
                        }
                        if (paymentMethod.itemCode == "OLP") {
                            val olpCacheInfo = currentOrder.payInfoMap.cachePayment.olpCacheInfo
                            if (olpCacheInfo != null) {
                                f.put("bank", olpCacheInfo.bankCode)
                            }
                        }
                    }
                }
            }
            // The tracking context is serialized as JSON. The literal "NULL" is written when
            // TrackUtil has none.
            val ttContext = TrackUtil.getTtContext()
            if (ttContext != null) {
                f.put("context", ttContext.toJSONString())
            } else {
                f.put("context", "NULL")
            }

            // properties holds the price array (each valid commodity's jdPrice), quantity
            // (wareNum), content_id (joined commodity ids) and value (goods value). With no valid
            // commodities, price becomes "NULL".
            val propertiesJSON = JSONObject()
            if (!orderCommodityArrayList.isEmpty()) {
                val priceArray = JDJSONArray()
                for (i in orderCommodityArrayList.indices) {
                    priceArray.add(orderCommodityArrayList[i].jdPrice)
                }
                propertiesJSON.put("price", priceArray.toJSONString())
            } else {
                propertiesJSON.put("price", "NULL")
            }
            propertiesJSON.put("quantity", wareNum)
            propertiesJSON.put("content_id", trackInfo)
            propertiesJSON.put("value", totalPriceInfo)
            f.put("properties", propertiesJSON)
            return f
        } catch (e: Exception) {
            return JSONObject()
        }
    }

    /**
     * 底部栏显示/隐藏
     */
    private fun postFloorVisibility(visibility: Int) {
        // Shows or hides the bottom bar by posting a FloorIndexTask, the same way
        // setBottomVisibility does in the companion.
        post(FloorIndexTask(this, visibility))
    }

    /**
     * After floors 11, 12 or 13 report a failure, submit is switched back on unless the address is
     * locked. Any other floor id leaves the submit state alone.
     */
    private fun handleFloorState(state: Int) {
        when (state) {
            11, 12, 13 -> if (isAddressEditLocked()) {
                setFloorLoading(false)
            } else {
                setFloorLoading(true)
            }
            else -> {}
        }
    }

    /**
     * Builds the page parameter as the order type, then an OrderUtil suffix of the international
     * flag, then a suffix of the coupon split code, then "_0". The flag is "1" only for an
     * international order that contains a commodity with internationalType 4.
     */
    fun getPageParam(): String {
        val builder = StringBuilder().append(getPageTrackKey())
        var orderCommodityIsInternational = false
        if (currentOrder != null && currentOrder.getIsInternational()) {
            val commodityList = currentOrder.orderCommodityArrayList
            if (commodityList != null) {
                for (element in commodityList) {
                    val commodity = element as OrderCommodity?
                    if (commodity != null && commodity.internationalType == 4) {
                        orderCommodityIsInternational = true
                        break
                    }
                }
            }
        }
        builder.append(OrderUtil.formatSuffix(if (orderCommodityIsInternational) "1" else "0"))
        // 优惠券ABTest
        var bestCouponsSplitCode: String? = "0"
        if (currentOrder != null) {
            bestCouponsSplitCode = currentOrder.pointData.bestCouponsSplitCode
        }
        return builder.append(OrderUtil.formatSuffix(if (TextUtils.isEmpty(bestCouponsSplitCode)) "NULL" else bestCouponsSplitCode))
            .append("_0").toString()
    }

    override fun showToast(msg: String?) {
    }

    /**
     * Empty messages are dropped. The toast itself is posted, so this can be called from presenter
     * callbacks that run off the main thread.
     */
    private fun showToastMessage(message: String?) {
        if (TextUtils.isEmpty(message)) {
            return
        }
        this@NewFillOrderActivity.post(object : Runnable {
            override fun run() {
                ToastUtils.shortToast(message)
            }
        })
    }

    /**
     * 底部栏是否可操作
     */
    private fun setFloorLoading(loading: Boolean) {
        // The flag goes straight to setSubmitEnabled, so true means submit is enabled despite the
        // parameter name. The change is posted, so it runs after work already queued on the
        // handler.
        this@NewFillOrderActivity.post(object : Runnable {
            override fun run() {
                (getFloorView() as OrderSummaryView).setSubmitEnabled(loading)
            }
        })
    }

    /**
     * A null view is ignored. Otherwise the visibility change is posted instead of applied
     * immediately.
     */
    fun setViewVisibility(view: View?, v: Int) {
        if (view == null) {
            return
        }
        this@NewFillOrderActivity.post(object : Runnable {
            override fun run() {
                view.setVisibility(v)
            }
        })
    }

    override fun isRetain(): Boolean {
        return false
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun onRefreshFinished() {
    }

    /**
     * Layout resource that onCreate's findViewById calls look up, such as the exception views,
     * floorRecycler and the tip banner.
     */
    override fun createLayout(): Int = R.layout.b_

    /**
     * 展示地址变更提示，3秒后隐藏
     */
    private fun showTipBanner() {
        // Nothing happens while a notice dialog is showing. The banner animates in only when it
        // has text and is not already visible.
        val controller = noticeController
        if (if (controller == null) false else (controller as NoticeDialogController).isShowing()) {
            return
        }
        if (!TextUtils.isEmpty(tipText.text) && tipLayout.getVisibility() != View.VISIBLE) {
            tipShown = true
            val animation: Animation = AnimationUtils.loadAnimation(this@NewFillOrderActivity, R.anim.b)
            tipLayout.setVisibility(View.VISIBLE)
            tipLayout.startAnimation(animation)
        }
        // The hide runnable is created once and kept, so onDestroy can remove it. It is posted
        // with a 3000 ms delay on every call that gets past the notice check.
        if (hideTipTask == null) {
            hideTipTask = object : Runnable {
                override fun run() {
                    hideTipBanner(this@NewFillOrderActivity)
                }
            }
        }
        post(hideTipTask, 3000)
    }

    /**
     * 楼层数据，无数据时返回空对象
     */
    fun getFloorData(): JDJSONObject {
        // Returns an empty JSONObject when there is no floor data yet. The optBoolean lookups in
        // showAllPage then read false, and no banner shows.
        val data = floorData
        if (data != null && data.getData() != null) {
            return floorData!!.getData()
        }
        return JDJSONObject()
    }

    /**
     * 组装支付页需要的订单数据
     */
    fun buildPreOrderVo(): PreOrderVo {
        // Builds the order data for the payment pages. The amount is the order's FactPrice
        // formatted with %s, and only commodities with viewType 0 become SKU entries, with price
        // turned into a string.
        val orderVo = PreOrderVo()
        orderVo.orderAmount = String.format("%s", currentOrder.newCurrentOrderVirtualPay.FactPrice)
        orderVo.skuList = ArrayList()
        for (commodity in currentOrder.orderCommodityArrayList as ArrayList<OrderCommodity>) {
            if (commodity.viewType == 0) {
                val sku = PreOrderVo.SkuVo()
                sku.itemCode = commodity.id
                sku.itemName = commodity.name
                sku.itemQty = commodity.num_int
                sku.itemPrice = "" + commodity.price
                sku.itemFirstCategory = commodity.firstCategoryId
                sku.itemSecondCategory = commodity.secondCategoryId
                sku.itemThirdCategory = commodity.thirdCategoryId
                orderVo.skuList.add(sku)
            }
        }
        return orderVo
    }

    /**
     * Stores the address data from the presenter on the order, records how many addresses there
     * are and remaps the remembered default address. It always ends by asking the presenter to
     * load order info.
     */
    override fun onAllAddressesLoaded(allAddressByPin: AllAddressByPin?, userAddressList: List<AddressGlobal?>?) {
        if (allAddressByPin != null) {
            currentOrder.setAllAddressByPin(allAddressByPin)
            val order = currentOrder
            order.supportAllEncode = allAddressByPin.supportAllEncode
            // 保留当前订单的收银台开关
            val switchMap = order.mSwitchMap
            // Example: the current order has orderCashierSwitch true and the new map has it false.
            // The copy keeps it true once the new map replaces the order's map on the next line.
            if (switchMap != null) {
                val newSwitchMap = allAddressByPin.mSwitchMap
                newSwitchMap.orderCashierSwitch = switchMap.orderCashierSwitch
                newSwitchMap.orderCashierFloorSwitch = switchMap.orderCashierFloorSwitch
            }
            order.mSwitchMap = allAddressByPin.mSwitchMap

            // detailAddressCount counts addresses that carry a tag map. The tracked value is
            // "<tagged>_<total>", so 2 tagged out of 5 sends "2_5", and no address list sends
            // "0_0".
            var detailAddressCount = 0
            val userAddressListCount: Int
            if (allAddressByPin.addressList != null && allAddressByPin.addressList.size > 0) {
                userAddressListCount = allAddressByPin.addressList.size
                for (address in allAddressByPin.addressList as ArrayList<UserAddress?>) {
                    if (address != null && address.addressTagMap != null) {
                        detailAddressCount = detailAddressCount + 1
                    }
                }
            } else {
                userAddressListCount = 0
            }
            onClickEventWithPageId("Neworder_AddressQuantity", StringBuffer().append(detailAddressCount).append("_").append(userAddressListCount).toString(), "", "SettleAccounts_OrderNew")

            if (userAddressList != null) {
                // addressCount is later carried into the submit chain as ChainContext.requestCode.
                // It is only updated when allAddressByPin is also present.
                addressCount = userAddressList.size
            }
            (navigator as AddressNavigator).setSupportVoice(allAddressByPin.isSupportVoice)
        }
        if (userAddressList != null) {
            // If the remembered default address is a user address, the first loaded entry with the
            // same id is marked as a user address and gets the default's country code when it has
            // one. It then becomes the order's global address.
            val global = defaultAddress
            if (global != null && global.getIsUserAddress()) {
                for (userAddress in userAddressList) {
                    if (userAddress == null) {
                        continue
                    }
                    val addressId = userAddress.id
                    if (defaultAddress!!.id == addressId) {
                        userAddress.setIsUserAddress(true)
                        val addressCode = defaultAddress!!.countryCode
                        if (!TextUtils.isEmpty(addressCode)) {
                            userAddress.setCountryCode(addressCode)
                        }
                        currentOrder.setIsAddressGlobal(true)
                        currentOrder.setAddressGlobal(userAddress)
                        break
                    }
                }
            }
        }
        // Order info is reloaded even when both arguments are null, so the order view always
        // follows an address load.
        getPresenter().loadOrderInfo()
    }

    override fun onGiftCheckFailed() {
        ToastUtils.showToast(resources.getString(R.string.dh))
    }

    override fun finishIfNotFinishing() {
        // A second finish request is ignored when the activity is already finishing.
        if (isFinishing) {
            return
        }
        finish()
    }

    override fun showLoadFailure() {
        if (isFinishing) {
            return
        }
        // Failure is shown only through a posted toast, and not at all once the activity is
        // finishing.
        showToastMessage(getString(R.string.j1))
    }

    override fun onFinish() {
        // The cart string from the intent is written back onto the order before reloading, so the
        // reload starts from the launch cart.
        currentOrder.setCartStr(intentParams.getCartStr())
        getPresenter().loadOrderInfo()
    }

    override fun showStatusToast(success: Boolean) {
        // showInvoiceSaveToast is set to true by modify_3005 and to false after the invoice result
        // branch. Only saves started from modify_3005 show a toast.
        if (showInvoiceSaveToast) {
            ToastUtils.showToastInCenter(context,
                if (success) 2.toByte() else 1.toByte(),
                if (success) resources.getString(R.string.fs) else resources.getString(R.string.fr),
                1)
        }
    }

    override fun postOrderUpdate(order: NewCurrentOrder?) {
        // The order update is posted as an OrderStateUpdateTask, so it runs on the handler after
        // work already queued there.
        post(OrderStateUpdateTask(this, order))
    }

    override fun createNavigator(): AddressNavigator {
        return AddressNavigator()
    }

    override fun createPresenter(): FillOrderPresenter {
        // The PayUrlPresenter is created as a side effect here, so pageRepository is set once the
        // base class asks for the main presenter.
        pageRepository = PayUrlPresenter()
        return FillOrderPresenter()
    }

    override fun getPresenter(): FillOrderPresenter {
        // Narrows the base class presenter to FillOrderPresenter. Every call to getPresenter in
        // this class relies on that type.
        return super.getPresenter() as FillOrderPresenter
    }

    fun openAddressSelect() {
        val addressNavigator = navigator as AddressNavigator
        // Opens address editing with the tag list that OrderUtil derives from the CBC switch and
        // the loaded tags, plus the order's current tag info.
        addressNavigator.openEditAddressWithTags(this, currentOrder,
            OrderUtil.processAddressTags(currentOrder.isCBCSwitchOpen(), currentOrder.allAddressByPin.AddressTagList),
            currentOrder.addressTagInfo, currentOrder.isCBCSwitchOpen())
    }

    fun openAddressSelectPage() {
        // Takes a snapshot of the receiver from currentOrder before leaving. onActivityResult
        // replaces it when the returned intent carries a UserInfo.
        userInfo = currentOrder.toOldModelForUserInfo()
        val addressNavigator = navigator as AddressNavigator
        addressNavigator.openNewAddressForProduct(this, intentParams.productInfo, 11100, isLocateOpen(),
            OrderUtil.processAddressTags(currentOrder.isCBCSwitchOpen(), currentOrder.allAddressByPin.AddressTagList),
            currentOrder.isCBCSwitchOpen())
    }

    fun openAddressPicker() {
        val addressNavigator = navigator as AddressNavigator
        // pendingAddressRefresh is passed along. It becomes true after onOrderLoaded shows the
        // no-address page.
        addressNavigator.openNewAddressSimple(this, isLocateOpen(),
            OrderUtil.processAddressTags(currentOrder.isCBCSwitchOpen(), currentOrder.allAddressByPin.AddressTagList),
            pendingAddressRefresh, currentOrder.isCBCSwitchOpen())
    }

    fun openAddressEditWithGlobal(address: AddressGlobal?) {
        // Takes the same receiver snapshot as openAddressSelectPage, then opens the page with the
        // given global address and product info.
        userInfo = currentOrder.toOldModelForUserInfo()
        val addressNavigator = navigator as AddressNavigator
        addressNavigator.openNewAddressWithGlobal(this, address, intentParams.productInfo, 11103, isLocateOpen(),
            OrderUtil.processAddressTags(currentOrder.isCBCSwitchOpen(), currentOrder.allAddressByPin.AddressTagList),
            currentOrder.isCBCSwitchOpen())
    }

    fun editAddress(isInternational: Boolean) {
        // Copies the order's current address into a fresh UserAddress, using normalMobile for
        // mobile. The presenter then tries to match it against saved addresses.
        onClickEvent("NeworderAddress_Edit")
        val addressTemp = currentOrder.newCurrentOrderAddress
        val userAddress = UserAddress()
        if (addressTemp != null) {
            userAddress.id = addressTemp.id
            userAddress.mobile = addressTemp.normalMobile
            userAddress.name = addressTemp.name
            userAddress.where = addressTemp.where
            userAddress.zip = addressTemp.zip
            userAddress.idProvince = addressTemp.idProvince
            userAddress.idCity = addressTemp.idCity
            userAddress.idArea = addressTemp.idArea
            userAddress.idTown = addressTemp.idTown
            userAddress.addressDetail = addressTemp.addressDetail
            userAddress.isDefaultAddr = addressTemp.addressDefault
            userAddress.ProvinceName = addressTemp.provinceName
            userAddress.CityName = addressTemp.cityName
            userAddress.CountryName = addressTemp.countryName
            userAddress.TownName = addressTemp.townName
            userAddress.pin = addressTemp.pin
        }

        try {
            getPresenter().matchSavedAddress(currentOrder, userAddress, isInternational)
        } catch (e: Exception) {
            openAddressEditPage(userAddress, isInternational)
        }
    }

    override fun openAddressEditPage(userAddress: UserAddress?, isInternational: Boolean) {
        val addressNavigator = navigator as AddressNavigator
        // Presenter callback, also reached from editAddress when matching throws. It passes the
        // order, the address, the international flag and the processed tag list.
        addressNavigator.openEditAddressWithParameter(this, currentOrder, userAddress, isInternational,
            OrderUtil.processAddressTags(currentOrder.isCBCSwitchOpen(), currentOrder.allAddressByPin.AddressTagList),
            currentOrder.addressTagInfo, currentOrder.isCBCSwitchOpen())
    }

    fun openInvoicePage() {
        onClickEventWithPageId("Neworder_Invoice", "", getPageTrackKey(), "SettleAccounts_OrderNew")
        val order = currentOrder
        val intent = Intent(this, InvoiceActivity::class.java)
        intent.putExtra("ExtraNewCurrentOrder", order)
        intent.putExtra("selectedCartResponseInfo", intentParams.productInfo as Parcelable?)
        intent.putExtra("invoiceInfoParams", invoiceParams)
        intent.putExtra("getCountryCode", countryCodes)
        intent.putExtra("modifiedUserInfo", userInfo as Parcelable?)
        // The invoice-incomplete tip is requested only when the order has a bottomNotify and its
        // invoice is not complete.
        intent.putExtra("needShowInvoiceIncompleteTip",
            !TextUtils.isEmpty(order.bottomNotify) && !order.newCurrentOrderInvoice.isComplete)
        // Opens the invoice page with request code 4. The order, product info, invoice params,
        // country codes and receiver are passed as extras.
        startActivityForResultNoException(intent, 4)
    }

    fun openAddressListDynamic() {
        val bundle = Bundle()
        // The same key is read back into addressUpdateType when an activity returns result code
        // 1000. showAllPage shows the R.string.f8 toast for the value 1002.
        bundle.putInt("retract_dialog_update_address", 1002)
        bundle.putParcelable(UserInfo::class.java.simpleName, currentOrder.toOldModelForUserInfo())
        bundle.putSerializable(NewCurrentOrder::class.java.simpleName, currentOrder)
        bundle.putBoolean("isO2O", intentParams.isO2O)
        DeepLinkAddressHelper.startEditOrderAddressListDynamic(this, bundle, true, 1000)
    }

    /**
     * 按处理链提交订单
     */
    fun submitOrder() {
        // The handlers are built from the end of the chain to its start, each taking the next in
        // its constructor. Execution runs address, invoice, presale, payment, share-buy, submit
        // request, then after-submit, which leads to the success or failure handler.
        val successHandler = SubmitSuccessChain()
        val failureHandler = SubmitFailChain()
        // The tracking payload is built with orderSubmit true before the chain starts. It reflects
        // the order as it was when submit was pressed.
        val trackParams = buildTrackParams(true)
        val trackHandler = AfterSubmitOrderChain(successHandler, failureHandler, trackParams)
        val requestHandler = SubmitOrderChain(trackHandler)
        val confirmHandler = ShareBuyCheckChain(requestHandler)
        val paymentHandler = PaymentCheckChain(confirmHandler, this)
        val validateHandler = PreSaleCheckChain(paymentHandler)
        val prepareHandler = InvoiceCheckChain(validateHandler)
        val entryHandler = AddressCheckChain(prepareHandler)
        val response = ChainResult()
        val request = ChainContext()
        request.order = currentOrder
        request.activity = this
        // addressCount travels in the requestCode slot of ChainContext.
        request.requestCode = addressCount
        request.intentParams = intentParams
        // flowController goes into the context's progressDialog slot, so chain handlers can reach
        // it.
        request.progressDialog = flowController
        try {
            entryHandler.handle(request, response)
        } catch (e: Throwable) {
            Log.e(TAG, "submitRequest error")
        }
    }

    override fun onCountryCodesLoaded(list: ArrayList<CountryCodeInfo>?) {
        // The codes are kept even when floors are not ready yet. showAllPage hands them to
        // getPresaleFinalPhoneFloor once it builds floors.
        countryCodes = list
        val order = currentOrder
        if (order != null) {
            val converter = floorConverter
            if (converter != null && floorAdapter != null) {
                converter.getPresaleFinalPhoneFloor(order, list)
                (floorAdapter as FloorRecyclerViewAdapter).updateFloors()
            }
        }
    }

    /**
     * 回调中传递还在loading状态的楼层
     */
    override fun onResultCode(floorId: Int, result: Int) {
        // Only result 3 is handled. Floor 11 shows the R.string.j2 text, floors 12 and 13 show
        // R.string.j1, and each then lets handleFloorState switch submit back on.
        if (result == 3) {
            if (11 == floorId) {
                showToastMessage(getString(R.string.j2))
                handleFloorState(floorId)
            } else if (13 == floorId) {
                showToastMessage(getString(R.string.j1))
                handleFloorState(floorId)
            } else if (12 == floorId) {
                showToastMessage(getString(R.string.j1))
                handleFloorState(floorId)
            }
        }
    }

    override fun onOrderLoaded(order: NewCurrentOrder?, deliveryType: Int, enableAddressEdit: Boolean) {
        // Everything that touches views runs in a posted Runnable. orderLoaded is set to true
        // right after posting, before that runnable runs, and the no-address branch inside sets it
        // back to false.
        this@NewFillOrderActivity.post(object : Runnable {
            override fun run() {
                // The page view and coupon test event are tracked once per activity.
                // pageViewTracked guards against repeats on later order loads.
                if (!pageViewTracked) {
                    pageViewTracked = true
                    val current = currentOrder
                    val bestCouponTestCode: String? = if (current != null) current.pointData.bestCouponsUsedCode else "0"
                    onClickEventWithPageId("Neworder_BestCouponABTest", if (TextUtils.isEmpty(bestCouponTestCode)) "NULL" else bestCouponTestCode, "", "SettleAccounts_OrderNew")
                    trackPageView(this@NewFillOrderActivity, FillOrderHelper.buildOrderParams(order!!, getPageParam()), "SettleAccounts_OrderNew")
                }

                if (enableAddressEdit) {
                    val loadedOrder = order!!
                    // 无收货地址且不允许直接新增时，展示无地址页
                    if (!TextUtils.equals(loadedOrder.addAddressSwitch, "1") && TextUtils.isEmpty(loadedOrder.newCurrentOrderAddress.name)
                        && loadedOrder.addreList.size == 0) {
                        (flowController as FillOrderCallbacksImpl).showNoAddress()
                        setBottomVisibility(this@NewFillOrderActivity, View.GONE)
                        orderLoaded = false
                        // Marks that the next address picker should refresh. orderLoaded is reset
                        // so trackAutoParams waits for a real order.
                        pendingAddressRefresh = true
                        return
                    }
                    // A filled order shows the full page and hides the exception layout. An empty
                    // last-order result, or address editing being disabled, shows the exception
                    // page instead.
                    if (!loadedOrder.isEmptyLastOderInfo) {
                        showAllPage(this@NewFillOrderActivity, loadedOrder, enableAddressEdit)
                        setViewVisibility(exceptionLayout, View.GONE)
                        setMainContainerVisibility(this@NewFillOrderActivity, View.VISIBLE)
                        setBottomVisibility(this@NewFillOrderActivity, View.VISIBLE)
                    } else {
                        showExceptionData(this@NewFillOrderActivity)
                    }
                } else {
                    showExceptionData(this@NewFillOrderActivity)
                }
            }
        })
        orderLoaded = true
    }

    override fun onBundle(option: String, bundle: Bundle?) {
        // Dispatches floor actions by name. action_6 expects a bundle and uses its isSelected flag
        // as the international flag for editAddress.
        when (option) {
            "action_5" -> openAddressListDynamic()
            "action_6" -> {
                editAddress(bundle!!.getBoolean("isSelected", false))
            }
            "action_7" -> {
                openAddressPicker()
            }
            "action_19" -> openInvoicePage()
            "action_2002" -> {
                val params = intentParams
                // Opens the coupon and gift-card page with virtual_type 2 and request code 5.
                val intent = Intent(this, EditYouHuiLipinActivity::class.java)
                intent.putExtra("virtual_type", 2)
                intent.putExtra("ExtraNewCurrentOrder", currentOrder)
                intent.putExtra("selectedCartResponseInfo", params.productInfo as Parcelable?)
                intent.putExtra("isO2O", params.isO2O)
                startActivityForResultNoException(intent, 5)
            }
            "action_2006" -> {
                val realNameMessage = bundle!!.getString("jdBeanRealNameMessage")
                val currentFunctionId = bundle.getString("functionID")
                // 设置京豆实名认证的提示语
                if (currentOrder.notifyInfos == null) {
                    currentOrder.notifyInfos = NotifyInfos()
                }
                currentOrder.notifyInfos.notifyMessage = realNameMessage
                currentOrder.setNotifyMessage(realNameMessage)

                val orderInfo = currentOrder
                val controller = noticeController
                if (controller != null && orderInfo != null) {
                    (controller as NoticeDialogController).showNotice(orderInfo, currentFunctionId)
                }
            }
            "action_2007" -> {
                // The selected commodity from the bundle is passed to the discount picker, opened
                // with request code 20.
                val promotion = bundle!!.getSerializable("promotionList") as OrderCommodity?
                val intent = Intent(this, SelectDiscountActivity::class.java)
                intent.putExtra("ExtraNewCurrentOrder", currentOrder)
                intent.putExtra("promotionList", promotion)
                startActivityForResultNoException(intent, 20)
            }
        }
    }

    override fun onSerializable(option: String, obj: Serializable?) {
        // Handles title, keyboard and bottom-bar options. option_1 expects an Int visibility and
        // option_2 a Boolean, and a null obj is ignored for both.
        when (option) {
            "option_1001" -> {
                // The title shows the order's address detail only when it is non-empty. Otherwise
                // the current title stays.
                if (!TextUtils.isEmpty(currentOrder.addressDetail)) {
                    val addrDetail = currentOrder.addressDetail
                    titleBar!!.setTitleText(addrDetail)
                }
            }
            "option_1002" -> {
                val addrTitle = resources.getString(R.string.ee)
                titleBar!!.setTitleText(addrTitle)
            }
            "option_0" -> {
                hideSoftInput()
            }
            "option_1" -> {
                if (obj != null) {
                    postFloorVisibility(obj as Int)
                }
            }
            "option_2" -> {
                if (obj != null) {
                    val state = obj as Boolean
                    // A locked address always disables submit, whatever state the floor asked for.
                    if (isAddressEditLocked()) {
                        setFloorLoading(false)
                    } else {
                        setFloorLoading(state)
                    }
                }
            }
        }
    }

    override fun onNoticeCancel() {
        onClickEventWithPageId("Neworder_NoticeCancel", "SettleAccounts_OrderNew")
    }

    override fun onPaymentCacheRefresh() {
        // Reselects the first cached payment item code after a cache save. COD maps to 1 and every
        // other code to 4 in selectPaymentCode.
        val cacheParams = getPresenter().paymentCacheParams
        if (cacheParams != null) {
            selectPaymentCode(cacheParams.cachePayment.firstItemCode)
        }
    }

    override fun onAddressUpdated(address: UserAddress?) {
        // Only addresses that AddressUtil can turn into a UserInfo replace userInfo and start a
        // receiver refresh.
        if (AddressUtil.getUpdateUserInfo(address) != null) {
            userInfo = AddressUtil.getUpdateUserInfo(address)
            refreshReceiver()
        }
    }

    override fun onBundleChanged(option: String, bundle: Bundle?) {
        var bundle: Bundle? = bundle
        // A null bundle is replaced by an empty one, so the getters below return their defaults
        // instead of throwing.
        if (bundle == null) {
            bundle = Bundle()
        }
        when (option) {
            // 提交订单
            "modify_17" -> {
                // The submit click is tracked before the network check. When offline, nothing is
                // submitted and the submit button stays clickable.
                onClickEventWithPageId("Neworder_Submit", buildTrackParams(false).toString(), FillOrderHelper.buildOrderParams(currentOrder, getPageParam()), "SettleAccounts_OrderNew")
                if (currentOrder != null && NetUtils.isNetworkAvailable()) {
                    (getFloorView() as OrderSummaryView).setSubmitClickable(false)
                    post((getFloorView() as OrderSummaryView).getEnableRunnable(), 3000)
                    submitOrder()
                }
            }
            "modify_18" -> getPresenter().onSubmitSuccess()
            "modify_19" -> getPresenter().onSubmitSuccess()
            "modify_3002" -> {
                val checked = bundle.getBoolean("isChecked")
                val jdBeanCount = bundle.getDouble("JDBeanCount")
                // Passes the checkbox state and count from the bundle; a missing count reads as
                // 0.0.
                getPresenter().useJdBean(checked, jdBeanCount)
            }
            "modify_3004" -> {
                val skuInfo = bundle.getParcelableArrayList<Parcelable>("skuList")
                val packGift = bundle.getParcelableArrayList<Parcelable>("packList")
                // The sku and pack lists may be null when the bundle lacks them; the presenter
                // receives them as they are.
                getPresenter().modifyProducts(this@NewFillOrderActivity, skuInfo, packGift)
            }
            "modify_3005" -> {
                hideSoftInput()
                // Hides the keyboard and asks for a result toast before reloading the invoice, so
                // showStatusToast reports this save.
                showInvoiceSaveToast = true
                getPresenter().loadInvoice()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, it: Intent?) {
        Log.d(TAG, "resultCode -->> $resultCode")
        super.onActivityResult(requestCode, resultCode, it)

        // Request code 8215 only reloads order info and skips all result handling below.
        if (8215 == requestCode) {
            Log.d(TAG, "JDPLUS_REQUEST_CODE 返回结算刷新")
            getPresenter().loadOrderInfo()
            return
        }
        // Request 1101 with result 1000 stores the gift sender's name, mobile and id, then saves
        // the receiver. Submit is disabled first, because setFloorLoading(false) turns it off.
        if (1101 == requestCode && 1000 == resultCode && it != null) {
            val result = it.getParcelableExtra<UserInfo>(UserInfo::class.java.simpleName)
            if (result != null && result.userAddress != null) {
                val userAddress = result.userAddress
                currentOrder.newCurrentOrderAddress.giftSenderConsigneeName = userAddress.name
                currentOrder.newCurrentOrderAddress.giftSenderConsigneeMobile = userAddress.mobile
                currentOrder.setSenderId(userAddress.id.toString())
                setFloorLoading(false)
                refreshReceiver()
            }
            return
        }
        if (it != null) {
            try {
                // Any UserInfo in the result replaces the current receiver before the result code
                // is checked. Read errors are ignored.
                val result = it.getParcelableExtra<UserInfo>(UserInfo::class.java.simpleName)
                if (result != null) {
                    userInfo = result
                }
            } catch (e: Exception) {
            }
        }

        when (resultCode) {
            // Result 3 stores returned shipment SKUs when present and marks a second save. The
            // returned paymentId defaults to -1 when missing, then shipment is saved.
            3 -> {
                setFloorLoading(false)
                addressUpdateType = 0
                val shipmentSkus = it!!.getStringExtra("shipmentSkus")
                if (!TextUtils.isEmpty(shipmentSkus)) {
                    currentOrder.globalJSON.put("shipmentSkus", shipmentSkus)
                }
                currentOrder.isSecondSave = true
                val payId = it.getIntExtra("paymentId", -1)
                currentOrder.newCurrentOrderPayShipMap.payment.paymentId = payId
                getPresenter().saveShipment()
            }
            4 -> {
                setFloorLoading(false)
                addressUpdateType = 0
                // Result 4 copies the returned invoice model into the order, then copies the
                // listed invoice fields one by one. It reloads the invoice without a toast.
                val invoiceOrder = it!!.getSerializableExtra("ExtraNewCurrentOrder") as NewCurrentOrder
                currentOrder.parseNewModelForInvoicePage(invoiceOrder)
                val invoice = currentOrder.newCurrentOrderInvoice
                invoice.companyAddress = invoiceOrder.newCurrentOrderInvoice.companyAddress
                invoice.isCanReduceTax = invoiceOrder.newCurrentOrderInvoice.isCanReduceTax
                invoice.officeType = invoiceOrder.newCurrentOrderInvoice.officeType
                invoice.branchId = invoiceOrder.newCurrentOrderInvoice.branchId
                invoice.invoiceCode = invoiceOrder.newCurrentOrderInvoice.invoiceCode
                invoice.postCode = invoiceOrder.newCurrentOrderInvoice.postCode
                invoice.email = invoiceOrder.newCurrentOrderInvoice.email
                showInvoiceSaveToast = false
                getPresenter().loadInvoice()
            }
            5 -> getPresenter().loadPromotions()
            7 -> {
                setFloorLoading(false)
                // Result 7 copies password state only when isReSetPassWord is set, then merges the
                // coupon and gift-card page's order data and reloads coupons.
                val newCurrentOrder = it!!.getSerializableExtra("ExtraNewCurrentOrder") as NewCurrentOrder
                if (it.getBooleanExtra("isReSetPassWord", false)) {
                    currentOrder.setIsOpenPaymentPassword(newCurrentOrder.getIsOpenPaymentPassword())
                    currentOrder.isShortPwd = newCurrentOrder.isShortPwd
                    currentOrder.inputPasswordExplain = newCurrentOrder.inputPasswordExplain
                }
                currentOrder.parseNewModelForYouHuiLipinPage(newCurrentOrder)
                getPresenter().loadCoupons()
            }
            // Result 9 reloads only when the returned intent asks for it with needRefresh.
            9 -> if (it != null && it.getBooleanExtra("needRefresh", false)) {
                getPresenter().loadOrderInfo()
            }
            20 -> {
                // Result 20 updates the returned commodity's promotion, builds pack and gift
                // summaries for the same quantity and id, and sends them to the presenter.
                val orderCommodity = it!!.getSerializableExtra("OrderItem") as OrderCommodity
                val promotionId = it.getLongExtra("promotionId", 0L)
                SettlementHelper.updatePromotion(orderCommodity, orderCommodity.num_int, promotionId)
                val packGiftSummaries = JumpHelper.buildPackGiftSummaries(orderCommodity, orderCommodity.num_int, promotionId)
                getPresenter().changePromotion(this@NewFillOrderActivity, null, packGiftSummaries)
            }
            // Result 106 resets the product info and saves the receiver. Errors are swallowed.
            106 -> try {
                getPresenter().setProductInfo(intentParams.productInfo)
                refreshReceiver()
            } catch (e: Exception) {
            }
            1000 -> {
                val addressId: Int
                if (it != null) {
                    // Result 1000 takes the update type and address id from the intent, or 0 for
                    // both without one. The id is written only after refreshReceiver runs, and an
                    // id of 0 is ignored.
                    addressUpdateType = it.getIntExtra("retract_dialog_update_address", 0)
                    addressId = it.getIntExtra("addressId", 0)
                } else {
                    addressUpdateType = 0
                    addressId = 0
                }
                Log.d(TAG, "onActivityResult() addressId = $addressId")
                setFloorLoading(false)
                refreshReceiver()
                if (addressId != 0) {
                    currentOrder.newCurrentOrderAddress.id = addressId
                }
            }
            1202 -> {
                // Result 1202 reads the payment type from the "value" bundle and passes it to
                // selectPaymentCode. A missing type string throws.
                val paymentExtra: Bundle? = it!!.getBundleExtra("value")
                if (paymentExtra != null) {
                    selectPaymentCode(paymentExtra.getString("type")!!)
                }
            }
        }
    }

    /**
     * 选择货到付款(COD)或在线支付并刷新订单
     */
    private fun selectPaymentCode(code: String) {
        // "COD" maps to payment type 1 and every other code to 4. The id and its text form are
        // then set on the order, as in onPaymentType.
        paymentType = if (code == "COD") {
            1
        } else {
            4
        }
        currentOrder.newCurrentOrderPayShipMap.payment.paymentId = paymentType
        currentOrder.newCurrentOrderPayShipMap.payment.paymentCode = "" + paymentType
        getPresenter().addPayListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The transparent status bar flag must be set before super.onCreate, which is where the
        // base class reads it.
        statusBarTransparentEnable = true
        super.onCreate(savedInstanceState)

        // busKey is created before the floor data below is keyed with it, and the presenter is
        // attached to this view before anything else uses it.
        busKey = FloorTools.createKey()
        getPresenter().attachUI(this)
        mHttpGroupWithNPS = HttpGroupWithNPS(this, httpGroupaAsynPool,
            NewFillOrderActivity::class.java.simpleName, "", false)
        context = this

        // Resets two process-wide price constants to "0" each time the page is created.
        Constants.dYTotalPrice = "0"
        Constants.dYDeliveryServiceDetailPrice = "0"

        exceptionLayout = findViewById(R.id.ea)
        exceptionButton = findViewById(R.id.ge)
        exceptionTitle = findViewById(R.id.eb)
        exceptionMessage = findViewById(R.id.ec)

        floorRecycler = findViewById(R.id.n9)
        val manager = FloorLinearLayoutManager(this)
        manager.setOrientation(RecyclerView.VERTICAL)
        floorRecycler.setLayoutManager(manager)

        titleContainer = findViewById(R.id.g8)
        val title = JdThemeTitle(this@NewFillOrderActivity)
        titleBar = title
        title.setModuleId("TRADE")
        title.setCustomOpen(true)
        title.setStatusBarHint(true)
        titleContainer.addView(title)
        title.setTitleText(R.string.ee)
        title.setLeft1DrawableId("back")
        // The title's back icon gets a RetryClickListener for this activity. loadTheme runs after
        // the title is in its container.
        title.setLeftIv1ClickListener(RetryClickListener(this@NewFillOrderActivity))
        title.loadTheme()

        initNoticeView()
        initFloorViews()
        // 地址变更提示
        tipLayout = findViewById(R.id.g9)
        tipText = findViewById(R.id.g7)
        mainContainer = findViewById(R.id.h7)
        // Submit starts disabled. showAllPage enables it once floors are shown and the address is
        // not locked.
        setFloorLoading(false)
        resizeLayout = findViewById(R.id.e8)
        resizeLayout.setSoftInputListener(softInputListener)
        // Registers with EventBus only once, so a repeated register cannot throw. onDestroy
        // unregisters the same way.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Fixed request timeout in milliseconds, exposed through getRequestTimeout.
        requestTimeout = 3000
        val intent = intent
        // intentParams and flowController are assigned here. No earlier statement in onCreate
        // reads them, and both are lateinit.
        val routeParams = FillOrderIntentParams(intent)
        intentParams = routeParams
        flowController = FillOrderCallbacksImpl(this, routeParams.isO2O)
        sourceType = intent.getIntExtra("sourceType", 0)
        currentOrder.mSourceType = intent.getIntExtra("sourceType", 0)
        currentOrder.setIsRegularBuy(intentParams.isRegularBuy)
        currentOrder.servicePlusIds = intentParams.servicePlusIds

        invoiceParams.giftbuy = intentParams.giftbuy
        invoiceParams.mIsYYS = intentParams.mIsYYS
        invoiceParams.solidCard = intentParams.solidCard
        invoiceParams.isIousBuy = intentParams.isIousBuy
        invoiceParams.isRegularBuy = intentParams.isRegularBuy

        currentOrder.setTimeOrderParam(intentParams.timeOrderParam)
        currentOrder.setIousBuy(intentParams.isIousBuy)
        currentOrder.cGiftPoolsId = intentParams.cGiftPoolsId
        currentOrder.deliveryId = intentParams.deliveryId
        currentOrder.otcSkuList = intentParams.mOTCSkuList
        currentOrder.miaoShaSkuList = intentParams.cartAllSelectedSkuids
        currentOrder.isGetMiaoSha = true
        currentOrder.setIsYYS(intentParams.mIsYYS)
        currentOrder.setIs170(intentParams.mIs170)
        currentOrder.setSolidCard(intentParams.solidCard)

        currentOrder.setWareId(intentParams.wareId)
        currentOrder.setWareNum(intentParams.wareNum)

        currentOrder.setIsPresale(intentParams.mIsPresale)
        currentOrder.setGiftbuy(intentParams.giftbuy)

        // Normal entry picks the cart string from the intent: gift purchase with a cart string,
        // then presale product, then the plain cart string. Deep-link or easy-buy entry builds a
        // CartAdd from ware, delivery, gift and yb data instead.
        if (!intentParams.isFromDeepLink && !intentParams.isEasyBuy()) {
            if (intentParams.giftbuy && !TextUtils.isEmpty(intentParams.getCartStr())) {
                currentOrder.setCartStr(intentParams.getCartStr())
            } else if (intentParams.mIsPresale) {
                currentOrder.setCartStr(intentParams.mPresaleProduct)
            } else {
                currentOrder.setCartStr(intentParams.getCartStr())
            }
        } else {
            if (intentParams.isFromDeepLink) {
                currentOrder.setCartStr(intentParams.cartStr)
                currentOrder.setIsOpenApp(true)
            }
            val cartAdd = CartAdd()
            cartAdd.wareId = intentParams.wareId
            cartAdd.wareNum = "" + intentParams.wareNum
            cartAdd.deliveryItemId = intentParams.deliveryId
            cartAdd.giftIds = intentParams.giftIds
            cartAdd.ybList = intentParams.ybList
            currentOrder.cartAdd = cartAdd
        }
        currentOrder.setIsInternational(intentParams.isSpecial)
        currentOrder.setIsImmediateOrder(intentParams.isImmediatelyBuy)

        currentOrder.isShareBuy = intentParams.isShareBuy
        // Share buy also sets share parameters and replaces cartAdd with a ware-only CartAdd.
        if (currentOrder.isShareBuy) {
            currentOrder.setShareBuyParamInfo(intentParams.shareBuyParamInfo)
            val cartAdd = CartAdd()
            cartAdd.wareId = intentParams.wareId
            cartAdd.wareNum = "" + intentParams.wareNum
            currentOrder.cartAdd = cartAdd
        }
        // Immediate buy runs last and overwrites any earlier cart string with the SKU JSON built
        // from the order.
        if (intentParams.isImmediatelyBuy) {
            val immediatelyCartStr: JSONObject = OrderUtil.buildWareSkuJson(currentOrder)
            currentOrder.setCartStr(immediatelyCartStr.toString())
        }

        val fillOrderPresenter = getPresenter()
        val httpGroup: HttpGroup = httpGroupWithNPSGroup
        // The presenter is set up with the order and then given it again through setOrder before
        // the saveState observer is attached.
        fillOrderPresenter.init(this@NewFillOrderActivity, httpGroup, intentParams.productInfo, currentOrder, intentParams)
        getPresenter().setOrder(currentOrder)
        getPresenter().saveState.observe(this@NewFillOrderActivity, SaveStateObserver(this@NewFillOrderActivity))
        // The bottom bar starts hidden. onOrderLoaded shows it once a filled order arrives.
        postFloorVisibility(View.GONE)
        setUseBasePV(false)
        attachListener(this)
        setNoticeDialogListener(NoticeActionListener(this))
        val floorManager: FloorManager = FillOrderFloorRegistry.floorManager
        // Floor data keyed by busKey is built before the adapter that shows it. The template
        // creator is set after the adapter is attached to the list.
        val data = NewFillOrderFloorData(busKey, "NewFillOrderActiviy")
        floorData = data
        val adapter = FillOrderFloorAdapter(this, data, floorRecycler)
        floorAdapter = adapter
        floorRecycler.setAdapter(adapter)
        floorConverter = FillOrderFloorBuilder()
        (floorAdapter as FloorRecyclerViewAdapter).setFloorTemplateCreator(NewFillOrderFloorTemplateCreator())
        registerTitleThemeChangeEvent()
    }

    override fun onDestroy() {
        // Clears settlement function ids, removes the finish and hide-tip runnables, unregisters
        // from EventBus, stops location updates and removes the theme listener.
        super.onDestroy()
        SettlementUtil.clearAllFunctionId()
        val handler: Handler? = getHandler()
        if (handler != null) {
            handler.removeCallbacks(finishTask)
            val runnable = hideTipTask
            if (runnable != null) {
                handler.removeCallbacks(runnable)
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        getPresenter().removeLocationListener()

        unRegisterTitleThemeChangeEvent()
    }

    /**
     * 获取自提点信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(a: BaseEvent) {
        // Only getPickUpData events are handled. They ask the presenter for the last location
        // before fetching a route.
        if ("getPickUpData" == a.type) {
            getPresenter().requestLastLocation(context, object : ApiCallback<Any?> {
                override fun onFailure(obj: JDJSONObject?) {
                    // Failure shows the callback object as toast text.
                    JDToast.makeText(context, obj.toString(), 1).show()
                }

                override fun onSuccess(o: Any?) {
                    val lng = o as JDLatLng
                    // The route request pairs the device's "latitude,longitude" with the event
                    // bundle's "Latitude" string and reports to a GisDirectListener.
                    val latLng = String.format("%s,%s", lng.latitude, lng.longitude)
                    val latitude = a.getBundle().getString("Latitude")
                    val listener = GisDirectListener(this@NewFillOrderActivity)
                    GisDirectApi.fetchRoute(latLng, latitude, listener)
                }
            })
        }
    }

    override fun onKeyDown(keyCode: Int, v: KeyEvent?): Boolean {
        Log.d(TAG, "keyCode -->> $keyCode")
        // Back goes to handleBackPressed and super.onKeyDown is skipped. Every other key is passed
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPressed()
            return false
        }
        return super.onKeyDown(keyCode, v)
    }

    override fun onPause() {
        val httpGroup: HttpGroupWithNPS? = mHttpGroupWithNPS
        // Network requests pause and resume with the activity. The null checks cover an HTTP group
        // that was never created.
        httpGroup?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val httpGroup: HttpGroupWithNPS? = mHttpGroupWithNPS
        httpGroup?.onResume()
    }

    fun registerTitleThemeChangeEvent() {
        // The listener is kept in themeChangeListener so unRegisterTitleThemeChangeEvent can
        // remove the same instance. The "TRADE" id matches the title's module id set in onCreate.
        val listener = object : IThemeChangeListener {
            override fun onThemeChange(changed: Boolean, moduleId: String?) {
                titleBar?.notifyChange()
            }
        }
        themeChangeListener = listener
        ThemeTitleHelper.setThemeTitleChangeListener("TRADE", listener)
    }

    fun unRegisterTitleThemeChangeEvent() {
        // Does nothing when registerTitleThemeChangeEvent never ran.
        val listener = themeChangeListener
        if (listener != null) {
            ThemeTitleHelper.removeThemeTitleChangeListener(listener)
        }
    }

    fun getRequestTimeout(): Int = requestTimeout

    companion object {
        @JvmField
        val TAG: String = NewFillOrderActivity::class.java.simpleName

        @JvmField
        var atmosphere: Boolean = false

        @JvmField
        var atmosphereType: String? = null

        /**
         * 上报订单自动参数，仅上报一次
         */
        @JvmStatic
        fun trackAutoParams(activity: NewFillOrderActivity) {
            // Sends the automatic order parameters once per activity. It waits until orderLoaded
            // is true and sets autoParamsTracked before building anything.
            try {
                if (!activity.autoParamsTracked && activity.orderLoaded) {
                    activity.autoParamsTracked = true

                    val orderCommodityArrayList = OrderCommodityFilter.filterValid(activity.currentOrder.orderCommodityArrayList)
                    val productNum = if (orderCommodityArrayList.size > 0) orderCommodityArrayList.size else 0
                    val productInfo = activity.intentParams.productInfo
                    // checkedWareNum is converted with toInt here. buildTrackParams uses it
                    // directly.
                    val wareNum = if (productInfo != null) productInfo.checkedWareNum.toInt() else 0
                    val availableCouponNum = activity.currentOrder.couponInfos.availableNum
                    val presale = if (activity.currentOrder.getIsPresale()) "1" else "0"
                    val promotionFlag = if (FillOrderHelper.isPaymentTypeAvailable(activity.currentOrder)) "1" else "0"
                    // Builds the same SKU, delivery, price and shipping sections as
                    // buildTrackParams, without the payment-method and properties fields.
                    val f = FillOrderHelper.putSkuInfo(productNum, wareNum, availableCouponNum, presale, promotionFlag)

                    // 付款方式
                    val paymentType = activity.currentOrder.idPaymentType
                    val paymentInfo = FillOrderHelper.getShipmentType(activity.currentOrder)
                    val reduceTaxName = activity.currentOrder.newCurrentOrderInvoice.reduceTaxName
                    val useTicket = if (TextUtils.isEmpty(reduceTaxName)) "" else reduceTaxName
                    val useVoucherInfo = if (FillOrderHelper.isJdBeanShown(activity.currentOrder)) "1" else "0"
                    FillOrderHelper.putDeliveryInfo(f, paymentType, paymentInfo, useTicket, useVoucherInfo,
                        FillOrderHelper.getJdBeanCount(activity.currentOrder.currJdbean))

                    val commodityPrice = activity.currentOrder.newCurrentOrderVirtualPay.CommodityPrice
                    val pInfo = FillOrderHelper.getPriceSummary(activity.currentOrder)
                    FillOrderHelper.putPriceInfo(f, commodityPrice, pInfo["totalDiscount"] as Int,
                        activity.currentOrder.discountAmount,
                        FillOrderHelper.getUsedJdBeanAmount(activity.currentOrder.currJdbean), pInfo["yunfeiFLag"] as Int)

                    val shipping = pInfo["yunfeiValue"] as Int
                    val goodsValue = "" + pInfo["goodsValue"]
                    val skuGlobalInfo = activity.currentOrder.skuGlobalInfo
                    val hasGlobal =
                        if (skuGlobalInfo != null && (skuGlobalInfo.allGlobal || skuGlobalInfo.partGlobal)) "1" else "0"
                    val contentId = FillOrderHelper.joinCommodityIds(orderCommodityArrayList)
                    val jdBeansCount = "" + activity.currentOrder.expectedBeans
                    FillOrderHelper.putShippingInfo(f, shipping, goodsValue, hasGlobal, activity.sourceType, contentId, jdBeansCount)

                    val venderCount = "" + FillOrderHelper.getCommodityCount(activity.currentOrder)
                    try {
                        f.put("venderCount", venderCount)
                    } catch (ex: Exception) {
                        if (com.weltetia.corelib.utils.Log.D) {
                            ex.printStackTrace()
                        }
                    }

                    // User info is always added here, unlike buildTrackParams, which adds it only
                    // for the payload built by submitOrder.
                    val noAddress = if (activity.currentOrder.addreList.size == 0) "1" else "0"
                    val order = activity.currentOrder
                    FillOrderHelper.putUserInfo(f, noAddress, order.isNewUser,
                        if (order.installmentEntity != null) "1" else "0")

                    val atmosphereFlag = if (atmosphere) "1" else "0"
                    val type = atmosphereType
                    try {
                        f.put("atmosphere", atmosphereFlag)
                        f.put("atmosphereType", type)
                    } catch (ex: Exception) {
                        if (com.weltetia.corelib.utils.Log.D) {
                            ex.printStackTrace()
                        }
                    }

                    f.put("mixPayment", if (activity.currentOrder.isMixedPaymentNew()) "1" else "0")
                    f.put("E-voucher", if (!activity.currentOrder.hasXndzq()) "0" else "1")

                    // Reported as a click event. The serialized payload is the value and the order
                    // id with its type is the page parameter.
                    activity.onClickEventWithPageId("Neworder_Param_Auto", f.toString(),
                        FillOrderHelper.buildOrderIdWithType(activity.currentOrder), "SettleAccounts_OrderNew")
                }
            } catch (e: Exception) {
                // Any failure prints its stack trace. autoParamsTracked may already be true by
                // then, so there is no retry.
                e.printStackTrace()
            }
        }

        /**
         * 展示异常页面
         */
        @JvmStatic
        fun showExceptionData(activity: NewFillOrderActivity) {
            // exceptionButton "1" selects R.string.y, while "2" or an empty value selects
            // R.string.u. Any other value leaves the button text as it was.
            val exceptionBtn = activity.currentOrder.exceptionButton
            if (!TextUtils.isEmpty(exceptionBtn)) {
                if ("1" == exceptionBtn) {
                    activity.exceptionButton.text = activity.resources.getString(R.string.y)
                } else if ("2" == exceptionBtn) {
                    activity.exceptionButton.text = activity.resources.getString(R.string.u)
                }
            } else {
                activity.exceptionButton.text = activity.resources.getString(R.string.u)
            }

            // 异常文案格式：标题;描述
            val exceptionMsg = activity.currentOrder.exceptionMsg
            if (!TextUtils.isEmpty(exceptionMsg)) {
                // The message must split into exactly two parts after trailing empty parts are
                // dropped. "A;B" sets title A and message B. "A;" becomes ["A"], and "A;B;C" has
                // three parts, so both fall back to R.string.v and R.string.w.
                val exceptionMsgArr = exceptionMsg.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (exceptionMsgArr.size == 2) {
                    activity.exceptionTitle.text = exceptionMsgArr[0]
                    activity.exceptionMessage.text = exceptionMsgArr[1]
                } else {
                    activity.exceptionTitle.text = activity.resources.getString(R.string.v)
                    activity.exceptionMessage.text = activity.resources.getString(R.string.w)
                }
            } else {
                activity.exceptionTitle.text = activity.resources.getString(R.string.v)
                activity.exceptionMessage.text = activity.resources.getString(R.string.w)
            }

            // Shows the exception layout and hides the main container and the bottom bar, all
            // through posted calls.
            activity.setViewVisibility(activity.exceptionLayout, View.VISIBLE)
            activity.setViewVisibility(activity.mainContainer, View.GONE)
            activity.postFloorVisibility(View.GONE)

            val button: Button? = activity.exceptionButton
            if (button != null) {
                val text = button.text
                if (!TextUtils.isEmpty(text)) {
                    // The click listener receives the button text, so what a tap does depends on
                    // the label chosen above. A button with empty text gets no listener.
                    activity.exceptionButton.setOnClickListener(ActionDialogClickListener(activity, text))
                }
            }
        }

        /**
         * 订单数据刷新
         */
        @JvmStatic
        fun refreshFloors(activity: NewFillOrderActivity, order: NewCurrentOrder?) {
            // Updates floor states in place from the order and redraws. Nothing happens before the
            // builder and adapter exist or when the order is null.
            val converter = activity.floorConverter
            if (converter != null && activity.floorAdapter != null && order != null) {
                converter.updateFloorsState(order)
                (activity.floorAdapter as FloorRecyclerViewAdapter).updateFloors()
            }
        }

        /**
         * 底部栏显示/隐藏
         */
        @JvmStatic
        fun setBottomVisibility(activity: NewFillOrderActivity, visible: Int) {
            // Posted FloorIndexTask, so bottom-bar changes run in the order they were requested.
            activity.post(FloorIndexTask(activity, visible))
        }

        /**
         * 主容器显示/隐藏
         */
        @JvmStatic
        fun setMainContainerVisibility(activity: NewFillOrderActivity, visibility: Int) {
            // Posted through setViewVisibility. mainContainer is lateinit and is assigned in
            // onCreate.
            activity.setViewVisibility(activity.mainContainer, visibility)
        }

        /**
         * 展示订单页面
         */
        @JvmStatic
        fun showAllPage(activity: NewFillOrderActivity, order: NewCurrentOrder?, enableAddressEdit: Boolean) {
            // Returns without any change when address editing is disabled or no order was given.
            // An empty last-order result shows the empty-info state instead of floors.
            if (!enableAddressEdit || activity.currentOrder == null || order == null) {
                return
            }
            if (order.isEmptyLastOderInfo) {
                (activity.flowController as FillOrderCallbacksImpl).showEmptyOrderInfo()
                return
            }
            // 首次展示时带入默认地址
            if (activity.firstAddressApply) {
                val global = activity.defaultAddress
                (activity.flowController as FillOrderCallbacksImpl).applyAddress(global)
                activity.firstAddressApply = false
            } else {
                (activity.flowController as FillOrderCallbacksImpl).applyAddress(null)
            }
            val orderAddress = order.newCurrentOrderAddress
            // An address without an order address, or with province id 0, counts as empty. The
            // result is stored on the order and used for the default-address load at the end.
            val emptyAddress = orderAddress == null || orderAddress.idProvince.toInt() == 0
            order.isEmptyAddr = emptyAddress

            val tag = TAG
            Log.d(tag, "  -->> showAllPage()")
            if (activity.currentOrder != null) {
                // Launch flags for gift purchase, solid card and installment buy are applied to
                // currentOrder again on every display. Gift purchases also set the product count.
                activity.currentOrder.setGiftbuy(activity.intentParams.giftbuy)
                activity.currentOrder.setSolidCard(activity.intentParams.solidCard)
                activity.currentOrder.setIousBuy(activity.intentParams.isIousBuy)
                val params = activity.intentParams
                if (params.giftbuy) {
                    activity.currentOrder.setProductsNumber(params.giftCount)
                }
                // userInfo is refreshed from the order, so later receiver checks start from what
                // is shown on the page.
                activity.userInfo = activity.currentOrder.toOldModelForUserInfo()
                val converter = activity.floorConverter
                if (converter != null && activity.floorAdapter != null) {
                    val floorOrder = activity.currentOrder
                    if (floorOrder != null) {
                        // Floors are built first. Country codes that arrived before the presale
                        // phone floor existed are then applied to it.
                        val floors = converter.buildFloors(floorOrder, activity.floorActionListener)
                        // Country codes that came before the presale phone floor existed.
                        converter.getPresaleFinalPhoneFloor(floorOrder, activity.countryCodes)
                        val bottomOrder = activity.currentOrder
                        val bottomAddress = JumpHelper.appendPostCode(activity.context, bottomOrder.bottomNotify, bottomOrder.newCurrentOrderAddress)
                        // 底部地址栏高度传给楼层数据
                        activity.floorData!!.bottomAddressLayoutHeight = (activity.getFloorView() as OrderSummaryView).calcAddressHeight(bottomAddress)
                        (activity.floorAdapter as FloorRecyclerViewAdapter).showFloors(floors)
                        if (activity.isAddressEditLocked()) {
                            activity.setFloorLoading(false)
                        } else {
                            activity.setFloorLoading(true)
                        }
                        activity.updateFloorView(activity.currentOrder)
                        activity.updateHeaderFloor(activity.currentOrder)
                        // paymentType follows the order's payment id, so later selections start
                        // from the value shown on the page.
                        activity.paymentType = activity.currentOrder.idPaymentType
                        (activity.getFloorView() as OrderSummaryView).setRootVisibility(0)
                        if (activity.mainContainer.getVisibility() == View.GONE) {
                            activity.mainContainer.setVisibility(View.VISIBLE)
                        }
                        // The presenter is asked to refresh the default address only after floors
                        // and the bottom bar are in place.
                        activity.getPresenter().refreshDefaultAddress(activity.currentOrder)
                    }
                }

                val notifyMessage = activity.currentOrder.notifyMessage
                val functionId = activity.currentOrder.functionId
                // A non-empty notify message opens the notice dialog and sends a tracking click
                // with the notify text.
                if (!TextUtils.isEmpty(notifyMessage)) {
                    activity.showNoticeDialog(activity.currentOrder, functionId, NoticeBarClickListener(activity))
                    JDMtaUtils.onClickWithPageId(JdSdk.getInstance().applicationContext, "Neworder_Notice", tag,
                        JumpHelper.getNotifyText(activity.currentOrder.notifyInfos), "SettleAccounts_OrderNew")
                }

                // A non-empty otherMessage is shown by a posted ToastRunnable.
                if (!TextUtils.isEmpty(activity.currentOrder.otherMessage)) {
                    activity.post(ToastRunnable(activity))
                }

                // 地址变更导致价格或配送方式变化时展示提示
                val changeDsTypeOrPrice = activity.getFloorData().optBoolean("isShowAddressChangeDSTypeOrPrice")
                if (activity.getFloorData().optBoolean("isShowAddressChangePrice")) {
                    activity.tipText.text = activity.currentOrder.changeAreaMessage
                    activity.showTipBanner()
                } else if (changeDsTypeOrPrice) {
                    activity.tipText.text = activity.currentOrder.deliveryChangeMsg
                    activity.showTipBanner()
                }
            }

            // The address-update toast shows once. addressUpdateType is reset to 0 right after, so
            // the next display stays quiet.
            val updateType = activity.addressUpdateType
            if (updateType == 1001) {
                ToastUtils.shortToast(activity.resources.getString(R.string.f7))
            } else if (updateType == 1002) {
                ToastUtils.shortToast(activity.resources.getString(R.string.f8))
            }
            activity.addressUpdateType = 0

            // An empty address starts a default-address load unless this order came from a
            // saveConsigneeAddress call.
            if (emptyAddress && order.functionId != "saveConsigneeAddress") {
                activity.getPresenter().loadDefaultAddress(activity.currentOrder, activity.intentParams.isO2O)
            }
            // Ends by posting an order state update for currentOrder, so it runs after the posted
            // view changes above.
            activity.post(OrderStateUpdateTask(activity, activity.currentOrder))
        }

        /**
         * 隐藏地址变更提示
         */
        @JvmStatic
        fun hideTipBanner(activity: NewFillOrderActivity) {
            // The hide animation runs only when the banner has text and is not already GONE, so
            // repeated hide posts do nothing.
            if (!TextUtils.isEmpty(activity.tipText.text) && activity.tipLayout.getVisibility() != View.GONE) {
                val operatingAnim: Animation = AnimationUtils.loadAnimation(activity, R.anim.a)
                activity.tipLayout.setAnimation(operatingAnim)
                activity.tipLayout.setVisibility(View.GONE)
            }
        }

        /**
         * 处理支付楼层的操作
         */
        @JvmStatic
        fun handlePaymentAction(activity: NewFillOrderActivity, action: String, value: Any?, item: PaymentMethod.PaymentMethodItem1?) {
            when (action) {
                "create_mlp_info", "create_olp_info" -> {
                    // The payment user info goes through a JSON round trip, so the payment page
                    // gets its own object to edit.
                    val userInfo = activity.currentOrder.payInfoMap.userInfo
                    val userInfoCopy: PaymentMethod.UserInfoItem = JDJSONObject.parseObject(
                        JDJSONObject.toJSONString(userInfo), PaymentMethod.UserInfoItem::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("PaymentMethodItem", item!!.childItems)
                    bundle.putSerializable("UserInfo", userInfoCopy)
                    bundle.putString("PaymentBankCode", "")
                    bundle.putString("PaymentItemCode", item.itemCode)
                    val intent = Intent(activity, PaymentAdapterActivity::class.java)
                    // The new-account actions all open PaymentAdapterActivity with request code
                    // 1201. FragmentID 5 is used for MLP and OLP, 4 for CVS and 1 for a new CCP
                    // card.
                    intent.putExtra("FragmentID", 5)
                    intent.putExtras(bundle)
                    activity.startActivityForResult(intent, 1201)
                }
                "create_cvs_info" -> {
                    val userInfo = activity.currentOrder.payInfoMap.userInfo
                    val userInfoCopy: PaymentMethod.UserInfoItem = JDJSONObject.parseObject(
                        JDJSONObject.toJSONString(userInfo), PaymentMethod.UserInfoItem::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("PaymentMethodItem", item!!.childItems)
                    bundle.putSerializable("UserInfo", userInfoCopy)
                    val intent = Intent(activity, PaymentAdapterActivity::class.java)
                    intent.putExtra("FragmentID", 4)
                    intent.putExtras(bundle)
                    activity.startActivityForResult(intent, 1201)
                }
                "show_ist_info" -> {
                    val istCacheCard = value as PaymentMethod.ISTCacheCardItem
                    // 为缓存卡补充对应银行的分期数据
                    if (item!!.itemCode == "IST") {
                        for (child in item.childItems as ArrayList<PaymentMethod.PaymentMethodItem2>) {
                            val itemCode = child.itemCode
                            val cacheCard = istCacheCard.cacheCard
                            if (itemCode == cacheCard?.bankCode) {
                                istCacheCard.cacheCard.childItems = child.childItems
                            }
                        }
                    }
                    showIstCardDialog(activity, istCacheCard, activity.getPresenter())
                }
                "create_ccp_card" -> {
                    // The new-card page gets the SKU summary from buildPreOrderVo, an empty user
                    // info and no cached card. A page view with json "CCP" is sent first.
                    val preOrderVo = activity.buildPreOrderVo()
                    val bundle = Bundle()
                    bundle.putSerializable("PaymentMethodItem", item)
                    bundle.putSerializable("UserInfo", PaymentMethod.UserInfoItem())
                    bundle.putSerializable("PaymentOrderSKU", preOrderVo)
                    bundle.putSerializable("PaymentCacheCard", null)
                    val trackJson = JSONObject()
                    trackJson.put("json", "CCP")
                    JDMtaUtils.sendPagePv(activity, "SettleAccounts_OrderNew_AddCard", trackJson.toString(),
                        "SettleAccounts_OrderNew_AddCard", "")
                    val intent = Intent(activity, PaymentAdapterActivity::class.java)
                    intent.putExtra("FragmentID", 1)
                    intent.putExtras(bundle)
                    activity.startActivityForResult(intent, 1201)
                }
                "show_dolfin_defer" -> showDolfinPaymentDialog(activity, item!!,
                    activity.currentOrder.payInfoMap.cachePayment, activity.getPresenter())
                "show_payment_method" -> showPaymentMethodDialog(activity, activity.currentOrder.payInfoMap,
                    activity.buildPreOrderVo(), activity.getPresenter())
                "show_payment_ccp_info" -> showCcpCardDialog(activity, value as PaymentMethod.CCPCacheCardItem,
                    activity.buildPreOrderVo(), activity.getPresenter())
                else -> {}
            }
        }

        /**
         * 上报页面PV
         */
        @JvmStatic
        fun trackPageView(activity: NewFillOrderActivity, param: String?, pageId: String?) {
            // Sends the page view with the activity as page object and shop_id as the shop.
            // onOrderLoaded calls it once with the order parameters.
            JDMtaUtils.sendPagePv(activity, activity, param, pageId, activity.shop_id)
        }
    }
}
