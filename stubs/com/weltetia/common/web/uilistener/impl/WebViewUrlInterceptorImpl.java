// Stand-in for the maker's web-view URL interceptor (not served): hands each URL to the interceptor its binder gives.
package com.weltetia.common.web.uilistener.impl;

import android.webkit.WebView;

import com.weltetia.common.web.uibinder.BaseUiBinder;
import com.weltetia.common.web.uilistener.IWebViewUrlInterceptor;

public class WebViewUrlInterceptorImpl implements IWebViewUrlInterceptor {
    private final BaseUiBinder uiBinder;

    public WebViewUrlInterceptorImpl(BaseUiBinder uiBinder) {
        this.uiBinder = uiBinder;
    }

    @Override
    public boolean interceptUrl(WebView view, String url) {
        IWebViewUrlInterceptor interceptor = uiBinder == null ? null : uiBinder.getWebViewUrlInterceptor();
        return interceptor != null && interceptor.interceptUrl(view, url);
    }
}
