/*
 * Receives the outcome of loading a notify background image started by CouponLayerView and posts
 * follow-up work to BaseApplication's handler: a failure posts HideNotifyRunnable, a completed
 * load posts ShowBackgroundRunnable with the bitmap, and start and cancel are ignored.
 */
package app.productdetail.view;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.common.BaseApplication;
import com.weltetia.common.entity.settlement.NotifyInfos;

class NotifyImageLoader implements JDImageLoadingListener {
    /**
     * The posted runnables reach the banner view and the notify data through these fields.
     */
    final CouponLayerView layerView;
    final NotifyInfos infos;

    NotifyImageLoader(CouponLayerView layerView, NotifyInfos infos) {
        this.layerView = layerView;
        this.infos = infos;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String s, View view, JDFailReason jdFailReason) {
        BaseApplication.getHandler().post(new HideNotifyRunnable(this));
    }

    @Override
    public void onLoadingComplete(String s, View view, final Bitmap bitmap) {
        BaseApplication.getHandler().post(new ShowBackgroundRunnable(this, bitmap));
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
