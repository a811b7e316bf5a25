// Stand-in for the maker's web view (not served): android.webkit.WebView with JavaScript on.
package com.weltetia.common.widget.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

public class BaseWebView extends WebView {
    @SuppressLint("SetJavaScriptEnabled")
    public BaseWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }
}
