/*
 * A plain TextView subclass that adds no behaviour: both constructors and the measure and
 * text-change overrides only pass their arguments to TextView.
 */
package com.jd.lib.settlement.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CommodityDimTextView extends TextView {

    /**
     * Layout inflation uses this two-argument constructor.
     */
    public CommodityDimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public CommodityDimTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }
}
