/*
 * Handles a click on the edit control of an OLP bank row built by PaymentMethodOlpItemView. When
 * user info is present, it packs four things into a Bundle: the first-level item's child items, a
 * JSON round-tripped user info, the bank code and the item code. It starts PaymentAdapterActivity
 * with that Bundle and then tells the callback onDismissed. With null user info the click does
 * nothing. The context comes from the parent view at click time, so the listener keeps no context
 * of its own.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.os.Bundle
import android.view.View
import com.jd.framework.json.JDJSONObject
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.global.bundles.settlement.payment.activity.PaymentAdapterActivity

class OlpItemClickListener(
    val userInfo: PaymentMethod.UserInfoItem?,
    val parentView: PaymentMethodOlpItemView,
    val firstLevelItem: PaymentMethod.PaymentMethodItem1,
    val bankCode: String,
    val callback: PaymentMethodFirstLevelItemView.ActionListener?
) : View.OnClickListener {
    override fun onClick(content: View) {
        val context = parentView.context
        userInfo?.also {
            // pass a copy of the user info to the next page
            val data: PaymentMethod.UserInfoItem = JDJSONObject.parseObject(JDJSONObject.toJSONString(it), PaymentMethod.UserInfoItem::class.java)
            val args = Bundle()
            args.putSerializable("PaymentMethodItem", firstLevelItem.childItems)
            args.putSerializable("UserInfo", data)
            args.putString("PaymentBankCode", bankCode)
            args.putString("PaymentItemCode", firstLevelItem.itemCode)
            PaymentAdapterActivity.start(context, 5, args)
            callback?.onDismissed()
        }
    }
}
