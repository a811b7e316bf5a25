// Stand-in for the maker's request description (not served): which gateway function to call, its JSON body and
// query parameters, the listener, and the client options.
package com.weltetia.jdsdk.network.toolbox;

import com.weltetia.jdsdk.config.Configuration;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpSetting implements HttpGroup.HttpSettingParams {
    private String host;
    private String functionId;
    private JSONObject jsonParams;
    private final Map<String, String> queryParams = new LinkedHashMap<>();
    private HttpGroup.HttpTaskListener listener;
    private boolean notifyUser;
    private int attempts = 1;
    private boolean localFileCache;
    private long localFileCacheTime;

    public String getHost() {
        return host != null ? host : Configuration.getHost();
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    /** The body: these parameters, to which putJsonParam adds. */
    public void setJsonParams(JSONObject jsonParams) {
        this.jsonParams = jsonParams;
    }

    public JSONObject getJsonParams() {
        return jsonParams;
    }

    @Override
    public void putJsonParam(String key, Object value) {
        if (jsonParams == null) {
            jsonParams = new JSONObject();
        }
        try {
            if (value != null && !(value instanceof String || value instanceof Number || value instanceof Boolean
                    || value instanceof JSONObject || value instanceof org.json.JSONArray)) {
                // An entity goes as its JSON (fastjson, as the client parses answers), not as its toString.
                value = new org.json.JSONTokener(com.alibaba.fastjson.JSON.toJSONString(value)).nextValue();
            }
            jsonParams.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON value: " + key, e);
        }
    }

    public void putQueryParam(String key, String value) {
        queryParams.put(key, value);
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public HttpGroup.HttpTaskListener getListener() {
        return listener;
    }

    public void setListener(HttpGroup.HttpTaskListener listener) {
        this.listener = listener;
    }

    /** Whether a failure is shown to the shopper. */
    public boolean isNotifyUser() {
        return notifyUser;
    }

    public void setNotifyUser(boolean notifyUser) {
        this.notifyUser = notifyUser;
    }

    /** The loading effect of the maker's client; this client shows none. */
    public void setEffect(int effect) {
    }

    /** How many times a request that fails on the server side is sent. */
    public int getAttempts() {
        return attempts;
    }

    public void setAttempts(int attempts) {
        this.attempts = Math.max(1, attempts);
    }

    /** The server answers in-process: there is no socket to time out. */
    public void setReadTimeout(int readTimeout) {
    }

    /** The server knows its one shopper: there is no session cookie. */
    public void setUseCookies(boolean useCookies) {
    }

    /** GET or POST: the server stand-in reads the query and the body either way. */
    public void setPost(boolean post) {
    }

    /** Both parsers are offered by every HttpResponse. */
    public void setUseFastJsonParser(boolean useFastJsonParser) {
    }

    /** Whether an answer is kept in the app's cache directory and reused for localFileCacheTime ms. */
    public boolean isLocalFileCache() {
        return localFileCache;
    }

    public void setLocalFileCache(boolean localFileCache) {
        this.localFileCache = localFileCache;
    }

    public long getLocalFileCacheTime() {
        return localFileCacheTime;
    }

    public void setLocalFileCacheTime(long localFileCacheTime) {
        this.localFileCacheTime = localFileCacheTime;
    }

    /**
     * A failure this setting handles itself (for example by waiting and sending again); false lets the group
     * report it to the listener.
     */
    protected boolean onFailure(HttpGroup group, HttpError error) {
        return false;
    }

    /** The server answered; called on the main thread before the listener hears of it. */
    protected void onAnswered() {
    }
}
