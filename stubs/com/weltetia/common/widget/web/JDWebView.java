// Stand-in for the maker's web page widget (not served): a title bar (back, title, right text, close) over a
// BaseWebView; hands each URL to the pay check and the interceptor before the page loads it.
package com.weltetia.common.widget.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.common.web.uilistener.CloseButtonListener;
import com.weltetia.common.web.uilistener.IWebViewUrlInterceptor;
import com.weltetia.common.web.uilistener.TitleBackListener;
import com.weltetia.common.web.uilistener.TitleChangeListener;
import com.weltetia.common.web.uilistener.TitleRightTextViewClickListener;
import com.weltetia.common.web.uilistener.WebViewClientListener;
import com.weltetia.common.web.urlcheck.impl.PayCheckImpl;

public class JDWebView extends LinearLayout {
    private final BaseWebView webView;
    private final View topBar;
    private final TextView backView;
    private final TextView titleView;
    private final TextView rightTextView;
    private final TextView closeView;
    private boolean useCloseBtn = true;
    private TitleChangeListener titleChangeListener;
    private TitleRightTextViewClickListener rightTextViewClickListener;
    private CloseButtonListener closeButtonListener;
    private TitleBackListener titleBackListener;
    private IWebViewUrlInterceptor urlInterceptor;
    private WebViewClientListener webViewClientListener;
    private PayCheckImpl payCheck;

    public JDWebView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        backView = button(bar, "<");
        titleView = new TextView(context);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        rightTextView = button(bar, "");
        rightTextView.setVisibility(GONE);
        closeView = button(bar, "X");
        topBar = bar;
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new BaseWebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        backView.setOnClickListener(v -> {
            if (titleBackListener != null) {
                titleBackListener.back();
            }
        });
        rightTextView.setOnClickListener(v -> {
            if (rightTextViewClickListener != null) {
                rightTextViewClickListener.onRightTextViewClickListener(v);
            }
        });
        closeView.setOnClickListener(v -> {
            if (closeButtonListener != null) {
                closeButtonListener.close();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (payCheck != null && payCheck.checkUrl(view, url)) {
                    return true;
                }
                if (urlInterceptor != null && urlInterceptor.interceptUrl(view, url)) {
                    return true;
                }
                if (webViewClientListener != null) {
                    webViewClientListener.shouldOverrideUrlLoading(view, url);
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (webViewClientListener != null) {
                    webViewClientListener.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (webViewClientListener != null) {
                    webViewClientListener.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (webViewClientListener != null) {
                    webViewClientListener.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });
    }

    private TextView button(LinearLayout bar, String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(24, 16, 24, 16);
        bar.addView(view);
        return view;
    }

    public WebView getWebView() {
        return webView;
    }

    public void addJavascriptInterface(Object bridge, String name) {
        webView.addJavascriptInterface(bridge, name);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    /** Shows the page's title and tells the title listener. */
    public void receivedTitle(String title) {
        titleView.setText(title);
        if (titleChangeListener != null) {
            titleChangeListener.onTitleChange(title);
        }
    }

    public void setTopBarGone(boolean gone) {
        topBar.setVisibility(gone ? GONE : VISIBLE);
    }

    public void setUseCloseBtn(boolean useCloseBtn) {
        this.useCloseBtn = useCloseBtn;
        closeView.setVisibility(useCloseBtn ? VISIBLE : GONE);
    }

    public void setCloseBtnVisible(boolean visible) {
        closeView.setVisibility(visible && useCloseBtn ? VISIBLE : GONE);
    }

    public void setMoreBtnVisible(boolean visible) {
        // the title bar has no "more" menu
    }

    public void setTitleBackBtnVisible(boolean visible) {
        backView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void reSetRightTextView(String text) {
        rightTextView.setText(text);
    }

    public void setRightTextViewState(boolean visible) {
        rightTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleChangeListener(TitleChangeListener listener) {
        titleChangeListener = listener;
    }

    public void setTitleRightTextViewClickListener(TitleRightTextViewClickListener listener) {
        rightTextViewClickListener = listener;
    }

    public void setCloseButtonListener(CloseButtonListener listener) {
        closeButtonListener = listener;
    }

    public void setTitleBackListener(TitleBackListener listener) {
        titleBackListener = listener;
    }

    public void setWebViewInterceptUrlListener(IWebViewUrlInterceptor interceptor) {
        urlInterceptor = interceptor;
    }

    public void setWebViewClientListener(WebViewClientListener listener) {
        webViewClientListener = listener;
    }

    public void setPayCheck(PayCheckImpl payCheck) {
        this.payCheck = payCheck;
    }

    public void onDestory() {
        webView.stopLoading();
        webView.destroy();
    }
}
