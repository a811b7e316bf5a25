/*
 * Draws up to three strings side by side on one centred line, each at the view's text size times
 * its own scale, in place of the TextView's normal text. The constructor reads the strings and
 * scales from styled attributes, and the public fields can be changed before the next draw. onDraw
 * sets colour and anti-aliasing on the shared paint and passes the view's width and text size to
 * drawTexts. drawTexts measures every part, shrinks the base size in 2px steps while the parts
 * overflow, and then draws them left to right.
 */
package com.jd.lib.settlement.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.jd.lib.settlement.core.ViewIds;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * <dim1><space><dim2><space><dim3>
 * 动态调整控件
 */
public class AutoAdjustMultiPartView extends AppCompatTextView {
    public String primaryText;
    public String secondaryText;
    public String tertiaryText;
    public float primaryTextScale;
    public float secondaryTextScale;
    public float tertiaryTextScale;

    private Paint paint = null;
    private final int gap;

    public AutoAdjustMultiPartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gap = DPIUtil.dip2px(3);
        // Each getString or getFloat index is a position in ViewIds.primaryIds, so reordering that
        // array changes which attribute fills which field; a missing scale defaults to 1.
        TypedArray a = context.obtainStyledAttributes(attrs, ViewIds.primaryIds);

        primaryText = a.getString(3);
        secondaryText = a.getString(0);
        tertiaryText = a.getString(6);

        primaryTextScale = a.getFloat(5, 1);
        secondaryTextScale = a.getFloat(2, 1);
        tertiaryTextScale = a.getFloat(8, 1);

        a.getBoolean(4, false);
        a.getBoolean(1, false);
        a.getBoolean(7, false);
        a.recycle();
        paint = new Paint();
    }

    /**
     * Draws the three parts centred on one line, separated by gap. If they do not fit in width, it
     * retries with a size 2px smaller, so an overflowing 40px size is redrawn at 38, 36 and so on
     * until it fits or the next size would not be positive. Returns the size it was called with.
     */
    private float drawTexts(float textSize, int width, Canvas canvas) {
        float primaryLen = 0f;
        float secondaryLen = 0f;
        float tertiaryLen = 0f;

        if (!TextUtils.isEmpty(primaryText)) {
            paint.setTextSize(textSize * primaryTextScale);
            primaryLen = paint.measureText(primaryText);
        }

        if (!TextUtils.isEmpty(secondaryText)) {
            paint.setTextSize(textSize * secondaryTextScale);
            secondaryLen = paint.measureText(secondaryText);
        }

        if (!TextUtils.isEmpty(tertiaryText)) {
            paint.setTextSize(textSize * tertiaryTextScale);
            tertiaryLen = paint.measureText(tertiaryText);
        }
        // Three gaps are counted although only two sit between parts, and an empty part still adds
        // its gap; widths of 100, 60 and 40 with a 6px gap give a total of 218.
        float totalLen = primaryLen + secondaryLen + tertiaryLen + gap * 3;
        if (totalLen >= width && textSize > 2f) {
            // text still is too long to draw
            drawTexts(textSize - 2f, width, canvas);
        } else {
            // Continuing that example in a 300px view, leftMost is 41, the second part starts at
            // 147 and the third at 213.
            float leftMost = (width - totalLen) / 2f;
            if (!TextUtils.isEmpty(primaryText)) {
                // The size is set again before each draw because measuring left the paint at the
                // size of the last part measured.
                paint.setTextSize(textSize * primaryTextScale);
                // All three parts share one baseline: half the view height plus two fifths of the
                // primary part's scaled size.
                canvas.drawText(primaryText, leftMost, (getHeight() >> 1) + textSize * primaryTextScale * 2f / 5, paint);
            }
            if (!TextUtils.isEmpty(secondaryText)) {
                paint.setTextSize(textSize * secondaryTextScale);
                canvas.drawText(secondaryText, leftMost + primaryLen + gap, (getHeight() >> 1) + textSize * primaryTextScale * 2f / 5, paint);
            }
            if (!TextUtils.isEmpty(tertiaryText)) {
                paint.setTextSize(textSize * tertiaryTextScale);
                canvas.drawText(tertiaryText, leftMost + primaryLen + secondaryLen + 2 * gap, (getHeight() >> 1) + textSize * primaryTextScale * 2f / 5, paint);
            }
        }
        return textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setColor(getCurrentTextColor());
        drawTexts(getTextSize(), getWidth(), canvas);
    }
}
