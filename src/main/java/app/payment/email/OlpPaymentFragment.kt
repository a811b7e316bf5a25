/*
 * Shows a list of payment items passed in through the activity's intent, where the user picks one
 * bank and, unless the payment item code is MLP, enters an email address. onViewCreated builds the
 * title bar and the adapter, then initData reads the intent extras, preselects the bank matching
 * PaymentBankCode, and wires up the text watcher and the click handler. Both a selection and a
 * text edit recompute the activated state of Button R.id.ra, while olpCacheInfo collects the
 * chosen bank's code, description and logos. onConfirmClick checks the email and the bank, saves
 * them through cachePaymentMethod, and on success finishes the activity with result code 1202.
 */
package app.payment.email

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jd.framework.json.JDJSONObject
import com.jd.lib.settlement.core.OrderUtil
import com.jd.lib.settlement.core.ui.JDClearEditText
import com.weltetia.cleanmvp.ui.BaseFragment
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.global.bundles.settlement.cashier.activity.MobileBankingPayHelper
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivity
import com.weltetia.global.bundles.settlement.fillorder.model.SavePaymentCacheParams
import com.weltetia.global.bundles.settlement.fillorder.payment.PaymentItemCode.MLP
import com.weltetia.global.bundles.settlement.fillorder.payment.PaymentItemCode.OLP
import com.weltetia.global.bundles.settlement.fillorder.route.ApiCallback
import com.weltetia.global.bundles.settlement.payment.activity.PaymentAdapterActivity
import com.weltetia.global.bundles.settlement.payment.utils.request.cachePaymentMethod
import com.weltetia.global.sdk.ui.title.theme.JdThemeTitle
import com.weltetia.jdsdk.mta.JDMtaUtils
import com.weltetia.jdsdk.utils.JdStringUtils
import com.weltetia.jdsdk.widget.ToastUtils
import payment.method.list.BankingPaymentAdapter
import payment.method.list.PaymentBaseAdapter
import org.json.JSONObject

class OlpPaymentFragment : BaseFragment() {
    /**
     * Prefilled from userInfo.emailAddress in initData, and stays empty when that address is null
     * or empty.
     */
    private var email = ""
    private var selectedBankCode = ""
    /**
     * Read from the intent extra "PaymentItemCode" and compared with MLP.name and OLP.name to
     * choose the adapter, the visible fields, the validation and the tracking events.
     */
    private var paymentItemCode = ""
    /**
     * initData replaces this with the intent's list; each item's isSelected flag holds the
     * selection, and positions match the adapter's data.
     */
    private var paymentItems: ArrayList<PaymentMethod.PaymentMethodItem2> = ArrayList()
    private lateinit var userInfo: PaymentMethod.UserInfoItem
    private lateinit var cardAdapter: PaymentBaseAdapter
    /**
     * Holds the selected bank's code, description and logos; a null or empty bankCode means no
     * bank is chosen, which onConfirmClick rejects.
     */
    private var olpCacheInfo = PaymentMethod.OLPCacheInfoItem()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        paymentItemCode = thisActivity.intent.getStringExtra("PaymentItemCode") ?: ""
        //标题栏
        val titleBar = JdThemeTitle(thisActivity).apply {
            setModuleId("TRADE")
            setCustomOpen(true)
            setStatusBarHint(true)
            setTitleText(R.string.c6)
            setLeft1DrawableId("back")
            setLeftIv1ClickListener {
                thisActivity.finish()
            }
            loadTheme()
        }
        requireView()
            .findViewById<FrameLayout>(R.id.ur)
            .addView(titleBar)

        // MLP gets BankingPaymentAdapter; any other code, including an empty one, falls back to
        // PaymentBaseAdapter.
        cardAdapter = if (MLP.name == paymentItemCode) {
            BankingPaymentAdapter()
        } else {
            PaymentBaseAdapter()
        }
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.r8).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.r8).adapter = cardAdapter
        cardAdapter.setItemClickListener { adapterView: AdapterView<*>?, view: View?, position: Int, l: Long ->
            onItemSelected(adapterView, view, position, l)
        }
        // If initData throws, for example when a missing extra fails its cast, the exception is
        // only printed, and the rest of the setup (preselection, text watcher, click handler, page
        // view) is skipped.
        try {
            initData()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Returns false for every key, so this fragment leaves key events unhandled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    private fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long) {
        // Marks only the tapped position as selected; for example, tapping position 2 in a
        // four-item list leaves items 0, 1 and 3 unselected.
        for (i in paymentItems.indices) {
            paymentItems[i].isSelected = position == i
        }
        val selectedItem = paymentItems[position]
        olpCacheInfo.bankCode = selectedItem.itemCode
        olpCacheInfo.bankDesc = selectedItem.itemDesc
        olpCacheInfo.bankLogoH5 = selectedItem.logoH5
        olpCacheInfo.bankLogoPc = selectedItem.logoPc
        cardAdapter.notifyDataSetChanged()

        // Activation needs a selected item plus, except under MLP, a non-blank email field; for
        // OLP with a blank field, the button stays inactive even after a tap.
        val isActivated = (MLP.name == paymentItemCode || requireView().findViewById<JDClearEditText>(R.id.dr).text?.isNotBlank() == true) && hasSelectedItem()
        requireView().findViewById<Button>(R.id.ra).isActivated = isActivated
        val ext = JSONObject()
        ext.put("bank", olpCacheInfo.bankCode)
        val eventId = if (MLP.name == paymentItemCode) {
            "Neworder_Select_MobileBank"
        } else {
            "Neworder_Select_Bank"
        }
        JDMtaUtils.onClickWithPageId(
            context,
            eventId,
            NewFillOrderActivity::class.java.simpleName,
            ext.toString(),
            "SettleAccounts_OrderNew"
        )
    }

    private fun initData() {
        this.userInfo = thisActivity.intent.getSerializableExtra("UserInfo") as PaymentMethod.UserInfoItem
        this.paymentItems =
            thisActivity.intent.getSerializableExtra("PaymentMethodItem") as ArrayList<PaymentMethod.PaymentMethodItem2>
        this.selectedBankCode = thisActivity.intent.getStringExtra("PaymentBankCode") ?: ""
        // MLP needs no email, so the email group, the title TextView, the input field and view nq
        // are hidden.
        if (MLP.name == paymentItemCode) {
            requireView().findViewById<Group>(R.id.nn).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.w9).visibility = View.GONE
            requireView().findViewById<JDClearEditText>(R.id.dr).visibility = View.GONE
            requireView().findViewById<View>(R.id.nq).visibility = View.GONE
        }
        Log.w(
            "PaymentOLPPageFragment",
            "tv_input_title:" + thisActivity.resources.getResourceEntryName(R.id.w9)
        )

        if (userInfo.emailAddress?.isNotEmpty() == true) {
            email = userInfo.emailAddress.toString()
        }
        // The field is always set, so when no address was found it is filled with an empty string.
        requireView().findViewById<JDClearEditText>(R.id.dr).setText(Editable.Factory.getInstance().newEditable(email))

        paymentItems.forEach {
            // Every item matching PaymentBankCode is preselected; if there are duplicates,
            // olpCacheInfo ends with the last match. Under MLP, a match is skipped when
            // canLaunchMobileBankingPay returns false, which leaves no bank chosen.
            if (it.itemCode == selectedBankCode) {
                val canUse = if (MLP.name == paymentItemCode) {
                    MobileBankingPayHelper.canLaunchMobileBankingPay(
                        thisActivity,
                        selectedBankCode
                    )
                } else {
                    true
                }
                if (canUse) {
                    it.isSelected = true
                    olpCacheInfo.bankCode = it.itemCode
                    olpCacheInfo.bankDesc = it.itemDesc
                    olpCacheInfo.bankLogoH5 = it.logoH5
                    olpCacheInfo.bankLogoPc = it.logoPc

                    val isActivated = (MLP.name == paymentItemCode
                            || requireView().findViewById<JDClearEditText>(R.id.dr).text?.isNotBlank() == true) && hasSelectedItem()
                    requireView().findViewById<Button>(R.id.ra).isActivated = isActivated
                }
            }
        }
        // The list is handed to the adapter after preselection so that the selected flags are
        // drawn.
        this.cardAdapter.setNewData(this.paymentItems)

        //输入框组件
        val clearEditText: JDClearEditText = requireView().findViewById(R.id.dr)
        clearEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Recomputes activation on every edit; both non-blank text and a selected item are
                // required.
                val isActivated = !s.isNullOrBlank() && hasSelectedItem()
                requireView().findViewById<Button>(R.id.ra).isActivated = isActivated
            }
        })

        requireView().findViewById<Button>(R.id.ra).setOnClickListener {
            onConfirmClick(it)
        }

        JDMtaUtils.sendPagePv(
            activity,
            this,
            "",
            "SettleAccounts_OrderNew_SelectOnlineBank",
            ""
        )
    }

    private fun onConfirmClick(view: View?) {
        val emailText: String = requireView().findViewById<JDClearEditText>(R.id.dr).text.toString().trim()
        // Applies to OLP only: the trimmed text must be non-empty and pass checkEmailWithSuffix,
        // otherwise a toast shows and nothing is saved. This check runs before the bank check, so
        // a bad email is reported first.
        if (OLP.name == paymentItemCode && (!JdStringUtils.checkEmailWithSuffix(
                emailText
            ) || emailText.isEmpty())
        ) {
            ToastUtils.shortToast(R.string.a5)
            return
        }

        if (olpCacheInfo.bankCode.isNullOrEmpty()) {
            ToastUtils.shortToast(R.string.c5)
            return
        }

        // For MLP, launchability is checked again at confirm time; on failure every selection is
        // cleared and bankCode is set to null, so the user must pick a bank again.
        if (paymentItemCode == MLP.name && !MobileBankingPayHelper.canLaunchMobileBankingPay(
                context,
                olpCacheInfo.bankCode
            )
        ) {
            ToastUtils.shortToast(R.string.au)
            paymentItems.forEach {
                it.isSelected = false
            }
            cardAdapter.notifyDataSetChanged()
            olpCacheInfo.bankCode = null

            return
        }

        val cacheParams = SavePaymentCacheParams()

        // firstItemCode decides which slot of cachePayment receives olpCacheInfo: mlpCacheInfo for
        // MLP, and olpCacheInfo otherwise.
        cacheParams.cachePayment.firstItemCode = paymentItemCode
        if (cacheParams.cachePayment.firstItemCode == MLP.name) {
            cacheParams.cachePayment.mlpCacheInfo = olpCacheInfo
        } else {
            cacheParams.cachePayment.olpCacheInfo = olpCacheInfo
        }

        // The email is sent for MLP too, where the hidden field still holds the prefilled address.
        cacheParams.userInfo.emailAddress = emailText
        cachePaymentMethod(cacheParams, object : ApiCallback<Any?> {
            override fun onFailure(webCode: JDJSONObject?) {
                webCode.toString()
                // On failure the activity stays open, and only the params' email is replaced with
                // the result of OrderUtil.decryptIfNeeded.
                cacheParams.userInfo.emailAddress =
                    OrderUtil.decryptIfNeeded(true, emailText)
            }

            override fun onSuccess(response: kotlin.Any?) {
                response as String
                val ext = JSONObject()
                ext.put("bank", olpCacheInfo.bankCode)
                val eventId = if (paymentItemCode == MLP.name) {
                    "Neworder_Select_MobileBank_Confirm"
                } else {
                    "Neworder_ConfirmBank"
                }
                JDMtaUtils.onClickWithPageId(
                    context,
                    eventId,
                    NewFillOrderActivity::class.java.simpleName,
                    ext.toString(),
                    "SettleAccounts_OrderNew"
                )
                // The result bundle carries paymentItemCode under "type" and is returned with
                // result code 1202 through finishWithResult, which requires the host activity to
                // be a PaymentAdapterActivity.
                val bundle = Bundle()
                bundle.putString("type", paymentItemCode)
                (thisActivity as PaymentAdapterActivity).finishWithResult(
                    1202,
                    bundle
                )
            }
        })
    }

    /**
     * True when at least one item in paymentItems has isSelected set, and false for an empty list.
     */
    private fun hasSelectedItem(): Boolean {
        var hasSelected = false
        this.paymentItems.forEach {
            if (it.isSelected) {
                hasSelected = true
            }
        }
        return hasSelected
    }

    override fun onCreateViews(
        inflater: LayoutInflater,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and attachToRoot false, so no parent layout params are applied
        // at inflation time.
        return inflater.inflate(R.layout.cf, null, false);
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
