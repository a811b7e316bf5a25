/*
 * Handles the reply to the CVS payment-cache save started by EmailPaymentFragment.submitEmail.
 * Failure reassigns the fragment's shared userInfo email, and success logs a click event and
 * finishes the host activity with a result.
 */
package app.payment.email

import android.os.Bundle
import com.jd.framework.json.JDJSONObject
import com.jd.lib.settlement.core.OrderUtil
import com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivity
import com.weltetia.global.bundles.settlement.fillorder.route.ApiCallback
import com.weltetia.global.bundles.settlement.payment.activity.PaymentAdapterActivity
import com.weltetia.jdsdk.mta.JDMtaUtils
import org.json.JSONObject

class CvsSaveCallback(private val fragment: EmailPaymentFragment) : ApiCallback<Any?> {

    override fun onFailure(errBody: JDJSONObject?) {
        errBody.toString()
        // Overwrites the emailAddress that submitEmail set before the request with the fragment's
        // email, passed through OrderUtil.decryptIfNeeded with flag true.
        fragment.getUserInfo().emailAddress = OrderUtil.decryptIfNeeded(true, fragment.getEmail())
    }

    override fun onSuccess(response: Any?) {
        // The cast result is unused, and a null or non-String response throws here, so no event is
        // sent and the activity stays open.
        response as String
        JDMtaUtils.onClickWithPageId(
                fragment.context,
                "Neworder_ConfirmCounter",
                NewFillOrderActivity::class.java.simpleName,
                JSONObject().toString(),
                "SettleAccounts_OrderNew"
        )
        // The host activity must be a PaymentAdapterActivity. It finishes with result code 1202
        // and a bundle whose type is "CVS".
        val bundle = Bundle()
        bundle.putString("type", "CVS")
        (fragment.thisActivity as PaymentAdapterActivity).finishWithResult(1202, bundle)
    }

}
