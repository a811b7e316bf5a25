/*
 * Reports soft keyboard show and hide to an OnInputSoftListener by watching its own height
 * changes. A shrink larger than the threshold counts as a show and stores the taller height in
 * lastKeyboardBottom. A growth larger than the threshold that returns to within 10px of that
 * stored height counts as a hide.
 */
package com.jd.lib.settlement.core.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.weltetia.app.mall.utils.ui.OnInputSoftListener;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * method:实现输入法监听
 */
public class JDResizeRelativeLayout extends RelativeLayout {
    /**
     * Height before the keyboard appeared: it is 0 until the first show and after that only grows.
     */
    private int lastKeyboardBottom = 0;
    private OnInputSoftListener softInputListener;
    private Handler handler = new Handler();

    public JDResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoftInputListener(OnInputSoftListener listener) {
        this.softInputListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The threshold is the value DPIUtil.percentHeight(0.3f) returns, raised to 200 if it is
        // smaller.
        int threshold = DPIUtil.percentHeight(0.3f);
        if (threshold < 200) {
            threshold = 200;
        }
        final int finalThreshold = threshold;
        // post to next loop
        handler.post(new Runnable() {
            @Override
            public void run() {
                // show
                if (oldh - h > finalThreshold && (lastKeyboardBottom == 0 || (lastKeyboardBottom > 0 && Math.abs(oldh - lastKeyboardBottom) < 10))) {
                    if (lastKeyboardBottom < oldh) {
                        lastKeyboardBottom = oldh;
                    }
                    if (softInputListener != null) {
                        // Listener failures are caught so layout carries on, and they are printed
                        // only when Log.E is set.
                        try {
                            softInputListener.onShow();
                        } catch (Exception e) {
                            if (Log.E) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (h - oldh > finalThreshold && (Math.abs(h - lastKeyboardBottom) < 10)) {
                    // hide
                    if (softInputListener != null) {
                        try {
                            softInputListener.onHide();
                        } catch (Exception e) {
                            if (Log.E) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });

    }
}
