// Stand-in for the maker's common base utilities (not served): exchanges a page URL for a signed-in (tokenized) one
// through the gateway, and gives the app's shared preferences.
package com.weltetia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.URLParamMap;

import java.util.Map;

public class CommonBase {
    /** The gateway function that gives a URL carrying the shopper's session. */
    static final String GEN_TOKEN = "genToken";

    public interface BrowserUrlListener {
        void onComplete(String url);
    }

    public interface BrowserNewUrlListener extends BrowserUrlListener {
        void onError(HttpError error);
    }

    public interface BrowserAllUrlListener extends BrowserNewUrlListener {
        void onReady();
    }

    public static SharedPreferences getJdSharedPreferences() {
        return JdSdk.getInstance().getApplicationContext().getSharedPreferences("jdAndroidClient", Context.MODE_PRIVATE);
    }

    /**
     * Asks the gateway for the tokenized form of the URL under {@code key} in params; the listener hears the
     * URL, or the error (then the caller loads the plain URL).
     */
    public static void queryBrowserUrl(String key, URLParamMap params, BrowserUrlListener listener) {
        HttpSetting setting = new HttpSetting();
        setting.putJsonParam("action", key);
        for (Map.Entry<String, String> param : params.entrySet()) {
            setting.putJsonParam(param.getKey(), param.getValue());
        }
        requestUrl(GEN_TOKEN, setting, listener);
    }

    /** Sends the request under functionId; the listener hears the "url" of the answer, or the error. */
    public static void requestUrl(String functionId, HttpSetting setting, BrowserUrlListener listener) {
        setting.setHost(Configuration.getHost());
        setting.setFunctionId(functionId);
        setting.setUseCookies(true);
        setting.setListener(new HttpGroup.OnAllListener() {
            @Override
            public void onStart() {
                if (listener instanceof BrowserAllUrlListener) {
                    ((BrowserAllUrlListener) listener).onReady();
                }
            }

            @Override
            public void onEnd(HttpResponse response) {
                JDJSONObject answer = response.getFastJsonObject();
                String url = answer == null ? null : answer.optString("url");
                if (url == null || url.isEmpty() || Uri.parse(url).getScheme() == null) {
                    onError(new HttpError(200, "no url in the answer", response));
                } else {
                    listener.onComplete(url);
                }
            }

            @Override
            public void onError(HttpError error) {
                if (listener instanceof BrowserNewUrlListener) {
                    ((BrowserNewUrlListener) listener).onError(error);
                }
            }

            @Override
            public void onProgress(int progress, int total) {
            }
        });
        new HttpGroup(JdSdk.getInstance().getApplicationContext()).add(setting);
    }
}
