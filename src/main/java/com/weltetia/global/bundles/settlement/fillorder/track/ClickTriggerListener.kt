/*
 * Debounces clicks on a view using two of its tags: R.id.ux holds the interval in milliseconds and
 * R.id.uy holds the time of the last click.
 */
package com.weltetia.global.bundles.settlement.fillorder.track

import android.view.View
import com.weltetia.global.bundles.settlement.feature.R

/**
 * 防抖点击监听器
 */
internal class ClickTriggerListener<T : View>(
    private val view: T,
    private val block: (T) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currTimeMillis = System.currentTimeMillis()
        val lastTimeMillis = if (view.getTag(R.id.uy) != null) view.getTag(R.id.uy) as Long else 0L
        val times = if (view.getTag(R.id.ux) != null) view.getTag(R.id.ux) as Long else -1L
        val canExecute = (currTimeMillis - lastTimeMillis) >= times
        // The time is stored even for dropped clicks, so taps spaced closer than the interval keep
        // being blocked; with no interval tag, -1 lets every click through.
        view.setTag(R.id.uy, currTimeMillis)
        if (canExecute) {
            block(view)
        }
    }
}
