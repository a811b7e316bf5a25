/*
 * Reports the outcome of an InstallmentCardFragment cache request through
 * FillOrderHelper.sendAddCardEvent, along with the request params. Success also sets RESULT_OK and
 * finishes the host activity, while failure leaves it open.
 */
package app.payment.email

import android.app.Activity
import com.jd.framework.json.JDJSONObject
import com.weltetia.global.bundles.settlement.fillorder.model.SavePaymentCacheParams
import com.weltetia.global.bundles.settlement.fillorder.route.ApiCallback
import com.weltetia.global.bundles.settlement.fillorder.track.FillOrderHelper

internal class PaymentResultCallback(private val fragment: InstallmentCardFragment, private val params: SavePaymentCacheParams) : ApiCallback<Any?> {
    override fun onFailure(errBody: JDJSONObject?) {
        // Passes the resultCode from errBody, or null when errBody is null.
        FillOrderHelper.sendAddCardEvent(fragment.context, params, "fail", errBody?.getString("resultCode"))
        errBody.toString()
    }

    override fun onSuccess(response: Any?) {
        // A null or non-String response throws here, before the event is sent or the result is
        // set.
        response as String
        FillOrderHelper.sendAddCardEvent(fragment.context, params, "success", "")
        fragment.thisActivity.setResult(Activity.RESULT_OK)
        fragment.thisActivity.finish()
    }
}
