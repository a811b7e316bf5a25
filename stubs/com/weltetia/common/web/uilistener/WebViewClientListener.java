// Stand-in for the maker's web-view client listener (not served): hears the page's loading events.
package com.weltetia.common.web.uilistener;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebViewClientListener {
    void shouldOverrideUrlLoading(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
