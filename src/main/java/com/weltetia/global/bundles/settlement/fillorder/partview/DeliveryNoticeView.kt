/*
 * A notice strip with one text line and a fixed background color. Two corner radii are set to 12dp
 * and the other two to 0.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.sdk.ui.view.RoundRectLayout
import com.weltetia.jdsdk.utils.DPIUtil

class DeliveryNoticeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RoundRectLayout(context, attrs) {
    private val noticeText: TextView by lazy { findViewById(R.id.ci) }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.v, this, true)
        setBackgroundResource(R.color.z)

        setRadius(0f, 0f, DPIUtil.dip2px(12f), DPIUtil.dip2px(12f))
    }

    /**
     * A null text clears the label.
     */
    fun setNoticeText(text: String?) {
        noticeText.text = text
    }
}
