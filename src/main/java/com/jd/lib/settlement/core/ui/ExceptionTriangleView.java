/*
 * Fills the whole view with an upward-pointing triangle whose apex is at the top centre and whose
 * base runs along the bottom edge, in the colour c_f0f2f5 read when the view is built.
 */
package com.jd.lib.settlement.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.weltetia.common.R;
import com.weltetia.corelib.utils.Log;

public class ExceptionTriangleView extends View {
    private Paint paint;

    public ExceptionTriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        int color = context.getResources().getColor(R.color.c_f0f2f5);
        try {
            String colorString = null;
            if (!TextUtils.isEmpty(colorString)) {
                color = Color.parseColor(colorString);
            }
        } catch (Exception e) {
            if (Log.D) {
                Log.d("com.weltetia.app.mall.settlement.common.utils.ColorUtil", "unkown color");
            }
        }
        paint.setColor(color);
    }

    /**
     * This constructor sets the resource colour directly.
     */
    public ExceptionTriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.c_f0f2f5));
    }


    /**
     * The path is rebuilt from the current size on each draw, so a 20 by 10 view gets the points
     * (10,0), (0,10) and (20,10).
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        Path path = new Path();
        path.moveTo(width / 2f, 0);
        path.lineTo(0, height);
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
