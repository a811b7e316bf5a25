/*
 * Provides a rounded-corner row that inflates a fixed frame with an icon, a title, a divider and a
 * content slot. A caller-chosen layout can be swapped into the slot. Each setter changes one part
 * on its own. The child views are looked up lazily after init has inflated the frame.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.weltetia.global.bundles.settlement.feature.R
import com.weltetia.global.sdk.ui.view.RoundRectLayout

class DeliveryItemContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RoundRectLayout(context, attrs, defStyleAttr) {
    private val contentContainer: ViewGroup by lazy { findViewById(R.id.cd) }
    private val imageView: SimpleDraweeView by lazy { findViewById(R.id.ce) }
    private val titleView: TextView by lazy { findViewById(R.id.cf) }
    private val dividerView: View by lazy { findViewById(R.id.cg) }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.t, this, true)
    }

    fun setContentLayout(layoutResId: Int) {
        // Passing contentContainer as parent without attaching gives the view the layout params
        // from its XML, and those are copied below.
        val contentView = LayoutInflater.from(context)
            .inflate(layoutResId, contentContainer, false)
        contentContainer.removeAllViews()
        // Copies the inflated params into FrameLayout params so that right gravity can be set. The
        // previous content is removed first, so the slot holds one view.
        contentView.layoutParams = FrameLayout.LayoutParams(contentView.layoutParams).let {
            it.gravity = Gravity.RIGHT
            it
        }
        contentContainer.addView(contentView)
    }

    fun setImageBackground(iconResId: Int?) {
        // A null id leaves the current background unchanged.
        iconResId?.let { imageView.setBackgroundResource(it) }
    }

    fun setTitleText(title: String) {
        titleView.text = title
    }

    fun setDividerVisible(visible: Boolean) {
        // GONE lets a hidden divider take no space.
        dividerView.visibility = if (visible) VISIBLE else GONE
    }
}
