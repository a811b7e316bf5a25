/*
 * Extends ExpandableListView so that group clicks can be swallowed and the view can measure to its
 * full content height, with both behaviours read once from XML attributes when it is constructed.
 * Both constructors route through initAttributes, which registers the view as its own group-click
 * listener, so onGroupClick checks the groupClickEnabled flag on every tap. The inherited adapter
 * setters and getExpandableListAdapter throw RuntimeException, so data cannot be set through the
 * plain list adapter API.
 */
package com.jd.lib.settlement.core.ui.expandablegridview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import com.jd.lib.settlement.core.ViewIds;

public class ExpandableGridView extends ExpandableListView implements ExpandableListView.OnGroupClickListener {

    /**
     * Stays false when the view is built without attributes, which makes every group click
     * consumed. From XML it defaults to true (index 0), and then clicks fall through to normal
     * expand and collapse.
     */
    private boolean groupClickEnabled;
    /**
     * When true, onMeasure replaces the parent's height spec with a large AT_MOST bound, so the
     * list lays out every row instead of scrolling.
     */
    private boolean wrapContent;


    public ExpandableGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public ExpandableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        // This runs before the null check, so the click rule also applies to views built without
        // attributes.
        setOnGroupClickListener(this);

        if (attrs == null)
            return;

        // The indices below are positions within ViewIds.secondaryIds: 0 is the group-click flag
        // and 2 is the wrap-content flag.
        TypedArray ta = context.obtainStyledAttributes(attrs, ViewIds.secondaryIds);
        wrapContent = ta.getBoolean(2, false);
        groupClickEnabled = ta.getBoolean(0, true);
        ta.getDimensionPixelOffset(1, 0);
        ta.getDimensionPixelOffset(3, 0);
        ta.recycle();

    }

    @Deprecated
    @Override
    public ExpandableListAdapter getExpandableListAdapter() {
        throw new RuntimeException("For ExpandableGridView, use getExpandableGridAdapter() instead of getExpandableListAdapter()");
    }

    @Deprecated
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        throw new RuntimeException("For ExpandableGridView, use setExpandableGridAdapter(ExpandableGridAdapter) instead of setAdapter(ExpandableListAdapter)");
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true tells ExpandableListView the click is handled, which suppresses expand
        // and collapse; groups toggle only when groupClickEnabled is true.
        return !groupClickEnabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so Integer.MAX_VALUE >> 2 is about the
        // largest size that fits, giving the list an effectively unbounded height.
        super.onMeasure(widthMeasureSpec,
                wrapContent ? MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }

    @Deprecated
    @Override
    public ListAdapter getAdapter() {
        return super.getAdapter();
    }

    @Deprecated
    @Override
    public void setAdapter(ListAdapter adapter) {
        throw new RuntimeException("For ExpandableGridView, use setExpandableGridAdapter(ExpandableGridAdapter) instead of setAdapter(ListAdapter)");
    }
}
