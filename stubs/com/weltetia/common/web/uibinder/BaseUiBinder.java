// Stand-in for the maker's web-page UI binder (not served): binds a page's UI and gives its URL interceptor.
package com.weltetia.common.web.uibinder;

import com.weltetia.common.web.uilistener.IWebViewUrlInterceptor;

public abstract class BaseUiBinder {
    public abstract IWebViewUrlInterceptor getWebViewUrlInterceptor();

    protected abstract IWebViewUrlInterceptor newUrlInterceptor();

    protected abstract void onBindUi();
}
