/*
 * Image view that sizes itself from an aspect ratio set in XML (index 0 of ViewIds.tertiaryIds,
 * default 1.0) and never reports touches as consumed.
 */
package com.jd.lib.settlement.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.settlement.core.ViewIds;

/**
 *
 * 禁止SimpleDraweeView的点击事件，
 * 添加宽高自适应
 *
 */
public class SettlementImageView extends SimpleDraweeView {

    /**
     * 宽高比
     */
    private float aspectRatio;


    public SettlementImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取在xml中设置的宽高比
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ViewIds.tertiaryIds);
        aspectRatio = typedArray.getFloat(0, 1.0f); // 默认宽高比为1
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Only the spec sizes are used and the modes are ignored. With ratio 2.0 and width 300 the
        // height becomes 150; with ratio 0.5 and height 200 the width becomes 100.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if(aspectRatio >= 1) {
            // 根据宽高比调整控件大小, 继续保持宽不变
            int newHeight = Math.round(width / aspectRatio);
            setMeasuredDimension(width, newHeight);

        } else {
            // 根据宽高比调整控件大小, 继续保持高不变
            int newWidth = Math.round(height * aspectRatio);
            setMeasuredDimension(newWidth, height);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class still processes the event, but returning false lets the touch continue to
        // parent views.
        super.onTouchEvent(event);
        return false;
    }

}
