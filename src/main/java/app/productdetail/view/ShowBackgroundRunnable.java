/*
 * Applies a loaded bitmap as the notify container's background; given a null bitmap it instead
 * hides the container when the notify has no text, as HideNotifyRunnable does.
 */
package app.productdetail.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

class ShowBackgroundRunnable implements Runnable {
    final NotifyImageLoader loader;
    final Bitmap bitmap;

    ShowBackgroundRunnable(NotifyImageLoader loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;

    }

    @Override
    public void run() {
        try {
            View container = loader.layerView.container;
            if(container != null) {
                if(bitmap == null) {
                    if(TextUtils.isEmpty(loader.infos.notifyMessage)) {
                        loader.layerView.container.setVisibility(View.GONE);
                    }
                } else {
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    container.setBackgroundDrawable(drawable);
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
