/*
 * Draws an hours, minutes and seconds countdown as three outlined boxes on one row, each holding
 * its text, with a colon between neighbouring boxes. The setters only store the texts, colours,
 * box height, box width and text size; nothing here calls invalidateSelf, so the owner has to
 * trigger a redraw. draw lays the row out from the current bounds on every call and paints
 * everything with a single TextPaint, switching it between stroke and fill before each step.
 */
package com.jd.lib.settlement.core.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * Description : countdown of hours, minutes and seconds drawn in boxes
 */
public class CountdownDrawable extends Drawable {
    // two digit decimal
    private CharSequence hourText = "00";
    private CharSequence minuteText = "00";
    private CharSequence secondText = "00";

    private int textColor = Color.BLACK;
    private int separatorColor = Color.BLACK;
    private int strokeColor = Color.WHITE;

    /**
     * Width of each box, and also the width that measureCenterOffset centres digits within; it
     * stays 0 until setItemSpacing is called.
     */
    private int itemSpacing = 0;
    private int boxHeight = 0;
    private boolean rounded = false;

    /**
     * 数字边框大小
     */
    private int cornerRadius = DPIUtil.dip2px(2);
    /**
     * Each colon is raised by separatorOffsetY and moved right by separatorOffsetX from its slot.
     */
    private int separatorOffsetY = DPIUtil.dip2px(2);
    private int separatorOffsetX = DPIUtil.dip2px(2);

    private TextPaint textPaint;
    private int strokeWidth = DPIUtil.dip2px(1);

    public CountdownDrawable(boolean rounded) {
        this.rounded = rounded;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(14);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(1);
    }

    /**
     * Returns how far to move text right so that it sits centred in a box of itemSpacing width: a
     * 20px-wide text in a 40px box gives 10, and empty or null text gives 0.
     */
    private float measureCenterOffset(Paint paint, CharSequence text) {
        float offset = 0f;
        if (!TextUtils.isEmpty(text)) {
            float charWidth = paint.measureText(text.toString());
            offset = (itemSpacing - charWidth) / 2;
        }
        return offset;
    }

    public void setStrokeColor(@ColorInt int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setBoxHeight(int boxHeight) {
        this.boxHeight = boxHeight;
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            textPaint.setTypeface(Typeface.DEFAULT);
            // 获取可用宽高
            Rect bounds = getBounds();
            // itemWidth is a 4dp unit: the boxes start this far from the top, and four of these
            // units separate neighbouring boxes.
            int itemWidth = DPIUtil.dip2px(4);
            // Centres a row of nine units and three boxes in the bounds; with itemWidth 8,
            // itemSpacing 40 and a right edge of 200, startX is 4.
            float startX = (bounds.right - (itemWidth * 9 + itemSpacing * 3)) / 2f;

            Rect boundingRect = new Rect();
            textPaint.getTextBounds("00", 0, 2, boundingRect);
            // single Text Offset Y
            float singleTextOffsetY = (bounds.height() >> 1) + (boundingRect.height() >> 1);

            // stroke
            float hfsStartX = startX;
            float hfsEndX = hfsStartX + itemSpacing;

            // Continuing the example, the hour box spans 4 to 44, the minute box 76 to 116 and the
            // seconds box 148 to 188.
            float mfsStartX = startX + itemSpacing + 4 * itemWidth;
            float msfEndX = startX + 2 * itemSpacing + 4 * itemWidth;

            float sfsStartX = startX + 2 * itemSpacing + 8 * itemWidth;
            float sfsEndX = startX + 3 * itemSpacing + 8 * itemWidth;

            float hourTextX = hfsStartX + measureCenterOffset(textPaint, hourText);
            float minuteTextX = mfsStartX + measureCenterOffset(textPaint, minuteText);
            float secondTextX = sfsStartX + measureCenterOffset(textPaint, secondText);

            // On screens that DPIUtil reports as at most 240 wide and 320 high, every group of
            // digits is drawn one pixel further left.
            if (DPIUtil.getWidth() <= 240 && DPIUtil.getHeight() <= 320) {
                hourTextX -= 1;
                minuteTextX -= 1;
                secondTextX -= 1;
            }

            // Each colon slot starts one unit after the box it follows, at 52 and 124 in the
            // example, before separatorOffsetX is added.
            float hourMinuteSeparator = hfsEndX + itemWidth;
            float minuteSartSeparator = startX + 2 * itemSpacing + 5 * itemWidth;

            textPaint.setColor(strokeColor);
            textPaint.setStyle(Paint.Style.STROKE);
            // The shared paint switches to stroke mode in the outline colour for the box, then
            // back to fill in the text colour for the digits. Dropping either reset would draw the
            // next item in the wrong style or colour.
            if (rounded) {
                canvas.drawRoundRect(new RectF(hfsStartX, itemWidth, hfsEndX, itemWidth + boxHeight), cornerRadius, cornerRadius, textPaint);
            } else {
                canvas.drawRect(hfsStartX, itemWidth, hfsEndX, itemWidth + boxHeight, textPaint);
            }
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(textColor);
            canvas.drawText(hourText, 0, hourText.length(), hourTextX, singleTextOffsetY, textPaint);

            textPaint.setColor(separatorColor);
            canvas.drawText(":", 0, 1, hourMinuteSeparator + separatorOffsetX, singleTextOffsetY - separatorOffsetY, textPaint);

            textPaint.setColor(strokeColor);
            textPaint.setStyle(Paint.Style.STROKE);
            if (rounded) {
                canvas.drawRoundRect(new RectF(mfsStartX, itemWidth, msfEndX, itemWidth + boxHeight), cornerRadius, cornerRadius, textPaint);
            } else {
                canvas.drawRect(mfsStartX, itemWidth, msfEndX, itemWidth + boxHeight, textPaint);
            }
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(textColor);
            canvas.drawText(minuteText, 0, minuteText.length(), minuteTextX, singleTextOffsetY, textPaint);

            textPaint.setColor(separatorColor);
            canvas.drawText(":", 0, 1, minuteSartSeparator + separatorOffsetX, singleTextOffsetY - separatorOffsetY, textPaint);

            textPaint.setColor(strokeColor);
            textPaint.setStyle(Paint.Style.STROKE);
            if (rounded) {
                canvas.drawRoundRect(new RectF(sfsStartX, itemWidth, sfsEndX, itemWidth + boxHeight), cornerRadius, cornerRadius, textPaint);
            } else {
                canvas.drawRect(sfsStartX, itemWidth, sfsEndX, itemWidth + boxHeight, textPaint);
            }
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(textColor);
            canvas.drawText(secondText, 0, secondText.length(), secondTextX, singleTextOffsetY, textPaint);
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Alpha and colour filters are ignored, and getOpacity reports UNKNOWN.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public void setHourText(CharSequence hourText) {
        this.hourText = hourText;
    }

    public void setMinuteText(CharSequence minuteText) {
        this.minuteText = minuteText;
    }

    public void setSeparatorColor(@ColorInt int separatorColor) {
        this.separatorColor = separatorColor;
    }

    public void setSecondText(CharSequence secondText) {
        this.secondText = secondText;
    }

    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    /**
     * The new size takes effect on the next draw and also changes the "00" bounds used for
     * vertical centring.
     */
    public void setTextSize(float textSize) {
        if (textPaint != null) {
            textPaint.setTextSize(textSize);
        }
    }
}
