/*
 * Lays out adapter-supplied views as a fixed-column grid on top of a wrapping FlexboxLayout.
 * setAdapter registers a data observer and builds one child per adapter item, and every later
 * change notification posts a rebuild. onMeasure splits the measured width evenly across
 * columnCount, sets each child's width and a left margin for every column but the first, then
 * measures again. Clicks on a child are forwarded to DeliveryGsdDetailView.onGridItemClick through
 * the GridItemClickHandler set as item listener.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

public class FlexBoxGridLayout extends FlexboxLayout {
    private int columnCount = 1;
    private int columnSpacing = 0;

    /**
     * Last width taken in onMeasure; it is -1 until the first measure.
     */
    private int measuredWidth = -1;

    private ListAdapter adapter;
    private ItemClickListener itemClickListener;
    private AdapterDataObserver dataObserver = new AdapterDataObserver();

    public FlexBoxGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public FlexBoxGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFlexWrap(FlexWrap.WRAP);
    }


    /**
     * Does nothing until an adapter is set. Views are requested with a null convertView, so every
     * rebuild inflates fresh children. Width is left as WRAP_CONTENT here because onMeasure
     * overwrites it.
     */
    private void rebuildChildren() {
        if (adapter != null) {
            removeAllViews();
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                // Effectively final copy of i, so the click handler below reports the item's own
                // position.
                int index = i;
                View child = adapter.getView(i, null, this);
                if (child == null) {
                    throw new IllegalStateException("child can't be null");
                }
                ViewGroup.LayoutParams childLayoutParams = child.getLayoutParams();
                // Keeps the child's own height, or WRAP_CONTENT when it has no params. The fresh
                // params also drop any left margin set by an earlier layout pass.
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        childLayoutParams == null ? LayoutParams.WRAP_CONTENT : childLayoutParams.height);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a GridItemClickHandler can serve as item listener, because it is
                        // cast here to reach the grid and detail view it carries.
                        if (itemClickListener != null) {
                            // item clicks are forwarded to the delivery detail view that owns the listener
                            GridItemClickHandler handler = (GridItemClickHandler) itemClickListener;
                            DeliveryGsdDetailView.onGridItemClick(handler.flexBoxGridLayout, handler.deliveryGsdDetailView,
                                    FlexBoxGridLayout.this, v, index);
                        }
                    }
                });
                addView(child, layoutParams);
            }
        }
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(@NonNull ListAdapter adapter) {
        // Detaches the observer from the previous adapter, so that adapter's change notifications
        // no longer rebuild this grid.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataObserver);
        rebuildChildren();
    }


    public void setColumnCount(int columnCount) {
        // Clamped to at least 1 so the division and modulo in onMeasure never see zero. The
        // rebuild runs only when an adapter is set; otherwise the value applies at the next
        // measure.
        this.columnCount = Math.max(1, columnCount);
        rebuildChildren();
    }

    public void setColumnSpacing(int columnSpacing) {
        // Negative spacing is clamped to 0, so the width calculation never adds space.
        this.columnSpacing = Math.max(0, columnSpacing);
        rebuildChildren();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        // Example: width 1000, spacing 20 and 3 columns give (1000 - 40) / 3 = 320. Integer
        // division drops any remainder, which leaves a few unused pixels at the row end.
        int childWidth = (measuredWidth - columnSpacing * (columnCount - 1)) / columnCount;
        // A negative result, such as when the spacing exceeds the width, falls back to
        // WRAP_CONTENT.
        childWidth = childWidth < 0 ? LayoutParams.WRAP_CONTENT : childWidth;
        int count = getChildCount();
        // In the example, children at positions 1 and 2 of each row get the spacing as left
        // margin, so 320 + 20 + 320 + 20 + 320 fills the 1000 pixels.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            layoutParams.width = childWidth;

            //add margin left
            if (i % columnCount != 0) {
                ((LayoutParams) layoutParams).leftMargin = columnSpacing;
            }

            child.setLayoutParams(layoutParams);
        }
        // Second measure pass, so the children are measured with the widths and margins just
        // assigned.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Declares no methods; the click code casts it to GridItemClickHandler.
     */
    public interface ItemClickListener {
    }

    class AdapterDataObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            // Posts the rebuild to the view's message queue instead of running it inside the
            // adapter's notify call.
            post(new Runnable() {
                @Override
                public void run() {
                    rebuildChildren();
                }
            });
        }

        @Override
        public void onInvalidated() {

        }
    }

}
