/*
 * Fragment that lets the user pick a payment method and installment plan, then opens a payment
 * activity. onViewCreated reads the method list, user info and an optional cached card from the
 * host's intent. It then fills cached containers with a themed title bar and an installment
 * selector whose callbacks receive this fragment. updateFirstValue and updateSecondValue store the
 * indexes that the activated confirm button sends with request code 1201.
 */
package app.payment.email

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import com.weltetia.cleanmvp.ui.BaseFragment
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.payment.activity.PaymentAdapterActivity
import com.weltetia.global.bundles.settlement.payment.partview.SelectInstallmentView
import com.weltetia.global.sdk.ui.title.theme.JdThemeTitle

class OlpPaymentHost : BaseFragment() {

    /**
     * Views keyed by id, filled lazily by findCachedView; it is cleared in onDestroyView so a
     * recreated layout never gets views from the old one.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    private lateinit var paymentMethodItems: ArrayList<PaymentMethod.PaymentMethodItem2>
    private lateinit var userInfo: PaymentMethod.UserInfoItem
    private var cacheCard: PaymentMethod.CacheCardItem? = null
    private var selectedMethodIndex: Int = -1
    private var installmentIndex: Int = -1

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked, so any request that returns RESULT_OK, including 1201,
        // closes the host with result 1202 and type IST.
        if (resultCode == Activity.RESULT_OK) {
            val eventTracking = Bundle().apply { putString("type", "IST") }
            (thisActivity as PaymentAdapterActivity).finishWithResult(1202, eventTracking)
        }
    }

    public override fun onCreateViews(inflater: LayoutInflater, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.cm, null, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            paymentMethodItems = thisActivity.intent.getSerializableExtra("PaymentMethodItem") as ArrayList<PaymentMethod.PaymentMethodItem2>
            userInfo = thisActivity.intent.getSerializableExtra("UserInfo") as PaymentMethod.UserInfoItem
            cacheCard = thisActivity.intent.getSerializableExtra("PaymentCacheCard") as PaymentMethod.CacheCardItem?
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        findCachedView<FrameLayout>(R.id.ur)!!.addView(JdThemeTitle(thisActivity).apply {
            setModuleId("TRADE")
            setCustomOpen(true)
            setStatusBarHint(true)
            setTitleText(getString(R.string.bx))
            setLeft1DrawableId("back")
            setLeftIv1ClickListener(CloseFinishListener(this@OlpPaymentHost))
            loadTheme()
        })

        findCachedView<CardView>(R.id.c)!!.addView(SelectInstallmentView(context!!, null, 0).apply {
            onValidityChanged = ActivateButtonFunction(this@OlpPaymentHost)
            onInstallmentSelected = DualIntCallback(this@OlpPaymentHost)
            bindItems(paymentMethodItems, cacheCard, cvvEnabled = false)
        })

        // The button stays clickable; its clicks do nothing until something sets it activated,
        // which the listener checks on each click.
        findCachedView<Button>(R.id.ra)!!.isActivated = false
        findCachedView<Button>(R.id.ra)!!.setOnClickListener {
            if (findCachedView<Button>(R.id.ra)!!.isActivated) {
                val bundle = Bundle().apply {
                    putSerializable("UserInfo", userInfo)
                    // Requires selectedMethodIndex to hold a valid index by the time the button is
                    // activated; installmentIndex is sent as it is, -1 included.
                    putSerializable("PaymentMethodItem", paymentMethodItems[selectedMethodIndex])
                    putSerializable("PaymentCacheCard", cacheCard)
                    putInt("installmentIndex", installmentIndex)
                }
                val intent = Intent(context, PaymentAdapterActivity::class.java).apply {
                    putExtra("FragmentID", 3)
                    putExtras(bundle)
                }
                startActivityForResult(intent, 1201)
            }
        }
    }

    fun findCachedViewById(viewId: Int): View? = findCachedView(viewId)

    /** The chosen bank (payment method) index, or -1. */
    fun updateFirstValue(value: Int) {
        selectedMethodIndex = value
    }

    /** The chosen installment plan index, or -1. */
    fun updateSecondValue(value: Int) {
        installmentIndex = value
    }

    private fun <T : View> findCachedView(viewId: Int): T? {
        // getOrPut treats a stored null as absent, so an id that was not found is looked up again
        // on each call instead of being cached as missing. A found view is cast unchecked to T,
        // and a missing one gives null.
        return viewCache.getOrPut(viewId) { view?.findViewById(viewId) }?.let {
            @Suppress("UNCHECKED_CAST")
            return it as T
        }
    }

    /**
     * Returns false for every key, so this fragment handles none of them.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

}
