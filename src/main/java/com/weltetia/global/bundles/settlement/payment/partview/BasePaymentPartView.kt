/*
 * Base for payment part views, holding their root view and the callback that reports whether the
 * bottom button may be enabled.
 */
package com.weltetia.global.bundles.settlement.payment.partview

import android.content.Context
import android.view.View

abstract class BasePaymentPartView(context: Context) {

    /**
     * bottomBtn有效状态监听，如果有效置true否则false
     */
    lateinit var onBottomBtnStateChange: (Boolean) -> Unit

    /**
     * 获取到的页面根View
     */
    lateinit var rootView: View
}
