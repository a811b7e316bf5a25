// Stand-in for the host app's image loader (com.weltetia.common.utils.JDImageUtils), on Fresco: a SimpleDraweeView
// loads the URL itself; any other ImageView gets the bitmap that Fresco's pipeline decodes.
package com.weltetia.common.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

public class JDImageUtils {

    public static void displayImage(String url, ImageView view) {
        displayImage(url, view, null, false);
    }

    /** isLocal: a flag of the host's cache, unused here. */
    public static void displayImage(String url, ImageView view, JDDisplayImageOptions options, boolean isLocal) {
        if (view == null || TextUtils.isEmpty(url) || !Fresco.hasBeenInitialized()) {
            return;
        }
        int radius = options != null && options.displayer != null ? options.displayer.cornerRadius : 0;
        if (view instanceof SimpleDraweeView) {
            SimpleDraweeView drawee = (SimpleDraweeView) view;
            if (radius > 0) {
                drawee.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(radius));
            }
            drawee.setImageURI(Uri.parse(url));
            return;
        }
        view.setTag(url);
        fetch(url, new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null || !url.equals(view.getTag())) {
                    return;
                }
                Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                Drawable drawable;
                if (radius > 0) {
                    RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(view.getResources(), copy);
                    rounded.setCornerRadius(radius);
                    drawable = rounded;
                } else {
                    drawable = new BitmapDrawable(view.getResources(), copy);
                }
                view.setImageDrawable(drawable);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        });
    }

    /** Loads the image without a view; the listener gets a copy of the bitmap. */
    public static void loadImage(String url, JDImageLoadingListener listener) {
        listener.onLoadingStarted(url, null);
        if (TextUtils.isEmpty(url) || !Fresco.hasBeenInitialized()) {
            listener.onLoadingFailed(url, null, new JDFailReason(new IllegalStateException("no image to load")));
            return;
        }
        fetch(url, new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null) {
                    listener.onLoadingFailed(url, null, new JDFailReason(new IllegalStateException("not a bitmap")));
                } else {
                    listener.onLoadingComplete(url, null, bitmap.copy(Bitmap.Config.ARGB_8888, false));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                listener.onLoadingFailed(url, null, new JDFailReason(dataSource.getFailureCause()));
            }

            @Override
            public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
                listener.onLoadingCancelled(url, null);
            }
        });
    }

    private static void fetch(String url, BaseBitmapDataSubscriber subscriber) {
        DataSource<CloseableReference<CloseableImage>> source =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), null);
        source.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }
}
