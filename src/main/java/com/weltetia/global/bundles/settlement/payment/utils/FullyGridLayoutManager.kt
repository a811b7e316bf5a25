/*
 * Makes a grid RecyclerView measure to the full size of its content rather than a scrolling
 * viewport, estimating that size from the first item alone. onMeasure measures item 0 with
 * unconstrained specs and recycles it. It then multiplies that item's width or height by the
 * number of columns or rows needed. A dimension whose spec is EXACTLY keeps the parent's size, and
 * any other mode takes the computed size. Sizes of later items are never measured.
 */
package com.weltetia.global.bundles.settlement.payment.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FullyGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun onMeasure(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        widthSpec: Int,
        heightSpec: Int
    ) {
        val widthMode = View.MeasureSpec.getMode(widthSpec)
        val heightMode = View.MeasureSpec.getMode(heightSpec)
        val widthSize = View.MeasureSpec.getSize(widthSpec)
        val heightSize = View.MeasureSpec.getSize(heightSpec)
        val itemCount = itemCount
        val spanCount = spanCount
        if (itemCount > 0) {
            // Both child specs are UNSPECIFIED with size 0, so the first item reports its natural
            // size regardless of the parent's limits.
            val vSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            var childWidth = 0
            var childHeight = 0
            if (getItemCount() > 0) {
                try {
                    // Item 0 is fetched from the recycler only to read its size, and recycleView
                    // returns it straight after measuring.
                    val view = recycler.getViewForPosition(0)
                    val lp = view.layoutParams as RecyclerView.LayoutParams?
                        ?: throw NullPointerException()
                    view.measure(
                        ViewGroup.getChildMeasureSpec(
                            vSpec,
                            paddingLeft + paddingRight,
                            lp.width
                        ),
                        ViewGroup.getChildMeasureSpec(
                            hSpec,
                            paddingTop + paddingBottom,
                            lp.height
                        )
                    )
                    // keep the measured size of the first item
                    childWidth = view.measuredWidth
                    childHeight = view.measuredHeight
                    recycler.recycleView(view)
                } catch (e: Exception) {
                    // On any failure childWidth and childHeight stay 0, so each dimension not in
                    // EXACTLY mode measures as 0 below.
                    e.printStackTrace()
                }
            }
            // with items present, size follows the first item times the number of rows or columns
            if (orientation == HORIZONTAL) {
                // Ceiling division: 7 items with spanCount 3 give 7 / 3 = 2, plus one for the
                // remainder, so 3 columns.
                var columns = itemCount / spanCount
                if (itemCount % spanCount != 0) {
                    columns++
                }
                setMeasuredDimension(
                    columns * childWidth,
                    if (heightMode == View.MeasureSpec.EXACTLY) heightSize else childHeight * spanCount
                )
                return
            }
            var rows = itemCount / spanCount
            if (itemCount % spanCount != 0) {
                rows++
            }
            setMeasuredDimension(
                if (widthMode == View.MeasureSpec.EXACTLY) widthSize else childWidth * spanCount,
                rows * childHeight
            )
        } else {
            // With no items, each dimension is the parent's exact size when its mode is EXACTLY
            // and 0 otherwise.
            setMeasuredDimension(
                if (widthMode == View.MeasureSpec.EXACTLY) widthSize else 0,
                if (heightMode == View.MeasureSpec.EXACTLY) heightSize else 0
            )
        }
    }
}
