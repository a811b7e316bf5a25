/*
 * Base class holding a Context and an optional ResultCallback. When no listener is set,
 * getListener returns a fresh NoOpResultListener, so calls made through it need no null check.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview;

import android.content.Context;

import com.weltetia.global.bundles.settlement.fillorder.listener.ResultCallback;

public abstract class BaseCallbackHolder {

    public Context context;
    public ResultCallback listener;

    public BaseCallbackHolder(Context context) {
        this.context = context;
    }


    public ResultCallback getListener() {
        return listener == null ? new NoOpResultListener() : listener;
    }

}
