/*
 * Row view for one OLP bank option under a first-level payment method. Construction inflates the
 * layout and caches its child views. bindCacheInfo and bindInfo accept two different source item
 * types and both funnel into bindItem. bindItem fills the logo, title and email, attaches the edit
 * click listener, and switches the check icon and background by the selected flag. Each bind
 * overwrites every view it touches, so a row can be rebound with another item.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.facebook.drawee.view.SimpleDraweeView
import com.weltetia.common.R as CommonR
import com.weltetia.common.entity.PaymentMethod
import com.weltetia.common.utils.ImageUtil
import com.weltetia.common.utils.JDImageUtils
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.bundles.settlement.fillorder.payment.PaymentItemCode

class PaymentMethodOlpItemView(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs) {
    companion object{
        const val DEFAULT_FLAG = 0
    }
    private lateinit var logoView: SimpleDraweeView
    private lateinit var checkView: ImageView
    private lateinit var titleView: TextView
    private lateinit var editView: TextView
    private lateinit var emailView: TextView
    private lateinit var emailGroup: Group
    /**
     * All lateinit views are assigned here, before any bind call can run, so bindItem uses them
     * without checks.
     */
    init {
        ImageUtil.inflate(context, R.layout.b1, this)
        logoView = findViewById(R.id.k0)
        checkView = findViewById(R.id.k1)
        titleView = findViewById(R.id.y0)
        editView = findViewById(R.id.xy)
        emailView = findViewById(R.id.xz)
        emailGroup = findViewById(R.id.no)
    }

    /**
     * Maps the cached-info type's bankLogoH5, bankDesc, isSelected and bankCode onto bindItem.
     */
    fun bindCacheInfo(firstLevelItem: PaymentMethod.PaymentMethodItem1, olpCacheInfoItem: PaymentMethod.OLPCacheInfoItem, userInfo: PaymentMethod.UserInfoItem?, callback: PaymentMethodFirstLevelItemView.ActionListener?) {
        bindItem(
            firstLevelItem = firstLevelItem,
            logoUrl = olpCacheInfoItem.bankLogoH5,
            title = olpCacheInfoItem.bankDesc,
            userInfo = userInfo,
            selected = olpCacheInfoItem.isSelected,
            callback = callback,
            bankCode = olpCacheInfoItem.bankCode
        )
    }

    /**
     * Same mapping as bindCacheInfo; only the source class differs.
     */
    fun bindInfo(firstLevelItem: PaymentMethod.PaymentMethodItem1, olpInfoItem: PaymentMethod.OLPInfoItem, userInfo: PaymentMethod.UserInfoItem?, callback: PaymentMethodFirstLevelItemView.ActionListener?) {
        bindItem(
            firstLevelItem = firstLevelItem,
            logoUrl = olpInfoItem.bankLogoH5,
            title = olpInfoItem.bankDesc,
            userInfo = userInfo,
            selected = olpInfoItem.isSelected,
            callback = callback,
            bankCode = olpInfoItem.bankCode
        )
    }

    private fun bindItem(firstLevelItem: PaymentMethod.PaymentMethodItem1, logoUrl: String?, title: String?, userInfo: PaymentMethod.UserInfoItem?, selected: Boolean, callback: PaymentMethodFirstLevelItemView.ActionListener?, bankCode: String) {
        JDImageUtils.displayImage(logoUrl, logoView)
        titleView.text = title
        // A null userInfo sets null text, which clears any email left from an earlier binding.
        emailView.text = userInfo?.emailAddress
        // INVISIBLE rather than GONE keeps the email group's space in the layout. For example,
        // itemCode "MLP" hides the group, while any other code, including null, shows it.
        emailGroup.visibility = if (PaymentItemCode.MLP.name == firstLevelItem.itemCode) View.INVISIBLE else View.VISIBLE
        // A new listener replaces the previous one on every bind, so a click always uses this
        // binding's user info, bank code and callback.
        editView.setOnClickListener(OlpItemClickListener(userInfo, this, firstLevelItem, bankCode, callback))
        // Both branches set the icon and the background, so a rebound row never keeps the other
        // state's look.
        if (selected) {
            checkView.setImageResource(CommonR.drawable.button_i_01)
            setBackgroundResource(R.drawable.aj)
        } else {
            checkView.setImageResource(CommonR.drawable.button_i_02)
            setBackgroundColor(Color.WHITE)
        }
    }
}
