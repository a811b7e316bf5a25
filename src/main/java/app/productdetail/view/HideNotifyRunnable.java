/*
 * Posted after a notify background image fails to load; it hides the banner container only when
 * the notify has no text, and prints and swallows any exception.
 */
package app.productdetail.view;

import android.text.TextUtils;
import android.view.View;

class HideNotifyRunnable implements Runnable {
    final NotifyImageLoader loader;

    HideNotifyRunnable(NotifyImageLoader loader) {
        this.loader=loader;
    }

    @Override
    public void run() {
        try {
            if(TextUtils.isEmpty(loader.infos.notifyMessage)) {
                loader.layerView.container.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
