/*
 * Scroll view that, when touched while the window's visible frame is noticeably shorter than the
 * screen, hides the soft keyboard and stops scrolling. It then swallows finger moves until a 200
 * ms timer started by the first move fires. After that it passes a synthetic DOWN to
 * onInterceptTouchEvent so scrolling restarts from the current finger position. An UP or CANCEL
 * clears all flags for the next gesture.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.SystemClock
import android.util.AttributeSet
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import com.weltetia.sdk.utils.DPIUtil

class InputMethodListenScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    /**
     * 是否允许滚动
     */
    private var isScrolledable = true
    /**
     * Set by the delayed onLongPress; until it is true, moves in the blocked state are consumed
     * without scrolling.
     */
    private var isLongPress = false
    /**
     * Becomes true once the synthetic DOWN has been sent, so later events go straight to
     * onInterceptTouchEvent.
     */
    private var isPassEventToParent = false
    /**
     * Ensures only one delayed onLongPress is posted per gesture.
     */
    private var isPass = false
    /**
     * Delay in milliseconds between the first blocked move and the point where scrolling may
     * resume.
     */
    private val LONG_PRESS_TIME = 200

    /**
     * 长按事件触发回调，输入法隐藏事件分发给父类View处理滚动
     */
    private fun onLongPress() {
        isLongPress = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)

    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        try {
            val loc = IntArray(2)
            rootView.getLocationOnScreen(loc)
            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)
            val screenHeight = DPIUtil.getHeight(context)
            // Example: a 2000 px screen with a 1200 px visible frame gives a difference of 800,
            // above the 260 px threshold, so the keyboard counts as shown.
            val heightDifference = screenHeight - (rect.bottom - rect.top)
            val value = screenHeight * 0.13
            if (heightDifference > value) {
                isScrolledable = false
                try {
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.hideSoftInputFromWindow(this.windowToken, 0)
                } catch (e: Exception) {
                }
                val event: MotionEvent
                val time = SystemClock.uptimeMillis()
                // A CANCEL passed to onInterceptTouchEvent ends any drag the ScrollView was
                // tracking; its result is returned and super.onTouchEvent is skipped for this
                // event.
                event = MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                event.source = InputDevice.SOURCE_TOUCHSCREEN
                val aBoolean = onInterceptTouchEvent(event)
                event.recycle()
                return aBoolean
            } else {
                // Any UP or CANCEL ends the gesture and resets every flag, so the next gesture
                // starts scrollable.
                if (null != ev && ev.action == MotionEvent.ACTION_UP || null != ev && ev.action == MotionEvent.ACTION_CANCEL) {
                    isScrolledable = true
                    isPassEventToParent = false
                    isLongPress = false
                    isPass = false
                }
                if (!isScrolledable) {
                    if (!isPassEventToParent && null != ev && ev.action == MotionEvent.ACTION_MOVE) {
                        if (!isPass) {
                            isPass = true
                            postDelayed({ onLongPress() }, LONG_PRESS_TIME.toLong())
                        }
                        // Before the timer fires, moves return here and never reach
                        // super.onTouchEvent, so the content does not scroll.
                        if (!isLongPress) return true
                        isPassEventToParent = true
                        // A copy of the current move relabelled as DOWN gives the scroll view a
                        // fresh starting point at the finger's present position.
                        val event = MotionEvent.obtain(ev)
                        event.action = MotionEvent.ACTION_DOWN
                        onInterceptTouchEvent(event)
                        event.recycle()
                    } else {
                        // After the synthetic DOWN, every event still passes through
                        // onInterceptTouchEvent before normal handling.
                        onInterceptTouchEvent(ev)
                    }
                }
            }
        } catch (e: Exception) {

        }
        // Any exception above is swallowed and the event falls through to ordinary ScrollView
        // handling.
        return super.onTouchEvent(ev)
    }
}
