/*
 * Detects the soft keyboard opening and closing by watching the visible height of the window's
 * decor view on every global layout pass. Each height is compared with the last accepted one. Only
 * a change of more than 200 pixels fires a callback and updates the stored height.
 */
package com.jd.lib.settlement.core.order;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardObserver {

    /**
     * Zero means no height has been recorded yet; the first layout pass only stores a baseline.
     */
    private int lastHeight;
    private View decorView;

    public KeyboardObserver(Activity activity, final KeyboardListener listener) {
        // With a null listener no layout listener is registered, so nothing is ever reported.
        if (listener == null) {
            return;
        }
        if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            decorView = activity.getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect rect = new Rect();
                    decorView.getWindowVisibleDisplayFrame(rect);
                    int currentHeight = rect.height();//获取当前根视图在屏幕上显示的大小

                    if (lastHeight == 0) {
                        lastHeight = currentHeight;
                        return;
                    }

                    if (lastHeight == currentHeight) {
                        return;
                    }

                    // For example, a height of 1800 dropping to 1100 reports an opened keyboard of
                    // 700. A drop of 150 is ignored and leaves the baseline unchanged.
                    if (lastHeight - currentHeight > 200) {
                        if (listener != null) {
                            listener.onKeyboardOpened(lastHeight - currentHeight);
                        }
                        lastHeight = currentHeight;
                    } else if (currentHeight - lastHeight > 200) {
                        if (listener != null) {
                            listener.onKeyboardClosed(currentHeight - lastHeight);
                        }
                        lastHeight = currentHeight;
                    }
                }
            });
        }
    }

    public interface KeyboardListener {
        void onKeyboardOpened(int keyboardHeight);

        void onKeyboardClosed(int keyboardHeight);
    }
}
