// Stand-in for the host app's map SDK (com.weltetia.global.amon.global_map): a small map showing one marker with a
// text (a distance) under it, and the marker's coordinates.
package com.weltetia.global.amon.global_map.jdc.marker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.weltetia.global.amon.global_map.base.JDLatLng;

import java.util.Locale;

public class JDMarkerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private JDLatLng location;
    private String text;

    public JDMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8F0E4);
    }

    public void setLocationWithText(JDLatLng location, String text) {
        this.location = location;
        this.text = text;
        setContentDescription(text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (location == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        paint.setColor(0xFFF23030);
        canvas.drawCircle(x, y, 8 * density, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        if (text != null && !text.isEmpty()) {
            canvas.drawText(text, x, y + 24 * density, paint);
        }
        canvas.drawText(String.format(Locale.US, "%.5f, %.5f", location.latitude, location.longitude), x, getHeight() - 6 * density, paint);
    }
}
