// Stand-in for the maker's web-view helper (not served): adds tokens to a web view's user agent.
package com.weltetia.common.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.weltetia.common.widget.web.BaseWebView;

public final class WebViewHelper {
    private static int seq;

    private WebViewHelper() {
    }

    /** Appends the token (e.g. "linePay/1;") to the user agent unless it is there already. */
    public static void customiseUserAgent(BaseWebView webView, String token) {
        WebSettings settings = webView.getSettings();
        String agent = settings.getUserAgentString();
        if (agent == null || !agent.contains(token)) {
            settings.setUserAgentString((agent == null ? "" : agent + " ") + token);
        }
    }

    /** Renews the "seq/n;" token of the user agent, so that the server can tell the page's visits apart. */
    public static void updateSeqInUA(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        String agent = settings.getUserAgentString() == null ? "" : settings.getUserAgentString();
        settings.setUserAgentString(agent.replaceAll(" ?seq/\\d+;", "") + " seq/" + (++seq) + ";");
    }
}
