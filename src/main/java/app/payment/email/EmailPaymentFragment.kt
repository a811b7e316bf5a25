/*
 * Shows an email entry screen beside two grids of payment methods, both read from the hosting
 * activity's intent. onViewCreated builds the title bar and grids, then initPaymentData fills
 * them, prefills the email and wires the submit button. submitEmail validates the address, copies
 * it into the shared userInfo and sends a CVS cache request. Its CvsSaveCallback reads email and
 * userInfo back through the internal getters. Views are looked up through findCachedView, which
 * memoizes them by id until onDestroyView clears the cache.
 */
package app.payment.email

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jd.lib.settlement.core.ui.JDClearEditText
import com.weltetia.cleanmvp.ui.BaseFragment
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.model.SavePaymentCacheParams
import com.weltetia.global.bundles.settlement.payment.utils.request.cachePaymentMethod
import com.weltetia.global.sdk.ui.title.theme.JdThemeTitle
import com.weltetia.jdsdk.mta.JDMtaUtils
import com.weltetia.jdsdk.utils.JdStringUtils
import com.weltetia.jdsdk.widget.ToastUtils
import java.util.ArrayList
import payment.method.list.PaymentMethodAdapter

class EmailPaymentFragment : BaseFragment() {

    /**
     * Maps view ids to views already found, so entries are valid only for the current view
     * hierarchy.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private var paymentItems = arrayListOf<PaymentMethod.PaymentMethodItem2>()
    private var firstAdapter = PaymentMethodAdapter()
    private var secondAdapter = PaymentMethodAdapter()
    private var email = ""
    /**
     * Assigned in initPaymentData, so reading it before that succeeds throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userInfo: PaymentMethod.UserInfoItem

    internal fun getEmail() = email
    internal fun getUserInfo() = userInfo

    override fun onCreateViews(inflater: LayoutInflater, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.c9, null, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing keeps findCachedView from returning views of a destroyed hierarchy after the
        // view is recreated.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 添加title
        val jdTheme = JdThemeTitle(thisActivity).apply {
            setModuleId("TRADE")
            setCustomOpen(true)
            setStatusBarHint(true)
            setTitleText(R.string.ak)
            setLeft1DrawableId("back")
            setLeftIv1ClickListener(CancelFinishListener(this@EmailPaymentFragment))
            loadTheme()
        }
        findCachedView<FrameLayout>(R.id.ur)!!.addView(jdTheme)
        val gridLayoutManager = GridLayoutManager(context, 2)
        findCachedView<RecyclerView>(R.id.r6)!!.layoutManager = gridLayoutManager
        findCachedView<RecyclerView>(R.id.r6)!!.adapter = firstAdapter
        val gridLayoutManager1 = GridLayoutManager(context, 2)
        findCachedView<RecyclerView>(R.id.r7)!!.layoutManager = gridLayoutManager1
        findCachedView<RecyclerView>(R.id.r7)!!.adapter = secondAdapter
        // Any failure while reading extras or binding, such as a missing or wrongly typed extra,
        // is only printed, which leaves the screen partly filled.
        try {
            initPaymentData()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun initPaymentData() {
        userInfo = thisActivity.intent.getSerializableExtra("UserInfo")
                as PaymentMethod.UserInfoItem
        paymentItems = thisActivity.intent.getSerializableExtra("PaymentMethodItem") as ArrayList<PaymentMethod.PaymentMethodItem2>
        // A non-empty list is read at indexes 0 and 1, so a one-item list throws
        // IndexOutOfBoundsException, which the try in onViewCreated catches.
        if (paymentItems.isNotEmpty()) {
            firstAdapter.setNewData(paymentItems[0].childItems)
            secondAdapter.setNewData(paymentItems[1].childItems)
            findCachedView<TextView>(R.id.x6)!!.text = paymentItems[0].itemDesc
            findCachedView<TextView>(R.id.x9)!!.text = paymentItems[1].itemDesc
        }

        // A saved address becomes the prefilled email and activates the submit button.
        if (!userInfo.emailAddress.isNullOrEmpty()) {
            email = userInfo.emailAddress
            findCachedView<Button>(R.id.ra)!!.isActivated = true
        }
        findCachedView<JDClearEditText>(R.id.dr)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Activation follows the field: typing "a" activates the button, while an empty field
            // or one holding only spaces deactivates it.
            override fun afterTextChanged(s: Editable?) {
                findCachedView<Button>(R.id.ra)!!.isActivated = !s.isNullOrBlank()
            }

        })
        // The text is set after the watcher is attached, so this runs afterTextChanged and an
        // empty prefill leaves the button deactivated.
        findCachedView<JDClearEditText>(R.id.dr)!!.text = Editable.Factory.getInstance().newEditable(email)
        findCachedView<Button>(R.id.ra)!!.setOnClickListener { submitEmail(it) }

        JDMtaUtils.sendPagePv(activity, this, "", "SettleAccounts_OrderNew_Payatcounter", "")
    }

    private fun submitEmail(view: View) {
        email = findCachedView<JDClearEditText>(R.id.dr)!!.text.toString()
        // An empty or invalid address shows a toast and sends nothing.
        if (!JdStringUtils.checkEmailWithSuffix(email) || email.isEmpty()) {
            ToastUtils.shortToast(R.string.a5)
            return
        }
        val params = SavePaymentCacheParams().apply {
            userInfo = this@EmailPaymentFragment.userInfo
            cachePayment = SavePaymentCacheParams.CachePaymentItem().apply {
                this.firstItemCode = "CVS"
            }
        }
        // The address goes into userInfo only after validation, and CvsSaveCallback reassigns it
        // if the request fails.
        userInfo.emailAddress = email
        cachePaymentMethod(params, CvsSaveCallback(this))
    }

    /**
     * Returns the cached view for id, or else finds it in the current view and caches it. It
     * returns null when there is no view or no match, and the cast to T is unchecked.
     */
    fun <T : View> findCachedView(id: Int): T? {
        @Suppress("UNCHECKED_CAST")
        return viewCache[id] as? T? ?: view?.findViewById<T>(id)?.also {
            viewCache[id] = it
        }
    }

    /**
     * Returns false for every key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

}
