package com.jd.lib.settlement.core.data.request;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

/**
 * Base of the loaders that send their requests on the page's request queue.
 */
public class BaseRequestLoader {
    protected final IMyActivity myActivity;
    protected final HttpGroup requestQueue;

    public BaseRequestLoader(IMyActivity myActivity) {
        this.myActivity = myActivity;
        this.requestQueue = myActivity.getHttpGroupaAsynPool();
    }
}
