// Stand-in for the host app's Application (the manifest names it): sets up the SDK context, the main-thread
// handler and Fresco (Java-only memory and transcoder, so that it runs without native libraries).
package com.weltetia.common;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.weltetia.jdsdk.JdSdk;

public class BaseApplication extends Application {
    private static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        JdSdk.getInstance().setApplication(this);
        handler = new Handler(Looper.getMainLooper());
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build(), null, false);
    }

    /** The handler of the main thread. */
    public static Handler getHandler() {
        return handler;
    }
}
