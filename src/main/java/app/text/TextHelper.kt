/*
 * Text helpers that size a view from a dimension resource and build strings through a
 * StringBuilder, returned either as the builder for more chaining or as the finished text.
 */
@file:JvmName("TextHelper")
package app.text

import android.content.Context
import androidx.annotation.DimenRes
import androidx.appcompat.widget.AppCompatTextView
import com.jd.lib.settlement.core.ui.AutoAdjustMultiPartView
import com.weltetia.common.BaseActivity
import java.util.LinkedHashMap

fun setTextSizeFromDimen(
    activity: BaseActivity,
    @DimenRes dimenRes: Int,
    view: AutoAdjustMultiPartView,
    unit: Int
) {
    (view as AppCompatTextView).setTextSize(unit, activity.resources.getDimension(dimenRes))
}

fun startBuilder(first: String) = StringBuilder().append(first)

/**
 * Appends to this builder, which keeps the change, and returns its whole content, not just the two
 * strings.
 */
fun StringBuilder.appendStrings(first: String, second: String): String {
    append(first)
    return append(second).toString()
}

fun Context.properties(first: String) {
    LinkedHashMap<String, String?>()
}
