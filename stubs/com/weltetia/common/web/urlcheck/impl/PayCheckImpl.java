// Stand-in for the maker's payment URL check of the web view (not served): the page's own check overrides checkUrl.
package com.weltetia.common.web.urlcheck.impl;

import android.webkit.WebView;

import com.weltetia.common.web.uibinder.BaseUiBinder;

public class PayCheckImpl {
    protected final BaseUiBinder uiBinder;

    public PayCheckImpl(BaseUiBinder uiBinder) {
        this.uiBinder = uiBinder;
    }

    /** Returns true when the URL was handled and the web view must not load it. */
    public boolean checkUrl(WebView view, String url) {
        return false;
    }
}
