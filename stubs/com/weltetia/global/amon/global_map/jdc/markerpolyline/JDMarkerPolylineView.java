// Stand-in for the host app's map SDK (com.weltetia.global.amon.global_map): a map drawing a route as a line
// through its points, scaled to fill the view, with the start and end marker views at its two ends.
package com.weltetia.global.amon.global_map.jdc.markerpolyline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.weltetia.global.amon.global_map.base.JDLatLng;

import java.util.ArrayList;
import java.util.List;

public class JDMarkerPolylineView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<JDLatLng> points = new ArrayList<>();
    private View startMarker;
    private View endMarker;

    public JDMarkerPolylineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE8F0E4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF2F7BEA);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /** Shows the route; width and height are the screen size the host sizes its map tiles by. */
    public void addPolylineWithMarker(List<JDLatLng> route, View start, View end, int width, int height) {
        points.clear();
        points.addAll(route);
        removeAllViews();
        startMarker = start;
        endMarker = end;
        addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(end, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        requestLayout();
        invalidate();
    }

    /** Where a point falls in the view: the route's bounds fill the view less a margin, north up. */
    private float[] project(JDLatLng point) {
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE, minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (JDLatLng p : points) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        float margin = 48 * getResources().getDisplayMetrics().density;
        double span = Math.max(Math.max(maxLat - minLat, maxLng - minLng), 1e-9);
        double scale = Math.min(getWidth() - 2 * margin, getHeight() - 2 * margin) / span;
        float x = (float) (getWidth() / 2f + (point.longitude - (minLng + maxLng) / 2) * scale);
        float y = (float) (getHeight() / 2f - (point.latitude - (minLat + maxLat) / 2) * scale);
        return new float[]{x, y};
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (points.isEmpty()) {
            return;
        }
        place(startMarker, project(points.get(0)));
        place(endMarker, project(points.get(points.size() - 1)));
    }

    /** The marker's bottom centre sits on the point. */
    private static void place(View marker, float[] at) {
        if (marker == null) {
            return;
        }
        int l = (int) (at[0] - marker.getMeasuredWidth() / 2f);
        int t = (int) (at[1] - marker.getMeasuredHeight());
        marker.layout(l, t, l + marker.getMeasuredWidth(), t + marker.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points.size() < 2) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float[] p = project(points.get(i));
            if (i == 0) {
                path.moveTo(p[0], p[1]);
            } else {
                path.lineTo(p[0], p[1]);
            }
        }
        canvas.drawPath(path, paint);
    }
}
