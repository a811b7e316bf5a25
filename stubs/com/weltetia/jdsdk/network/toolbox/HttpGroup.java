// Stand-in for the maker's network client (not served; the shop's server can't be had): hands each request to the
// in-process server stand-in on a background thread and calls the listener on the main thread, as the real client
// does.
package com.weltetia.jdsdk.network.toolbox;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.standin.server.CheckoutServer;


import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpGroup {
    /** What a request reports to; the request calls the parts its listener implements. */
    public interface HttpTaskListener {
    }

    public interface OnStartListener extends HttpTaskListener {
        void onStart();
    }

    public interface OnEndListener extends HttpTaskListener {
        void onEnd(HttpResponse response);
    }

    public interface OnErrorListener extends HttpTaskListener {
        void onError(HttpError error);
    }

    public interface OnReadyListener extends HttpTaskListener {
        /** Called before the request goes out; the listener may still add parameters. */
        void onReady(HttpSettingParams params);
    }

    public interface OnProgressListener extends HttpTaskListener {
        void onProgress(int progress, int total);
    }

    public interface OnCommonListener extends OnEndListener, OnErrorListener, OnReadyListener {
    }

    public interface OnAllListener extends OnStartListener, OnEndListener, OnErrorListener, OnProgressListener {
    }

    public interface CustomOnAllListener extends OnAllListener {
    }

    /** The parameters of a request that is about to go out. */
    public interface HttpSettingParams {
        void putJsonParam(String key, Object value);
    }

    private static final String TAG = "HttpGroup";
    /** One thread: requests reach the server in the order they were added. */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "HttpGroup");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    public HttpGroup(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Sends the request; its listener hears back on the main thread. */
    public void add(HttpSetting setting) {
        HttpTaskListener listener = setting.getListener();
        if (listener instanceof OnReadyListener) {
            ((OnReadyListener) listener).onReady(setting);
        }
        if (listener instanceof OnStartListener) {
            onMain(((OnStartListener) listener)::onStart);
        }
        String body = setting.getJsonParams() == null ? null : setting.getJsonParams().toString();
        EXECUTOR.execute(() -> send(setting, body));
    }

    private void send(HttpSetting setting, String body) {
        String host = setting.getHost();
        String functionId = setting.getFunctionId();
        File cache = setting.isLocalFileCache() ? cacheFile(host, functionId, body, setting) : null;
        String text = null;
        HttpError error = null;
        if (cache != null && System.currentTimeMillis() - cache.lastModified() < setting.getLocalFileCacheTime()) {
            text = read(cache);
        }
        for (int attempt = 0; text == null && attempt < setting.getAttempts(); attempt++) {
            try {
                text = CheckoutServer.handle(host, functionId, body, setting.getQueryParams());
                error = null;
                if (cache != null) {
                    write(cache, text);
                }
            } catch (CheckoutServer.Failure failure) {
                // Every HttpError this stub builds, here and in the RuntimeException branch, has a
                // null HttpResponse, so a listener's getHttpResponse() gives null.
                error = new HttpError(failure.code, failure.getMessage(), null);
                if (failure.code < 500) {
                    break;
                }
            } catch (RuntimeException e) {
                Log.e(TAG, functionId + " failed on the server", e);
                error = new HttpError(500, String.valueOf(e.getMessage()), null);
            }
        }
        Log.d(TAG, functionId + " " + body + " -> " + (error != null ? error : text));
        HttpTaskListener listener = setting.getListener();
        if (error != null) {
            HttpError failed = error;
            MAIN.post(() -> {
                if (setting.onFailure(this, failed)) {
                    return;
                }
                if (setting.isNotifyUser()) {
                    ToastUtils.showToast(failed.getMessage());
                }
                if (listener instanceof OnErrorListener) {
                    ((OnErrorListener) listener).onError(failed);
                }
            });
        } else if (listener instanceof OnEndListener) {
            HttpResponse response = new HttpResponse(text);
            MAIN.post(() -> {
                setting.onAnswered();
                ((OnEndListener) listener).onEnd(response);
            });
        } else {
            MAIN.post(setting::onAnswered);
        }
    }

    private static void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN.post(action);
        }
    }

    private File cacheFile(String host, String functionId, String body, HttpSetting setting) {
        if (context == null) {
            return null;
        }
        String key = host + "/" + functionId + "?" + setting.getQueryParams() + "#" + body;
        File dir = new File(context.getCacheDir(), "http");
        dir.mkdirs();
        return new File(dir, functionId + "-" + Integer.toHexString(key.hashCode()) + ".json");
    }

    private static String read(File file) {
        try {
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static void write(File file, String text) {
        try {
            Files.write(file.toPath(), String.valueOf(text).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "cache not written: " + file, e);
        }
    }
}
