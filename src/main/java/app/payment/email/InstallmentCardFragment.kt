/*
 * Shows one installment plan taken from a payment method and collects card details for it before
 * caching that choice. onViewCreated reads the method, user info, cached card and plan index from
 * the hosting activity's intent. It fills the amount and interest views from the selected child
 * item and embeds an AddCardInfoView, whose validity callback toggles the submit button. On
 * submit, focus goes to the first invalid field and the flow stops; otherwise a
 * SavePaymentCacheParams is built and passed to cachePaymentMethod with a PaymentResultCallback.
 * All view lookups go through getCachedView, whose map is cleared in onDestroyView.
 */
package app.payment.email

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.weltetia.cleanmvp.ui.BaseFragment
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.model.SavePaymentCacheParams
import com.weltetia.global.bundles.settlement.payment.partview.AddCardInfoView
import com.weltetia.global.bundles.settlement.payment.utils.request.cachePaymentMethod
import com.weltetia.global.sdk.ui.title.theme.JdThemeTitle
import com.weltetia.jdsdk.utils.FontsUtil

internal class InstallmentCardFragment : BaseFragment(){
	private lateinit var paymentMethodItem: PaymentMethod.PaymentMethodItem2
	private var userInfo: PaymentMethod.UserInfoItem? = null
	private var cacheCardItem: PaymentMethod.CacheCardItem? = null
	private lateinit var cardInfoView: AddCardInfoView
	private lateinit var installmentItem: PaymentMethod.PaymentMethodItem3
	/**
	 * Stays -1 until read from the intent, and -1 is also the default when the extra is absent.
	 */
	private var installmentIndex = -1
	override fun onViewCreated(view: View, savedInstanceState: Bundle?){
		super.onViewCreated(view, savedInstanceState)
		// Any Throwable from reading extras or indexing childItems is only printed, so execution
		// goes on to build the title and the views.
		try{
			paymentMethodItem = thisActivity.intent.getSerializableExtra("PaymentMethodItem") as PaymentMethod.PaymentMethodItem2
			userInfo = thisActivity.intent.getSerializableExtra("UserInfo") as PaymentMethod.UserInfoItem?
			cacheCardItem = thisActivity.intent.getSerializableExtra("PaymentCacheCard") as PaymentMethod.CacheCardItem?
			installmentIndex = thisActivity.intent.getIntExtra("installmentIndex", -1)
			// The index picks the plan among the method's child items; for example, index 2
			// selects the third child item.
			installmentItem = paymentMethodItem.childItems[installmentIndex]
		}catch(e:Throwable){
			e.printStackTrace()
		}
		val title = JdThemeTitle(thisActivity)
		title.setModuleId("TRADE")
		title.setCustomOpen(true)
		title.setStatusBarHint(true)
		title.setTitleText(getString(R.string.bx))
		title.setLeft1DrawableId("back")
		title.setLeftIv1ClickListener { thisActivity.finish() }
		title.loadTheme()
		(getCachedView(R.id.e) as FrameLayout).addView(title)
		//初始化view
		(getCachedView(R.id.n5) as TextView).text = installmentItem.cusTotalAmount.stripTrailingZeros().toPlainString()//小计
		(getCachedView(R.id.n3) as TextView).text = installmentItem.periodCusTotalAmount.stripTrailingZeros().toPlainString()//付款计划
		(getCachedView(R.id.n1) as TextView).text = StringBuilder().append("x ")
			.append(installmentItem.itemCode)
			.append(' ').append(context?.getString(R.string.bi)).toString()
		// Only the integer part is compared, so 0.50 also gives 0: the amount view is hidden and
		// mw shows the other label.
		if(installmentItem.periodCusInterestAmount.toInt()==0){
			(getCachedView(R.id.mx) as TextView).visibility = View.GONE
			(getCachedView(R.id.my) as TextView).visibility = View.VISIBLE
			(getCachedView(R.id.mw) as TextView).text = context?.getString(R.string.b_)
		}else{
			(getCachedView(R.id.my) as TextView).text = installmentItem.periodCusInterestAmount.stripTrailingZeros().toPlainString()
			(getCachedView(R.id.mx) as TextView).visibility = View.VISIBLE
			(getCachedView(R.id.my) as TextView).visibility = View.VISIBLE
			(getCachedView(R.id.mw) as TextView).text = context?.getString(R.string.bc)
		}
		FontsUtil.changeTextFont(getCachedView(R.id.n5) as TextView,4097)//小计 数字字体
		FontsUtil.changeTextFont(getCachedView(R.id.n3) as TextView,4097)//付款计划 数字字体
		FontsUtil.changeTextFont(getCachedView(R.id.my) as TextView,4099)//利息 数字字体
		//AddCardInfoView
		cardInfoView = AddCardInfoView(thisActivity,null,0)
		// With no cached card, binding defaults to NEW_CARD with an empty uuid.
		var bindCardInfo = Pair<String,String>("NEW_CARD","")
		if(cacheCardItem!=null){
			// A missing full card wins over expiry: fullCardFlag false with expireCardFlag true
			// maps to NO_FULL_CARD.
			bindCardInfo = Pair(
				if(!cacheCardItem!!.fullCardFlag) "NO_FULL_CARD" else if(cacheCardItem!!.expireCardFlag) "CARD_EXPIRED" else "NEW_CARD",
				cacheCardItem!!.innerUuid?:""
			)
		}
		cardInfoView.setBindCardInfo(bindCardInfo.first,bindCardInfo.second,paymentMethodItem.itemCode?:"")
		(getCachedView(R.id.n0) as FrameLayout).addView(cardInfoView)
		// The submit button starts inactive and is activated only while the card view reports
		// valid input.
		cardInfoView.setValidityCallback{ (getCachedView(R.id.ra) as Button).isActivated = it }
		//提交按钮
		(getCachedView(R.id.ra) as Button).isActivated = false
		(getCachedView(R.id.ra) as Button).setOnClickListener{
			(cardInfoView.findCachedViewById(R.id.aj) as TextInputLayout).editText?.clearFocus()
			// Returning from the lambda ends this click, so no cache request is sent while any
			// field is invalid.
			cardInfoView.getFirstInvalidField()?.let{
				it.requestFocus()
				return@setOnClickListener
			}
			//CacheCard
			val cacheParam = SavePaymentCacheParams()
			cacheParam.userInfo = userInfo
			val cachePayment = SavePaymentCacheParams.CachePaymentItem()
			cachePayment.firstItemCode = "IST"
			val istCache = PaymentMethod.ISTCacheCardItem()
			val cacheCard = cardInfoView.buildCacheCardItem()
			// Applies the same precedence as the bind info above, starting from NEW_CARD and
			// copying the cached card's innerUuid; bankCode comes from the payment method's
			// itemCode.
			cacheCard.apply{
				bindCardType = "NEW_CARD"
				cacheCardItem?.let{
					innerUuid = it.innerUuid
					bindCardType = if(!cacheCardItem!!.fullCardFlag) "NO_FULL_CARD" else if(cacheCardItem!!.expireCardFlag) "CARD_EXPIRED" else bindCardType
				}
				bankCode = paymentMethodItem.itemCode
			}
			istCache.cacheCard = cacheCard
			istCache.periodAmount = installmentItem.periodAmount//期数 x 分期付金额
			// The plan's itemCode serves as the period count, the same value shown after "x " in
			// the plan view.
			istCache.periodNum = installmentItem.itemCode//期数
			istCache.periodCusInterestAmount = installmentItem.periodCusInterestAmount//每期收费利息
			istCache.periodCusTotalAmount = installmentItem.periodCusTotalAmount//每期计划付款金额
			istCache.cusTotalAmount = installmentItem.cusTotalAmount//小计金额
			istCache.periodInterestPayer = installmentItem.periodInterestPayer//付息方
			cachePayment.istCacheCard = istCache
			cacheParam.cachePayment = cachePayment
			//提交
			cachePaymentMethod(cacheParam,PaymentResultCallback(this,cacheParam))
		}
	};//...ViewCreated;
	/**
	 * Inflated without a parent; onViewCreated then adds the title and card views into its
	 * containers.
	 */
	override fun onCreateViews(inflater: LayoutInflater,savedInstanceState: Bundle?):View{
		return inflater.inflate(R.layout.cc,null,false)
	};//...onCreateViews;
	override fun onDestroyView(){
		super.onDestroyView()
		// Drops references to the destroyed view hierarchy, so a recreated view is looked up
		// afresh.
		viewCache.clear()
	};//...onDestroyView;
	@JvmField
	var viewCache: MutableMap<Int,View> = LinkedHashMap()
	/**
	 * Each id is looked up once and then remembered. When the fragment has no view or the id isn't
	 * found, it returns null and caches nothing, and the callers' as casts would then throw.
	 */
	fun getCachedView(resId:Int):View?{
		var cachedView = viewCache[resId]
		if(cachedView == null){
			cachedView = view?.findViewById(resId) ?: return null
			viewCache[resId] = cachedView
		}
		return cachedView
	};//...getCachedView;
	/**
	 * Always returns false, so no key event is consumed here.
	 */
	override fun onKeyDown(keyCode: Int,event: KeyEvent?):Boolean{
		return false
	};//...onKeyDown;
}
