/*
 * List view for use inside another scrolling container: once a scroll parent is set, every touch
 * it receives asks that parent not to intercept, so the list keeps the gesture and scrolls itself.
 */
package com.weltetia.global.bundles.settlement.receipt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

public class ReceiptListView extends ListView{


    private ViewGroup scrollParent;

    public ReceiptListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollParent(ViewGroup scrollParent){
        this.scrollParent = scrollParent;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without a scroll parent, touches are handled as in a plain ListView.
        if(scrollParent != null){
            scrollParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    public ReceiptListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
