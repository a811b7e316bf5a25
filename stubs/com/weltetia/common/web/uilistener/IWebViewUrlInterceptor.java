// Stand-in for the maker's web-view URL interceptor (not served): may take over a URL the page is about to load.
package com.weltetia.common.web.uilistener;

import android.webkit.WebView;

public interface IWebViewUrlInterceptor {
    /** Returns true when the URL was handled and the page must not load it. */
    boolean interceptUrl(WebView view, String url);
}
