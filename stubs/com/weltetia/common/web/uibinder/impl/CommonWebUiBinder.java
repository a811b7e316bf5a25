// Stand-in for the maker's common web-page UI binder (not served): a binder with no UI and no URL interceptor.
package com.weltetia.common.web.uibinder.impl;

import com.weltetia.common.web.uibinder.BaseUiBinder;
import com.weltetia.common.web.uilistener.IWebViewUrlInterceptor;

public class CommonWebUiBinder extends BaseUiBinder {
    @Override
    public IWebViewUrlInterceptor getWebViewUrlInterceptor() {
        return newUrlInterceptor();
    }

    @Override
    protected IWebViewUrlInterceptor newUrlInterceptor() {
        return null;
    }

    @Override
    protected void onBindUi() {
    }
}
