/*
 * Applies the server's answer to a promo code submission to a PromoListLayout. On success the
 * pending code is recorded as applied, the returned promos are appended and rendered from the old
 * end of the list, the input is cleared and a success toast is shown. On failure the error view is
 * shown and the server's message is toasted. Both paths re-enable the submit control and do
 * nothing once the layout is detached. When an attach listener exists, both scroll to the prompt
 * 10 ms later.
 */
package com.weltetia.global.bundles.settlement.payment.partview

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jd.framework.json.JDJSONObject
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.route.ApiCallback
import com.weltetia.global.bundles.settlement.payment.entity.PromoHitVoResponse
import com.weltetia.jdsdk.widget.ToastUtils
import com.weltetia.sdk.utils.DPIUtil

class PromoHitCallback(private val layout: PromoListLayout) : ApiCallback<Any?> {

    override fun onFailure(response: JDJSONObject?) {
        if (!PromoListLayout.isAttached(layout)) return
        val prompt = PromoListLayout.getPromptView(layout)
        prompt.findViewById<TextView>(R.id.pi).setVisibility(View.VISIBLE)
        prompt.findViewById<TextView>(R.id.po).isEnabled = true
        // If the response is null, the toast gets a null message.
        ToastUtils.longToast(response?.getString("message"))
        if (PromoListLayout.getAttachListener(layout) != null) {
            // The failure path scrolls with a 15dp offset, while the success path uses 25dp.
            val offset = DPIUtil.dip2px(15.0f)
            layout.postDelayed({ PromoListLayout.scrollToPrompt(layout, offset) }, 10L)
        }
    }

    override fun onSuccess(result: Any?) {
        val reply = result as PromoHitVoResponse
        if (!PromoListLayout.isAttached(layout)) return
        val appliedCodes = PromoListLayout.getAppliedCodes(layout)
        // A pending code must exist here; a null one throws.
        appliedCodes.add(PromoListLayout.getPendingCode(layout)!!)
        // The size is taken before addAll, so rendering starts at the first new promo. For
        // example, with 3 existing and 2 returned promos, appendPromos starts at index 3.
        val insertPosition = PromoListLayout.getPromoList(layout).size
        PromoListLayout.getPromoList(layout).addAll(reply.promoList)
        PromoListLayout.appendPromos(layout, PromoListLayout.getPromoList(layout), insertPosition)
        val prompt = PromoListLayout.getPromptView(layout)
        prompt.findViewById<TextView>(R.id.pi).setVisibility(View.GONE)
        prompt.findViewById<TextView>(R.id.po).isEnabled = true
        PromoListLayout.getPromptView(layout).findViewById<EditText>(R.id.ph).setText("")
        ToastUtils.longToast(layout.context.getString(R.string.bq))
        if (PromoListLayout.getAttachListener(layout) != null) {
            val offset = DPIUtil.dip2px(25.0f)
            layout.postDelayed({ PromoListLayout.scrollToPrompt(layout, offset) }, 10L)
        }
    }
}
