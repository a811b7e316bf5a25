/*
 * Hosts a web checkout page and links it to native payment flows. The page reaches native code
 * through named JavaScript interfaces and through special URLs that the pay-check hook intercepts
 * to launch app payments, close the desk or open other screens. initData reads the launch extras
 * and works out payUrl, both from onCreate and again from onNewIntent. initView then builds the
 * web view, helpers and listeners and loads payUrl or url after a token lookup. Payment outcomes
 * arrive through onActivityResult, a local broadcast receiver registered only for types 10 and 13,
 * and onRestart. The shared flags isPayCompleted, isDoChangePayX, isDoCombinePayRefresh,
 * isUnionPayRefresh and isDofinSdkPayBack decide what a back press does.
 */
package com.weltetia.global.bundles.settlement.cashier.activity;

import app.cashier.webview.CashierWebChromeClient;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.ActivityNumController;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkOrderCenterHelper;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.ui.JDGlobalDialogFactory;
import com.weltetia.common.utils.CommonBase;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.DolphinUtils;
import com.weltetia.common.utils.JDMobileConfigUtils;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.common.utils.WebViewHelper;
import com.weltetia.common.utils.pay.CashDeskConfig;
import com.weltetia.common.utils.pay.DialogListenerX;
import com.weltetia.common.utils.pay.DialogUtils;
import com.weltetia.common.utils.pay.JumpUtils;
import com.weltetia.common.utils.pay.PayUtils;
import com.weltetia.common.web.uibinder.BaseUiBinder;
import com.weltetia.common.web.uibinder.impl.CommonWebUiBinder;
import com.weltetia.common.web.uilistener.CloseButtonListener;
import com.weltetia.common.web.uilistener.IWebViewUrlInterceptor;
import com.weltetia.common.web.uilistener.TitleBackListener;
import com.weltetia.common.web.uilistener.TitleChangeListener;
import com.weltetia.common.web.uilistener.TitleRightTextViewClickListener;
import com.weltetia.common.web.uilistener.WebViewClientListener;
import com.weltetia.common.web.uilistener.impl.WebViewUrlInterceptorImpl;
import com.weltetia.common.web.urlcheck.impl.PayCheckImpl;
import com.weltetia.common.weixin.WeiXinEntity;
import com.weltetia.common.weixin.WeiXinPayUtil;
import com.weltetia.common.widget.web.BaseWebView;
import com.weltetia.common.widget.web.JDWebView;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.jdsdk.utils.URLParamMap;
import com.weltetia.sdk.language.LanguageController;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements MobileBankingJumpCallBack only to receive onMobileBankJump, which raises a flag that
 * the next onResume consumes by opening the order list.
 */
public class CashierDeskActivity extends BaseActivity implements MobileBankingPayHelper.MobileBankingJumpCallBack {
    private final String TAG = "CashierDeskActivity";
    private JDWebView jdWebView;
    private WebView webView;
    /**
     * A non-empty value makes showBackDialog use the change-pay dialog variant. doChangePayX
     * clears it, so later back presses fall to the plain dialog.
     */
    private String allPayUrl;
    /**
     * The page to load. When initView finds a non-empty payUrl, payUrl replaces it. Its appId and
     * transactionNo query parameters are read in initData, and dealJDPayPartialSuccess uses it as
     * the base for the combine-pay reload.
     */
    private String url;
    /**
     * Set from the page's share request. Only the value "Y" makes the share listeners report
     * results back through jdappShareRes.
     */
    private String needCallBack;
    /**
     * Only the value "Y" makes shareClickCallbackListener report the chosen channel to the page.
     */
    private String clickcallback;
    private PayShareHelper shareHelper;
    private PayWebJavaScript mWebJavaScript;
    private PushFloatingHelper pushFloatingHelper;
    private DolfinWalletPayHelper mWalletPayHelper;
    private LinePayHelper mLinePayHelper;

    private DolfinSdkPayHelper mDolfinSdkHelper;

    /**
     * Holds DEFAULT_REQUEST_CODE (-1) when the caller passed no requestCode extra. Any other value
     * makes completed payments end through setActivityResult, and makes a forward error return
     * RESULT_OK instead of opening the order list.
     */
    private int requestCode;
    /**
     * The value "1" sends several exits to the order list and selects the Settlement variants of
     * the back-dialog event ids.
     */
    private String fromActivity;
    private LocalBroadcastManager localBroadcastManager;
    private WxPayResultBroadCastReceiver mWxPayResultBroadCastReceiver;
    private ShareInfo shareInfo;
    /**
     * Set from outside through setPayCompleted and reset by reloadPage. It switches back handling
     * and the right title button into their after-payment paths.
     */
    private boolean isPayCompleted;
    /**
     * Guards registerWXResultReceiver so the receiver is registered at most once until
     * unRegisterWXResultReceiver clears it.
     */
    private boolean isRegister;
    private RelativeLayout rootLayout;
    /**
     * These three result words are compared case-insensitively with the pay_result extra in
     * onActivityResult, so "SUCCESS" and "success" both match.
     */
    private String R_SUCCESS = "success";
    private String R_FAIL = "fail";
    private String R_CANCEL = "cancel";
    private static final int DEFAULT_REQUEST_CODE = -1;
    private DialogUtils dialogUtils;
    private DialogUtils dialogUtilsX;
    private String orderId;
    private String payUrl;
    private String payID;
    /**
     * When set, this flag and the two below make dealCashierDeskBack show the confirmation dialog
     * even when the web view could still go back.
     */
    private boolean isDoCombinePayRefresh;
    private boolean isDoChangePayX;
    private boolean isUnionPayRefresh;
    /**
     * Timestamp of the last click that isDo accepted. timeMillis is the debounce window in
     * milliseconds.
     */
    private long currentTimeMillis;
    private long timeMillis = 1200;
    private static final int FINISH_ACTIVITY = 10;
    private static final long POST_DELAY = 2000L;
    /**
     * Chooses how initData rebuilds payUrl from payCallBackUrl. isFromLinePayAndCancelPay also
     * checks it.
     */
    private String host;
    public static final String HOST_LINE_PAY = "linePay";
    public static final String HOST_MOBILE_BANKING = "mobileBanking";
    public static final String LINE_PAY_RESULT_CANCEL = "cancel";
    public static final String LINE_PAY_RESULT_CONFIRM = "confirm";
    private boolean isInstallWallet;
    private String transactionNo;

    /**
     * Domofi Wallet APP 通过URL返回的数据
     */
    private String dofinPayResult;


    /**
     * Set when request code 100 returns in onActivityResult. After that, back presses go through
     * the confirmation dialog.
     */
    private boolean isDofinSdkPayBack;


    public static final String KEY_ORIENTATION = "orientation";

    public static final String VALUE_ORIENTATION = "screen_land";

    /**
     * JSON text from the paymentMethodPayInfo extra. It is handed to PayWebJavaScript, and when it
     * has a transactionNo, that value overrides the one taken from the URL.
     */
    private String paymentMethodSkipParam;

    private String appId;


    /**
     * Stays null when JDWebView has no inner WebView. onActivityResult then skips all file and
     * camera result handling.
     */
    private CashierWebChromeClient webChromeClient;

    /**
     * 是否要拦截风险客户的设备
     */
    public String riskControlToastOn;

    /**
     * 拦截风险客户的设备的Host :[""]
     */
    public String hostOfRiskControl;

    /**
     * Lazily filled from remote config and cached. Only "1" turns on risk URL reporting in
     * onPageStarted.
     */
    private String riskControlURLReportOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before the cancel check because host and payUrl are set there.
        // Finishing before initView means no web view or helpers are built for a LinePay cancel
        // return.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bz);
        initData(getIntent());

        if (isFromLinePayAndCancelPay(payUrl)) {
            finish();
            return;
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The flag is cleared before navigating, so one mobile-banking jump leads to only one
            // order-list visit. The user-agent sequence is refreshed on every resume, and
            // exceptions are logged only in debug.
            if (mMobileBankJump) {
                mMobileBankJump = false;
                gotoOrderListActivity();
            }
            WebViewHelper.updateSeqInUA(webView);
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    // b返回 处理
    private boolean dealCashierDeskBack() {
        // Returns true when the back press was handled here, and false only when nothing applies
        // and the web view cannot go back; the caller then finishes or passes the key on. The
        // confirmation dialog takes priority: when the JavaScript bridge exists, it is shown if
        // the page has no history or if any switch flag is set.
        if (mWebJavaScript != null) {
            // isDoChangePayX,b 有其它支付方式 切换 跳
            if ((webView != null && !webView.canGoBack())
                    || isDoChangePayX || isDoCombinePayRefresh || isUnionPayRefresh
                    || isDofinSdkPayBack) {
                showBackDialog();
                return true;
            }
        }

        // A completed payment with a caller-supplied request code sets RESULT_OK before exiting.
        // Without a request code, the completed path below broadcasts pay_success and the
        // product-detail notice instead.
        if (-1 != requestCode && isPayCompleted) {
            setActivityResult();
            exitCashierDesk();
            return true;
        }
        if (isPayCompleted) {
            sendBroadcastToPhoneCharge();
            if (mWebJavaScript != null) {
                sendBroadcastToProductDetail(mWebJavaScript.getCashDeskConfig());
            }
            exitCashierDesk();
            return true;
        }
        // Before payment completes and with no dialog condition met, back walks the web history
        // first.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            return false;
        }
        return true;
    }

    private void initData(Intent intent) {
        url = intent.getStringExtra("url");
        host = intent.getStringExtra("host");
        if (TextUtils.equals(host, HOST_LINE_PAY)) {
            String payCallBackUrl = intent.getStringExtra("payCallBackUrl");
            String transactionId = intent.getStringExtra("transactionId");
            String linePayOrderId = intent.getStringExtra("orderId");
            Uri uri = Uri.parse(payCallBackUrl);
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(uri.getScheme())
                    .authority(uri.getAuthority())
                    .path(uri.getPath())
                    .appendQueryParameter("transactionId", transactionId)
                    .appendQueryParameter("orderId", linePayOrderId);
            payUrl = builder.build().toString();

        } else if (TextUtils.equals(host, HOST_MOBILE_BANKING)) {
            try {
                // For mobileBanking, the transactionNo is read from the original callback first
                // and then re-appended as the only query parameter. An empty callback leaves
                // payUrl as it was, and parse errors are only printed.
                String payCallBackUrl = intent.getStringExtra("payCallBackUrl");
                String appTransactionNo = MobileBankingPayHelper.getOneParameter(payCallBackUrl, "transactionNo");
                if (!TextUtils.isEmpty(payCallBackUrl)) {
                    Uri uri = Uri.parse(payCallBackUrl);
                    if (uri != null) {
                        Uri.Builder builder = new Uri.Builder();
                        builder.scheme(uri.getScheme())
                                .authority(uri.getAuthority())
                                .path(uri.getPath())
                                .appendQueryParameter("transactionNo", appTransactionNo);
                        payUrl = builder.build().toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            payUrl = intent.getStringExtra("payCallBackUrl");
        }
        // payment_status comes from the wallet app's return. "success" keeps the decoded callback,
        // and any other non-empty value replaces payUrl with a fixed failure page. onRestart also
        // reports this field to the page.
        dofinPayResult = intent.getStringExtra("payment_status");

        if (!TextUtils.isEmpty(dofinPayResult)) {
            if (TextUtils.equals(dofinPayResult, "success")) {
                payUrl = URLDecoder.decode(payUrl);
            } else {
                payUrl = "https://cashier.store.example/failure";
            }
        }

        allPayUrl = intent.getStringExtra("allPayUrl");
        fromActivity = intent.getStringExtra("fromActivity");
        // Missing requestCode extra falls back to -1, the value dealCashierDeskBack and
        // forwardSuccessPage treat as no caller waiting for a result.
        requestCode = intent.getIntExtra("requestCode", DEFAULT_REQUEST_CODE);
        orderId = intent.getStringExtra("orderId");
        localBroadcastManager = LocalBroadcastManager.getInstance(JdSdk.getInstance().getApplication().getBaseContext());
        // Both switch flags are reset on each new intent so a fresh checkout starts with normal
        // back behaviour. isUnionPayRefresh and isDofinSdkPayBack are not reset here.
        isDoCombinePayRefresh = false;
        isDoChangePayX = false;
        // The contains check is a cheap pre-filter. getQueryParameter still returns null when
        // "appId" appears only inside another value.
        if (!TextUtils.isEmpty(url) && url.contains("appId")) {
            Uri uri = Uri.parse(url);
            appId = uri.getQueryParameter("appId");
        }
        if (Log.I) {
            Log.i(TAG, "requestCode=" + requestCode + "  fromActivity=" + fromActivity + "  url=" + url);
            Log.i(TAG, "allPayUrl=" + allPayUrl + "  appId=" + appId + "  orderId=" + orderId);
        }
        paymentMethodSkipParam = intent.getStringExtra("paymentMethodPayInfo");
        mMobileBankJump = false;

        //风险客户分析MTA
        getTransactionNo();
    }

    /**
     * Fills transactionNo for the risk-control events. When paymentMethodSkipParam is present, its
     * value wins because it is assigned second. If that JSON lacks the key, getString throws
     * before the assignment, so the URL value is kept.
     */
    private void getTransactionNo() {
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    transactionNo = uri.getQueryParameter("transactionNo");
                }
            }
            if (!TextUtils.isEmpty(paymentMethodSkipParam)) {
                JSONObject jsonObject = new JSONObject(paymentMethodSkipParam);
                transactionNo = jsonObject.getString("transactionNo");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both order-center jumps finish this activity right after starting the target, so the desk
     * does not stay in the back stack.
     */
    public void gotoOrderListActivity() {
        DeepLinkOrderCenterHelper.startOrderList(this);
        finish();
    }

    public void gotoOrderDetailActivity() {
        DeepLinkOrderCenterHelper.startOrderDetail(this, orderId);
        finish();
    }

    /**
     * Runs on first creation and again from reloadPage. Each run makes a new JDWebView and new
     * helper instances, so helper state from a previous page is not carried over.
     */
    private void initView() {
        if (Log.D) {
            Log.d("MyActivity", CashierDeskActivity.class.getSimpleName());
        }
        jdWebView = new JDWebView(this);
        webView = jdWebView.getWebView();
        mWebJavaScript = new PayWebJavaScript(this, paymentMethodSkipParam);
        shareHelper = new PayShareHelper(this);
        pushFloatingHelper = new PushFloatingHelper(this);
        mWalletPayHelper = new DolfinWalletPayHelper(this);
        mLinePayHelper = new LinePayHelper(this);
        mDolfinSdkHelper = new DolfinSdkPayHelper(this);
        mMobileBankingPayHelper = new MobileBankingPayHelper(this, this);
        // 设置js交互监听回调
        jdWebView.addJavascriptInterface(mWebJavaScript, "JdAndroid");
        // Each helper is exposed under a fixed JavaScript name. The page scripts call native code
        // through these names, so changing a name disconnects the matching page calls.
        jdWebView.addJavascriptInterface(shareHelper, "shareHelper");
        jdWebView.addJavascriptInterface(pushFloatingHelper, "PushFloatingHelper");
        jdWebView.addJavascriptInterface(new EventSeries(), "AndriodPing");
        jdWebView.addJavascriptInterface(mWalletPayHelper, "DolfinWalletPayHelper");
        jdWebView.addJavascriptInterface(mLinePayHelper, "LinePayHelper");

        jdWebView.addJavascriptInterface(mDolfinSdkHelper, "DolfinSdkPayHelper");

        jdWebView.addJavascriptInterface(mMobileBankingPayHelper, "MobileBankingPayHelper");

        if (jdWebView.getWebView() != null && jdWebView.getWebView().getSettings() != null) {
            jdWebView.getWebView().getSettings().setDomStorageEnabled(true);
        }

        if (jdWebView.getWebView() != null) {
            // The chrome client subclass forwards page titles to JDWebView's title bar. It is kept
            // in a field because onActivityResult must hand file-chooser and camera results back
            // to it.
            webChromeClient = new CashierWebChromeClient(this) {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    jdWebView.receivedTitle(title);
                }
            };
            jdWebView.getWebView().setWebChromeClient(webChromeClient);
        } else {
            webChromeClient = null;
        }
        try {
            // Two user-agent tokens tell the page which external payment apps can be launched, for
            // example "dolphinwallet/1;" when the wallet is installed and "linePay/0;" when
            // LinePay cannot launch. Each probe has its own try, so a failure in one leaves the
            // other token intact.
            isInstallWallet = DolphinUtils.isDolphinInstalled();
            String dolphinWalletUA = "dolphinwallet/" + (isInstallWallet ? "1" : "0") + ";";
            WebViewHelper.customiseUserAgent((BaseWebView) webView, dolphinWalletUA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String linePayUA = "linePay/" + (LinePayHelper.canLaunchLinePay(this) ? "1" : "0") + ";";
            WebViewHelper.customiseUserAgent((BaseWebView) webView, linePayUA);
        } catch (Exception e) {
            e.printStackTrace();
        }

        jdWebView.setTopBarGone(false);
        jdWebView.setUseCloseBtn(false);
        jdWebView.setMoreBtnVisible(false);
        initListener();
        // When a callback URL exists, it is GBK-decoded and becomes the page to load instead of
        // the original url. A decoding failure keeps the original url.
        if (!TextUtils.isEmpty(payUrl)) {
            try {
                payUrl = URLDecoder.decode(payUrl, "GBK");
                url = payUrl;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(url)) {
            genTokenAndLoadUrl(url);
        }
        // The web view is attached to the layout after loading has started. Loading does not
        // depend on the view being on screen.
        rootLayout = findViewById(R.id.r4);

        rootLayout.addView(jdWebView);
    }

    /**
     * Asks CommonUtil for a token-bearing form of the URL under the key "to". Success loads the
     * returned URL, and failure falls back to loading the plain URL. Both callbacks hop to the UI
     * thread and skip the load if the activity is finishing or has no web view.
     */
    private void genTokenAndLoadUrl(final String url) {
        URLParamMap param = new URLParamMap();
        param.put("to", url);
        CommonUtil.queryBrowserUrl("to", param, new CommonBase.BrowserNewUrlListener() {
            @Override
            public void onComplete(final String tokenUrl) {
                CashierDeskActivity.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (jdWebView != null && !isFinishing()) {
                            jdWebView.loadUrl(tokenUrl);
                        }
                    }
                });
            }

            @Override
            public void onError(HttpError error) {
                CashierDeskActivity.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (jdWebView != null && !isFinishing()) {
                            jdWebView.loadUrl(url);
                        }
                    }
                });
            }
        });
    }

    private void initListener() {
        jdWebView.setTitleChangeListener(new TitleChangeListener() {
            @Override
            public void onTitleChange(String title) {
                // Reacts only when the JavaScript bridge reports the page index
                // cashierDesk_finish. It then stops listening for payment broadcasts and hides the
                // close and back buttons. The right button shows finishBtn text when the config
                // provides it, otherwise it is hidden.
                if ("cashierDesk_finish".equals(mWebJavaScript.getPageIndex())) {
                    if (isRegister) {
                        unRegisterWXResultReceiver();//支付结束注销监听
                    }
                    jdWebView.setCloseBtnVisible(false);
                    CashDeskConfig cashDeskConfig = mWebJavaScript.getCashDeskConfig();
                    if (cashDeskConfig != null) {
                        if (!TextUtils.isEmpty(cashDeskConfig.finishBtn)) {
                            //需要显示右边按钮
                            jdWebView.reSetRightTextView(cashDeskConfig.finishBtn);
                            jdWebView.setRightTextViewState(true);
                        } else {
                            jdWebView.setRightTextViewState(false);
                        }
                    }
                    jdWebView.setTitleBackBtnVisible(false);
                }
            }
        });
        jdWebView.setTitleRightTextViewClickListener(new TitleRightTextViewClickListener() {
            @Override
            public void onRightTextViewClickListener(View arg0) {
                // After payment, closeType drives the stack cleanup. "1" adds nothing, "2" removes
                // the previous WebActivity, "3" also jumps to finishUrl, and any other value
                // removes entries by source and jumps to finishUrl when present. Every completed
                // path then sends both broadcasts and exits.
                String source = "";
                if (isPayCompleted) {
                    if (mWebJavaScript != null && mWebJavaScript.getCashDeskConfig() != null) {
                        CashDeskConfig cashDeskConfig = mWebJavaScript.getCashDeskConfig();
                        source = cashDeskConfig.source;
                        if ("1".equals(cashDeskConfig.closeType)) {
                            //close
                        } else if ("2".equals(cashDeskConfig.closeType)) {
                            removePreWebActivity();
                        } else if ("3".equals(cashDeskConfig.closeType)) {
                            removePreWebActivity();
                            dealJumpUrl(cashDeskConfig.finishUrl);
                        } else {
                            dealPayFinshRemoveActivity(cashDeskConfig);
                            if (!TextUtils.isEmpty(cashDeskConfig.finishUrl)) {
                                dealJumpUrl(cashDeskConfig.finishUrl);
                            }
                        }

                        sendBroadcastToProductDetail(cashDeskConfig);
                    }

                    if (!TextUtils.isEmpty(source)) {
                        onClickEvent("JDcheckout_PaymentSuccessFinish", source);
                    } else {
                        onClickEvent("JDcheckout_PaymentSuccessFinish");
                    }
                    sendBroadcastToPhoneCharge();
                    exitCashierDesk();
                } else {
                    // Before payment, the right button only acts for callers marked fromActivity
                    // "1" and opens the order list.
                    if ("1".equals(fromActivity)) {
                        onClickEvent("JDCashier_SeeOrders");
                        gotoOrderListActivity();
                    }
                }

            }
        });

        /**
         * 设置关闭按钮监听
         */
        jdWebView.setCloseButtonListener(new CloseButtonListener() {

            @Override
            public void close() {
            }
        });
        // Always reports the back as consumed. When dealCashierDeskBack declines, the activity is
        // finished here rather than letting the title bar handle it.
        jdWebView.setTitleBackListener(new TitleBackListener() {
            @Override
            public boolean back() {
                doMta();
                if (!dealCashierDeskBack()) {
                    finish();
                }
                return true;
            }
        });

        jdWebView.setWebViewInterceptUrlListener(new WebViewUrlInterceptorImpl(new BaseUiBinder() {
            @Override
            public IWebViewUrlInterceptor getWebViewUrlInterceptor() {
                return null;
            }

            @Override
            protected IWebViewUrlInterceptor newUrlInterceptor() {
                return null;
            }

            @Override
            protected void onBindUi() {
            }
        }));
        /**
         * CWebView .. WebViewClient 拦截处理
         */
        jdWebView.setWebViewClientListener(new WebViewClientListener() {

            @Override
            public void shouldOverrideUrlLoading(WebView view, String url) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // Each page start with a URL on the configured risk host list is reported when
                // remote reporting is enabled. The report happens before the page finishes.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                //风控URL上报
                if (isRiskControlURLReportOn() && isHostInWhileList(url)) {
                    cashierUrlMta(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The toast switch is read from remote config only while the field is empty. After
                // the first read it is cached, even when the value is "0".
                if (TextUtils.isEmpty(riskControlToastOn)) {
                    riskControlToastOn = JDMobileConfigUtils.getConfig("cashier", "riskControlToastOn", "0");
                }
                if (!"1".equals(riskControlToastOn)) {
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (!isHostInWhileList(url)) {
                    return;
                }
                String toastStr;
                // The dialog text comes from remote config: a Thai-specific key when the app
                // language is th_TH, otherwise the generic key. Both default to an empty string.
                if ("th_TH".equals(LanguageController.getAppLanguageCode())) {
                    toastStr = JDMobileConfigUtils.getConfig("cashier", "riskControlTip_th_TH", "");
                } else {
                    toastStr = JDMobileConfigUtils.getConfig("cashier", "riskControlTip", "");
                }
                try {
                    final JDDialog dialog = JDGlobalDialogFactory.Companion.getInstance()
                            .createJdDialogWithHorizontalButtons(CashierDeskActivity.this,
                                    toastStr, "", getResources().getString(R.string.ik),
                                    getResources().getString(R.string.a));
                    // The positive button logs a click, dismisses and leaves for the order list.
                    // The negative button only dismisses, leaving the blocked page showing.
                    dialog.setOnPosButtonClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialogMta("Payment_ChangeNet_Click");
                            dialog.dismiss();
                            gotoOrderListActivity();
                        }
                    });
                    dialog.setOnNegButtonClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    tipDialogMta("Payment_ChangeNet_Expro");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });

        // Returning true means the URL was handled natively and the web view must not load it.
        // Returning false lets the web view load it normally. Any exception while parsing or
        // dispatching returns false.
        jdWebView.setPayCheck(new PayCheckImpl(new CommonWebUiBinder()) {

            @Override
            public boolean checkUrl(WebView view, String url) {
                try {
                    // Lone percent signs and plus signs are escaped first so decoding keeps them
                    // as literals instead of failing or turning plus into a space. For example,
                    // a%zz+b becomes a%25zz%2Bb, which decodes back to a%zz+b.
                    url = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                    url = url.replaceAll("\\+", "%2B");
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (Log.I) {
                    Log.i(TAG, "setPayCheck.url=" + url);
                }
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                try {
                    Uri uri = Uri.parse(url);

                    // Open-app URLs with host communication carry a params JSON with type and
                    // payId. Types 10, 12, 4 and 13 with a payId start an app payment through
                    // JumpUtils. Other content is opened as a normal app link, and a missing
                    // params value returns false.
                    if (CashierProtocol.isOpenAppScheme(uri.getScheme())) {
                        if ("communication".equals(uri.getHost())) {
                            if (isDo()) {
                                return true;
                            }
                            String params = uri.getQueryParameter("params");
                            if (!TextUtils.isEmpty(params)) {
                                JSONObject jsonObject = new JSONObject(params);
                                String type = jsonObject.optString("type");
                                String payId = jsonObject.optString("payId");
                                if (!TextUtils.isEmpty(type) && dealType(type) && !TextUtils.isEmpty(payId)) {
                                    arouseCountMta(type);
                                    Bundle bundle = new Bundle();
                                    // The receiver is registered before the payment app launches
                                    // so its broadcast result is not missed. payID is kept for the
                                    // result events and for forwardSuccessPage.
                                    registerWXResultReceiver(type, payId);
                                    payID = payId;
                                    bundle.putString("type", type);
                                    bundle.putString("payId", payId);
                                    if (!TextUtils.isEmpty(appId)) {
                                        bundle.putString("appId", appId);
                                    }
                                    JumpUtils.unionAndWeiXinPay(CashierDeskActivity.this, bundle);
                                } else {
                                    dealNormalOpenAppScheme(url);
                                }
                            } else {
                                return false;
                            }
                            return true;
                        }
                        // Any other open-app host is opened as an app link and the desk is closed.
                        // If finishing throws, the URL is still reported as handled.
                        if (isDo()) {
                            return true;
                        }
                        dealNormalOpenAppScheme(url);
                        try {
                            exitCashierDesk();
                        } catch (Exception e) {
                            return true;
                        }
                    } else if ("jdmobileCashier".equalsIgnoreCase(uri.getScheme())
                            && "cashierAction".equals(uri.getHost())) {
                        // A cashierAction URL with type close_cashier cleans up the stack by
                        // source, notifies the product detail page and exits. Any other
                        // cashierAction type is swallowed without loading.
                        if (isDo()) {
                            return true;
                        }
                        String params = uri.getQueryParameter("params");
                        if (!TextUtils.isEmpty(params)) {
                            JSONObject jsonObject = new JSONObject(params);
                            String type = jsonObject.optString("type");
                            if ("close_cashier".equals(type)) {
                                if (mWebJavaScript != null && mWebJavaScript.getCashDeskConfig() != null) {
                                    dealPayFinshRemoveActivity(mWebJavaScript.getCashDeskConfig());
                                    sendBroadcastToProductDetail(mWebJavaScript.getCashDeskConfig());
                                }
                                exitCashierDesk();
                                return true;
                            }
                        }
                    } else if (CashierProtocol.isHttpOrHttps(uri.getScheme())) {
                        // The flag for host mcashier.95516.com is set before the payment check. It
                        // therefore takes effect even when the page is allowed to load normally.
                        String host = uri.getHost();
                        if ("mcashier.95516.com".equals(uri.getHost())) {
                            isUnionPayRefresh = true;
                        }
                        // Before payment completes, http and https links load inside the desk.
                        // After completion, they open in a separate web activity while the desk
                        // stays.
                        if (mWebJavaScript == null || !mWebJavaScript.getPayCompleted()) {
                            return false;
                        }
                        if (isDo()) {
                            return true;
                        }
                        DeepLinkMHelper.startWebActivity(CashierDeskActivity.this, url);
                    } else if (CashierProtocol.isAfEvent(uri.getScheme()) || CashierProtocol.isFirebaseEvent(uri.getScheme())) {
                        // Analytics event URLs are tracked natively but still returned as
                        // unhandled, so the web view also processes them.
                        PayMtaHelper.trackEvent(CashierDeskActivity.this, url);
                        return false;
                    } else {
                        if (isDo()) {
                            return true;
                        }
                        // Any other scheme is offered to the system as a browsable VIEW intent.
                        // startActivityNoException is used so that no matching app does not crash
                        // the page.
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivityNoException(intent);
                    }
                } catch (Exception e) {
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * 重复点击bug处理
     */
    private boolean isDo() {
        // Debounces intercepted clicks within 1200 ms and returns true when a click must be
        // dropped. Only accepted clicks move the timestamp. For example, accepted at 10000 ms, a
        // click at 10500 ms is dropped (500 ≤ 1200) and one at 11300 ms is accepted. The first
        // call always passes because the stored time starts at 0.
        boolean flag = false;
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.currentTimeMillis > timeMillis) {
            this.currentTimeMillis = currentTimeMillis;
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Removes a previous WebActivity from ActivityNumController's list by class name. Failures are
     * logged only in debug and never stop the exit that follows.
     */
    private void removePreWebActivity() {
        try {
            ActivityNumController.removeActivity("com.weltetia.app.mall.WebActivity");
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Asks for the success-page URL of the current payID. The reply is posted through mHandler
     * because the load must run on the main thread, and a load exception falls back to the order
     * list. On error, callers without a request code get the order list, and others get RESULT_OK
     * and a finish.
     */
    private void forwardSuccessPage() {
        PayUtils.doPayFinishForward(payID, new CommonBase.BrowserAllUrlListener() {
            @Override
            public void onComplete(final String url) {
                if (Log.I) {
                    Log.i(TAG, "doPayFinishForward.url=" + url);
                }
                if (mHandler != null) {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                if (webView != null && !TextUtils.isEmpty(url)) {
                                    webView.loadUrl(url);
                                }

                            } catch (Exception e) {
                                gotoOrderListActivity();
                            }

                        }
                    });
                }
            }

            @Override
            public void onError(HttpError error) {
                if (requestCode == DEFAULT_REQUEST_CODE) {
                    gotoOrderListActivity();
                } else {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onReady() {

            }
        });
    }

    /**
     * Created on the thread that builds the activity, so posts from network callbacks run there. A
     * FINISH_ACTIVITY message finishes the activity.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FINISH_ACTIVITY:
                    finish();
                    break;
            }
        }
    };

    /**
     * Runs script by loading a javascript: URL in the current web view. Calls made before
     * initView, or after teardown, throw and are only logged in debug.
     */
    public void doSomeJavaScript(String javaScriptFun) {
        try {
            jdWebView.getWebView().loadUrl(javaScriptFun);
        } catch (Exception e) {
            if (Log.D) {
                Log.d(TAG, "doSomeJavaScript_Exception-->" + e.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are detached before the web view is destroyed, and the broadcast receiver is
        // released last so no payment broadcast reaches a destroyed activity.
        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }
        if (jdWebView != null) {
            jdWebView.onDestory();
        }
        unRegisterWXResultReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The event is reported on every key press, not only back. Back is consumed only when
        // dealCashierDeskBack handles it, and otherwise the default handling applies.
        doMta();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dealCashierDeskBack()) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Fields are overwritten from the new intent. Unlike onCreate, a LinePay cancel return
        // here keeps the current page showing instead of finishing. Any other new intent rebuilds
        // the view through reloadPage.
        initData(intent);
        if (isFromLinePayAndCancelPay(payUrl)) {
            return;
        }
        reloadPage();
    }

    public void onClickEvent(String event) {
        JDMtaUtils.onClick(getBaseContext(), event, CashierDeskActivity.class.getSimpleName());
    }

    /**
     * 是否需要设置返回码
     */
    public void setActivityResult() {
        // Maps the completion flag to the result code sent back to the caller when one is waiting.
        if (isPayCompleted) {
            setResult(Activity.RESULT_OK);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
    }

    /**
     * 是否完成支付
     */
    public void setPayCompleted(boolean isPayCompleted) {
        this.isPayCompleted = isPayCompleted;
    }

    /**
     * 设置分享信息
     */
    public void setShareInfo(String title, String summary, String url, String iconUrl, String channels) {
        // The summary is reused as both messaging-app text fields. Each call replaces any earlier
        // share data that makeShare would open.
        shareInfo = new ShareInfo();
        shareInfo.setTitle(title);
        shareInfo.setSummary(summary);
        shareInfo.setWxcontent(summary);
        shareInfo.setWxMomentsContent(summary);
        shareInfo.setUrl(url);
        shareInfo.setIconUrl(iconUrl);
        shareInfo.setChannels(channels);
        shareInfo.setEventFrom("shareFromMpage");
    }

    /**
     * Does nothing until setShareInfo has supplied data. The callback flag is stored so that later
     * share results can report back.
     */
    public void makeShare(String shareActionType, String callback) {
        if (shareInfo == null) {
            return;
        }
        needCallBack = callback;
        ShareUtil.open(this, shareInfo);
    }

    /**
     * Incentive parameters take priority: with both incentiveBizType and incentiveBizId present, a
     * lottery share runs whatever the action type. Otherwise "O" shares at once and "P" shows the
     * channel dialog, and any other type only stores the callback flags.
     */
    public void doShare(JSONObject jsonObject, ShareInfo info) {
        if (jsonObject != null && info != null) {
            try {
                String shareActionType = jsonObject.optString("shareActionType", "");
                String incentiveBizType = jsonObject.optString("incentiveBizType", "");
                String incentiveBizId = jsonObject.optString("incentiveBizId", "");
                needCallBack = jsonObject.optString("callback");
                clickcallback = jsonObject.optString("clickcallback");
                if (!TextUtils.isEmpty(incentiveBizType) && !TextUtils.isEmpty(incentiveBizId)) {
                    ShareUtil.lottery(this, info, incentiveBizType, incentiveBizId);
                } else if ("O".equals(shareActionType)) {
                    ShareUtil.sendShare(this, info, shareCallbackListener);
                } else if ("P".equals(shareActionType)) {
                    ShareUtil.showShareDialog(this, info, shareCallbackListener, shareClickCallbackListener);
                }
            } catch (Exception e) {
                if (Log.D) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each share outcome is reported to jdappShareRes only when callback was "Y". shareResult is
     * "0" for complete, "1" for error and "2" for cancel.
     */
    public void onShareCancel() {
        if ("Y".equals(needCallBack)) {
            StringBuilder javaScriptFunBuilder = new StringBuilder(
                    "javascript:jdappShareRes(");
            javaScriptFunBuilder.append("{'shareChannel': '', 'shareResult':'2'}");
            javaScriptFunBuilder.append(");");
            doSomeJavaScript(javaScriptFunBuilder.toString());
        }
    }

    /**
     * 返回对应的js,下面同理
     */
    public void onShareComplete(String where) {
        if ("Y".equals(needCallBack)) {
            String result = "{\"shareChannel\": \"" + where + "\", \"shareResult\":\"0\"}";
            doSomeJavaScript("javascript:jdappShareRes(" + result + ");");
        }
    }

    /**
     * 返回对应的js,下面同理
     */
    public void onShareError(String channel) {
        if ("Y".equals(needCallBack)) {
            StringBuilder javaScriptFunBuilder = new StringBuilder(
                    "javascript:jdappShareRes(");
            javaScriptFunBuilder.append("{\"shareChannel\": \"\", \"shareResult\":\"1\"}");
            javaScriptFunBuilder.append(");");
            doSomeJavaScript(javaScriptFunBuilder.toString());
        }
    }

    /**
     * The one place the desk finishes for its own exits, so exit paths share the same ending.
     */
    private void exitCashierDesk() {
        finish();
    }


    /**
     * Only open-app and http/https links are followed. Empty URLs and other schemes are ignored.
     */
    private void dealJumpUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (CashierProtocol.isOpenAppScheme(uri.getScheme())) {
                dealNormalOpenAppScheme(url);
            } else if (CashierProtocol.isHttpOrHttps(uri.getScheme())) {
                DeepLinkMHelper.startWebActivity(this, url);
            }
        }
    }

    /**
     * The intent carries only the URI, so the system resolves the target from the scheme alone.
     * startActivityNoException keeps a missing handler from crashing the page.
     */
    private void dealNormalOpenAppScheme(String finishUrl) {
        Intent intent = new Intent();
        Uri data = Uri.parse(finishUrl);
        intent.setData(data);
        startActivityNoException(intent);
    }

    private void reloadPage() {
        // The completion state and page index are reset first so the rebuilt page starts in the
        // unpaid state. initView sits in finally so a new view is built even when tearing down the
        // old one throws.
        setPayCompleted(false);
        mWebJavaScript.setPayCompleted(false);
        mWebJavaScript.setPageIndex("");
        try {
            if (jdWebView != null) {
                jdWebView.setTitleBackBtnVisible(true);
                jdWebView.setRightTextViewState(false);
                jdWebView.onDestory();
            }
            if (rootLayout != null) {
                rootLayout.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            initView();
        }

    }

    public void stopLoading() {
        jdWebView.stopLoading();
    }

    /**
     * Handles the two payment result actions registered in registerWXResultReceiver. For the
     * wxPayResult action, errCode 0 forwards to the success page, -2 is ignored, and any other
     * value, including the default 10 when the extra is missing, opens the type "10" failure
     * dialog.
     */
    public class WxPayResultBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (Log.D) {
                    Log.d(TAG, "PayResult.getAction-->" + intent.getAction());
                }
                // 微信支付
                if ("com.jd.wxPayResult".equals(intent.getAction())) {
                    int weixinPayCode = intent.getIntExtra("errCode", 10);
                    onClickEvent("JDcheckout_WeixinPayResult", payID + "_" + weixinPayCode);
                    if (weixinPayCode == 0) {
                        forwardSuccessPage();// 微信支付结果付款成功，转向成功页
                    } else if (weixinPayCode == -2) {
                        return;// 取消支付
                    } else {
                        doPayFail("10");// 微信支付结果付款异常
                    }
                } else if ("com.jd.QQPayResult".equals(intent.getAction())) {
                    // For the QQPayResult action, retCode 0 forwards to success, -1 is ignored,
                    // and anything else, including a missing extra read as 10, opens the type "13"
                    // failure dialog.
                    int QQPayCode = intent.getIntExtra("retCode", 10);
                    onClickEvent("JDcheckout_QQPayResult", payID + "_" + QQPayCode);
                    if (QQPayCode == 0) {
                        forwardSuccessPage();// QQ支付结果付款成功，转向成功页
                    } else if (QQPayCode == -1) {
                        return;// 不处理
                    } else {
                        doPayFail("13");// QQ支付结果付款异常
                    }
                }
            }
        }

    }

    /**
     * Lists the communication types handled natively in checkUrl. Any other type is opened as a
     * plain app link instead.
     */
    private boolean dealType(String type) {
        return "10".equals(type) || "12".equals(type)
                || "4".equals(type) || "13".equals(type);
    }

    /**
     * The message defaults to the generic failure text and is replaced by the text for type "4",
     * "12", "10" or "13". The right button retries with the matching flow, and both buttons then
     * cancel the dialog.
     */
    private void doPayFail(String type) {
        String content = getResources().getString(com.weltetia.common.R.string.pay_failure);
        if ("4".equals(type)) {
            content = getResources().getString(com.weltetia.common.R.string.unpay_failure);
        } else if ("12".equals(type)) {
            content = getResources().getString(com.weltetia.common.R.string.jdpay_failure);
        } else if ("10".equals(type)) {
            content = getResources().getString(com.weltetia.common.R.string.weixinpay_failure);
        } else if ("13".equals(type)) {
            content = getResources().getString(com.weltetia.common.R.string.QQPay_failure);
        }

        final JDDialog jdDialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(this, content, getResources()
                .getString(com.weltetia.common.R.string.cancel), getResources().getString(com.weltetia.common.R.string.retry));
        jdDialog.setOnRightButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("4".equals(type)) {
                    JumpUtils.reDoUnionPay(CashierDeskActivity.this);
                } else if ("12".equals(type)) {
                    JumpUtils.reDoJDPay(CashierDeskActivity.this);
                } else if ("10".equals(type)) {
                    WeiXinEntity entity = WeiXinPayUtil.getWeiXinInfo();
                    if (entity != null) {
                        WeiXinPayUtil.doWeiXinPay(entity);
                    }
                } else if ("13".equals(type)) {
                }
                jdDialog.cancel();
            }
        });
        jdDialog.setOnLeftButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jdDialog.cancel();

            }
        });
        jdDialog.show();
    }

    private void registerWXResultReceiver(String type, String payId) {
        // Only types 10 and 13 report through local broadcasts. The other types return through
        // onActivityResult, so no receiver is needed for them.
        if (("10".equals(type) || "13".equals(type)) && !isRegister) {
            isRegister = true;
            mWxPayResultBroadCastReceiver = new WxPayResultBroadCastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.jd.wxPayResult");
            intentFilter.addAction("com.jd.QQPayResult");
            localBroadcastManager.registerReceiver(mWxPayResultBroadCastReceiver, intentFilter);
        }
    }

    /**
     * 支付到成功页面之后销毁掉微信支付的广播监听
     */
    private void unRegisterWXResultReceiver() {
        // Clears the guard so a later payment can register again. It is safe to reach from
        // onDestroy even when nothing was ever registered, because of the null check.
        if (mWxPayResultBroadCastReceiver != null) {
            isRegister = false;
            localBroadcastManager.unregisterReceiver(mWxPayResultBroadCastReceiver);
        }
    }

    /**
     * Reports which payment app was launched for types 10, 13 and 12. Type 4 logs nothing here.
     */
    private void arouseCountMta(String type) {
        if ("10".equals(type)) {
            // 上传MTA，JDcheckout_ArouseWX
            onClickEvent("JDcheckout_ArouseWX");
        } else if ("13".equals(type)) {
            // 上传MTA，JDcheckout_ArouseQQ
            onClickEvent("JDcheckout_ArouseQQ");
        } else if ("12".equals(type)) {
            // 上传MTA，JDcheckout_ArouseJD
            onClickEvent("JDcheckout_ArouseJD");
        }
    }

    /**
     * jd 支付成功页面通知
     */
    private void sendBroadcastToPhoneCharge() {
        // The manager is fetched again if missing, so the broadcast can be sent even when initData
        // never ran.
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(JdSdk.getInstance().getApplication().getBaseContext());
        }
        Intent intent = new Intent();
        intent.setAction("pay_success");
        localBroadcastManager.sendBroadcast(intent);
    }

    private void sendBroadcastToProductDetail(CashDeskConfig cashDeskConfig) {

        if (cashDeskConfig == null) {
            return;
        }

        // Only checkouts whose config source is productdetail receive the paySuccess notice. Other
        // sources and a null config send nothing.
        if ("productdetail".equals(cashDeskConfig.source)) {
            //产品详情商品加车页，支付成功通知
            if (localBroadcastManager == null) {
                localBroadcastManager = LocalBroadcastManager.getInstance(JdSdk.getInstance().getApplication().getBaseContext());
            }
            Intent intent = new Intent();
            intent.setAction("com.weltetia.cashierAction.payResult");
            intent.putExtra("productPayResult", "paySuccess");
            localBroadcastManager.sendBroadcast(intent);
        }

    }

    // b返回 处理对话框
    private void showBackDialog() {
        // Builds a fresh config for the dialog texts each time. The click event uses the
        // Settlement id for fromActivity "1", with the config's source appended only when it is
        // non-empty.
        final String content = getString(R.string.c);
        CashDeskConfig config = new CashDeskConfig();
        config.title = getString(R.string.d);
        config.leftBtn = getString(R.string.a);
        config.rightBtn = getString(R.string.b);
        String source = config.source;
        String eventId;
        if ("1".equals(fromActivity)) {
            eventId = "JDcheckout_SettlementGetBack";
        } else {
            eventId = "JDcheckout_PayGetBack";
        }
        if (!TextUtils.isEmpty(source)) {
            onClickEvent(eventId, source);
        } else {
            onClickEvent(eventId);
        }
        try {
            // Each dialog is created once and then reused, so its config and listener come from
            // the first call. Without allPayUrl the plain dialog shows. With it, the change-pay
            // variant shows, and any failure to show exits the desk.
            if (TextUtils.isEmpty(allPayUrl)) {
                if (dialogUtils == null) {
                    dialogUtils = new DialogUtils(this, config, content, dialogListener);
                }
                dialogUtils.showDialogWithMessage(content);
            } else {
                if (dialogUtilsX == null) {
                    dialogUtilsX = new DialogUtils(this, config, content, dialogListener, allPayUrl);
                }
                dialogUtilsX.showDialogX(content);
            }
        } catch (Exception e) {
            exitCashierDesk();
        }
    }

    /**
     * Receives the back-dialog choices. Cancel and confirm log the Settlement or Pay event id by
     * fromActivity and dismiss the plain dialog, and confirm then applies the config's close
     * rules.
     */
    public DialogListenerX dialogListener = new DialogListenerX() {
        public void doCancel() {
            String eventId;
            if ("1".equals(fromActivity)) {
                eventId = "JDcheckout_SettlementBackCancel";
            } else {
                eventId = "JDcheckout_PayBackCancel";
            }
            onClickEvent(eventId);
            if (dialogUtils != null) {
                dialogUtils.dismiss();
            }
        }

        public void doConfirm(CashDeskConfig cashDeskConfig) {
            String eventId;
            if ("1".equals(fromActivity)) {
                eventId = "JDcheckout_SettlementBackConfirm";
            } else {
                eventId = "JDcheckout_PayBackConfirm";
            }
            onClickEvent(eventId);
            if (dialogUtils != null) {
                dialogUtils.dismiss();
            }
            dealDialogConfirmConfig(cashDeskConfig);
        }

        public void doChangePayX(String url) {
            try {
                isDoChangePayX = true;
                if (!TextUtils.isEmpty(url)) {
                    // Reloads the payment URL with changePay=1 added as one more query parameter,
                    // for example ...?a=1 becoming ...?a=1&changePay=1. The flag keeps later back
                    // presses on the dialog path. An empty URL or a load error falls through to
                    // doConfirm(null).
                    url = url + "&changePay=1";
                    jdWebView.loadUrl(url);
                } else {
                    doConfirm(null);
                }
                // Clearing allPayUrl makes the next back dialog use the plain variant.
                allPayUrl = "";
            } catch (Exception e) {
                if (Log.E) {
                    Log.e(TAG, "doChangePayX.Exception-->" + e.getMessage());
                }
                doConfirm(null);
            }

        }

        // Cancelling from the change-pay dialog uses the same close rules as confirming.
        public void doCancelPayX(CashDeskConfig cashDeskConfig) {
            dealDialogConfirmConfig(cashDeskConfig);
        }

    };

    /**
     * Logs the BaiTiao back event only on the cashierDesk_btQuickPay page, and only when the
     * bridge has a real-name parameter. Errors, such as a bridge not built yet, are only logged in
     * debug.
     */
    private void doMta() {
        // btQuickPay mat实名调用
        try {
            if ("cashierDesk_btQuickPay".equals(mWebJavaScript.getPageIndex())) {
                if (!TextUtils.isEmpty(mWebJavaScript.matRealNameParam)) {
                    onClickEvent("JDcheckout_BaiTiaoBack", mWebJavaScript.matRealNameParam);
                }

            }
        } catch (Exception e) {
            if (Log.D) {
                Log.d(TAG, "doMta.Exception-->" + e.getMessage());
            }
        }
    }

    /**
     * closeType "1" exits, "2" also removes the previous WebActivity, and "3" additionally follows
     * rightBtnUrl. Any other type removes stack entries by source, then follows rightBtnUrl and
     * exits when one exists. A null config or no URL ends in doCancelPayXOldJump.
     */
    private void dealDialogConfirmConfig(CashDeskConfig cashDeskConfig) {
        if (cashDeskConfig != null) {
            if ("1".equals(cashDeskConfig.closeType)) {
                exitCashierDesk();
                return;
            } else if ("2".equals(cashDeskConfig.closeType)) {
                removePreWebActivity();
                exitCashierDesk();
                return;
            } else if ("3".equals(cashDeskConfig.closeType)) {
                removePreWebActivity();
                dealJumpUrl(cashDeskConfig.rightBtnUrl);
                exitCashierDesk();
                return;
            } else {
                // Stack cleanup here runs only for a non-empty source, and it logs the
                // JDcheckout_Back event with that source.
                if (!TextUtils.isEmpty(cashDeskConfig.source)) {
                    onClickEvent("JDcheckout_Back", cashDeskConfig.source);
                    dealPayFinshRemoveActivity(cashDeskConfig);
                }
                if (!TextUtils.isEmpty(cashDeskConfig.rightBtnUrl)) {
                    dealJumpUrl(cashDeskConfig.rightBtnUrl);
                    exitCashierDesk();
                    return;
                }
            }
        }
        doCancelPayXOldJump();
    }

    // we have x page,cancel jump this mine
    private void doCancelPayXOldJump() {
        // Callers marked "1" land on the order list, which also finishes the desk. Everyone else
        // simply leaves the desk.
        if ("1".equals(fromActivity)) {
            gotoOrderListActivity();
            return;
        }
        exitCashierDesk();
    }

    /**
     * Removes previous activities through ActivityNumController with arguments chosen by source:
     * cart uses (1, 2), while banlance and productdetail use (1, 1). Other sources remove nothing,
     * and a null config throws inside the try and is only logged in debug.
     */
    private void dealPayFinshRemoveActivity(CashDeskConfig cashDeskConfig) {
        try {
            if ("cart".equals(cashDeskConfig.source)) {
                ActivityNumController.removeActivity(1, 2);
            } else if ("banlance".equals(cashDeskConfig.source)) {
                ActivityNumController.removeActivity(1, 1);
            } else if ("productdetail".equals(cashDeskConfig.source)) {
                ActivityNumController.removeActivity(1, 1);
            }
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reloads the original url with isCombinePay=1 appended. The flag set first makes back presses
     * use the confirmation dialog on the combine-pay page. Nothing happens when url is empty.
     */
    private void dealJDPayPartialSuccess() {
        if (!TextUtils.isEmpty(url)) {
            try {
                isDoCombinePayRefresh = true;
                String combinePayUrl = url + "&isCombinePay=1";
                jdWebView.loadUrl(combinePayUrl);
            } catch (Exception e) {
                if (Log.D) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same result codes as the onShare methods, sent only when needCallBack is "Y": "0" with the
     * channel name on completion, "1" on error and "2" on cancel.
     */
    public ShareUtil.CallbackListener shareCallbackListener = new ShareUtil.CallbackListener() {

        @Override
        public void onComplete(Object channel) {
            if ("Y".equals(needCallBack)) {
                String result = "{\"shareChannel\": \"" + channel.toString() + "\", \"shareResult\":\"0\"}";
                doSomeJavaScript("javascript:jdappShareRes(" + result + ");");
            }
        }

        @Override
        public void onError(String channel) {
            if ("Y".equals(needCallBack)) {
                StringBuilder javaScriptFunBuilder = new StringBuilder(
                        "javascript:jdappShareRes(");
                javaScriptFunBuilder.append("{\"shareChannel\": \"\", \"shareResult\":\"1\"}");
                javaScriptFunBuilder.append(");");
                doSomeJavaScript(javaScriptFunBuilder.toString());
            }

        }

        @Override
        public void onCancel() {
            if ("Y".equals(needCallBack)) {
                StringBuilder javaScriptFunBuilder = new StringBuilder(
                        "javascript:jdappShareRes(");
                javaScriptFunBuilder.append("{'shareChannel': '', 'shareResult':'2'}");
                javaScriptFunBuilder.append(");");
                doSomeJavaScript(javaScriptFunBuilder.toString());
            }
        }

    };

    /**
     * Reports only the chosen channel, without a result code, and only when clickcallback is "Y".
     */
    public ShareUtil.ClickCallbackListener shareClickCallbackListener = new ShareUtil.ClickCallbackListener() {

        @Override
        public void onClick(String channel) {
            if ("Y".equals(clickcallback)) {
                String result = "{\"shareChannel\": \"" + channel + "\"}";
                doSomeJavaScript("javascript:jdappShareRes(" + result + ");");
            }
        }

    };

    /**
     * Sends the blocked-payment dialog events under page SettleAccounts_PayBlocked. transactionNo
     * is included only when one was found.
     */
    private void tipDialogMta(String clickId) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(transactionNo)) {
                jsonObject.put("transactionNo", transactionNo);
            }
            JDMtaUtils.onClickWithPageId(getBaseContext(), clickId, CashierDeskActivity.class.getSimpleName(), jsonObject.toString(), "SettleAccounts_PayBlocked");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 处理资源选择(单选和多选)，拍照等返回结果
        if (webChromeClient != null) {
            // File-chooser results are forwarded only on RESULT_OK for request codes 293 and 12.
            // Request code 294 is forwarded on any result, with the flag true when it was not OK.
            if (Activity.RESULT_OK == resultCode) {
                if (293 == requestCode) {
                    webChromeClient.selectImageBack(data, resultCode, DEFAULT_REQUEST_CODE, true);
                } else if (12 == requestCode) {
                    webChromeClient.selectFileBack(data, resultCode, DEFAULT_REQUEST_CODE, true);
                }
            }
            if (294 == requestCode) {
                webChromeClient.cameraPhotoBack(!(Activity.RESULT_OK == resultCode));
            }

        }


        // Dolfin SDK 支付返回
        if (requestCode == 100) {
            // Request code 100 ends processing here, so its result never reaches the
            // payment-result parsing below. Missing data, or a resultCode other than 1, counts as
            // a cancel with no return URL.
            isDofinSdkPayBack = true;
            if (data != null) {
                if (resultCode != 1) {
                    handleDofinSdkPayCancel(null);
                } else {
                    Bundle extras = data.getExtras();
                    Log.d(TAG, "extras=" + extras);
                    String returnUrl = DolfinSdkPayHelper.getPayReturnUrlStr(extras);
                    // A null return URL, or one DolfinSdkPayHelper marks as cancel, takes the
                    // cancel path. Only other URLs are loaded as a completed return.
                    if (returnUrl == null || DolfinSdkPayHelper.isCancelPay(returnUrl)) {
                        handleDofinSdkPayCancel(returnUrl);
                    } else {
                        handleDofinSdkPayWithUrl(returnUrl);
                    }

                }
            } else {
                handleDofinSdkPayCancel(null);
            }
            return;
        }

        if (data != null) {
            // 京东支付返回
            if (1024 == resultCode && 10 == requestCode) {
                // resultCode 1024 with request code 10 carries jdpay_Result. The loading overlay
                // is removed first, whatever the outcome. Success forwards, cancel only logs,
                // partial success reloads in combine-pay mode, and anything else opens the type
                // "12" failure dialog.
                String pay_result = data.getStringExtra("jdpay_Result");
                if (Log.I) {
                    Log.i(TAG, "jdPay.pay_result=" + pay_result);
                }
                doSomeJavaScript("javascript:removePayLoading()");
                String result = JumpUtils.parserJDPayResult(pay_result);
                if ("JDP_PAY_SUCCESS".equals(result)) {
                    onClickEvent("JDcheckout_JDPayrResult", payID + "_" + 0);
                    forwardSuccessPage();
                } else if ("JDP_PAY_CANCEL".equals(result)) {
                    onClickEvent("JDcheckout_JDPayrResult", payID + "_" + 1);
                } else if ("JDP_PAY_PARTIAL_SUCCESS".equals(result)) {
                    onClickEvent("JDcheckout_GroupSDKQuit");
                    dealJDPayPartialSuccess();
                } else {
                    onClickEvent("JDcheckout_JDPayrResult", payID + "_" + 2);
                    doPayFail("12");
                }
            } else {
                // Any other returned result is read as a pay_result word: success forwards, fail
                // opens the type "4" dialog, and cancel or an unknown word does nothing.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String payResult = bundle.getString("pay_result");
                    if (Log.I) {
                        Log.i(TAG, "unpay.pay_result=" + payResult);
                    }
                    if (R_SUCCESS.equalsIgnoreCase(payResult)) {
                        forwardSuccessPage();
                    } else if (R_FAIL.equalsIgnoreCase(payResult)) {
                        doPayFail("4");
                    } else if (R_CANCEL.equalsIgnoreCase(payResult)) {
                    }
                }
            }

        }
    }

    /**
     * True only for a linePay launch whose URL path ends with "cancel". For example, path
     * /x/cancel gives true while /x/confirm gives false. An empty URL or a missing path gives
     * false.
     */
    private boolean isFromLinePayAndCancelPay(String url) {
        if (TextUtils.equals(host, HOST_LINE_PAY)
                && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            if (path != null) {
                if (path.endsWith(LINE_PAY_RESULT_CANCEL)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Builds the wallet deep link as the fixed payment scheme followed by the business_parameters
     * JSON and payCallBackUrl as query text. Neither value is URL-encoded here, and DolphinUtils
     * opens the result.
     */
    public void jumpToDolfinWallet(String returnJson) {
        Log.i("returnData", returnJson);
        JDJSONObject jsonObject = JDJSONObject.parseObject(returnJson);
        String payCallBackUrl = jsonObject.optString("payCallBackUrl");
        StringBuilder builder = new StringBuilder();
        String schemas = "open.dolfinwallet://cjdfintech.com/payment?";
        String business_parameters = "business_parameters=";
        builder.append(schemas).append(business_parameters).append(jsonObject.optJSONObject("business_parameters")).append("&payCallBackUrl=").append(payCallBackUrl);
        DolphinUtils.jumpToDolphin(this, builder.toString());
    }

    private void handleDofinSdkPayWithUrl(String returnUrl) {
        // payUrl is updated along with the page so it matches the URL the SDK returned.
        payUrl = returnUrl;
        jdWebView.loadUrl(returnUrl);
        android.util.Log.d(TAG, "dofin sdk return url=" + returnUrl);
    }

    /**
     * 处理 dofin sdk 支付取消：有返回链接则加载，否则记为稍后支付
     */
    private void handleDofinSdkPayCancel(String returnUrl) {
        // A cancel without a return URL only records PayLater, which onRestart later passes to the
        // page. A cancel with a URL loads that URL instead and leaves dofinPayResult unchanged.
        android.util.Log.d(TAG, "handleDofinSdkPayCancel");
        if (TextUtils.isEmpty(returnUrl)) {

            dofinPayResult = "PayLater";

        } else {
            payUrl = returnUrl;
            jdWebView.loadUrl(returnUrl);

        }

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("dolfin", "onRestart: " + dofinPayResult);
        // On each restart, the page receives the pending payment status through
        // refreshCashierPayState, defaulting to "other". For example, an SDK cancel without a URL
        // sends "PayLater". The field is cleared afterwards so one status is reported only once.
        if (TextUtils.isEmpty(dofinPayResult)) {
            dofinPayResult = "other";
        }
        doSomeJavaScript("javascript:refreshCashierPayState(\"" + dofinPayResult + "\");");

        dofinPayResult = "";
    }
    /**
     * Raised by onMobileBankJump and consumed by onResume. initData resets it for every new
     * intent.
     */
    private boolean mMobileBankJump;
    private MobileBankingPayHelper mMobileBankingPayHelper;

    @Override
    public void onMobileBankJump() {
        // Called by MobileBankingPayHelper. The navigation itself is deferred to onResume, when
        // the user returns from the banking app.
        mMobileBankJump = true;
    }

    private boolean isHostInWhileList(String url) {
        try {
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return false;
            }
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            if (TextUtils.isEmpty(hostOfRiskControl)) {
                hostOfRiskControl = JDMobileConfigUtils.getConfig("cashier", "hostOfRiskControl", "");
            }
            if (TextUtils.isEmpty(hostOfRiskControl)) {
                return false;
            }
            List<String> hostConfig = JDJSON.parseArray(hostOfRiskControl, String.class);
            if (hostConfig.contains(host)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }


    /**
     * The switch is read once and cached, so later config changes take effect only in a new
     * activity instance. Only "1" enables reporting.
     */
    private boolean isRiskControlURLReportOn() {
        try {
            if (TextUtils.isEmpty(riskControlURLReportOn)) {
                riskControlURLReportOn = JDMobileConfigUtils.getConfig("cashier", "riskControlURLReportOn", "0");
            }
            return "1".equals(riskControlURLReportOn);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reports the risk-host URL with transactionNo and a network type. When NetUtils says UNKNOWN,
     * the telephony network type is checked and may upgrade it to 5G. Failures of that probe leave
     * UNKNOWN.
     */
    private void cashierUrlMta(String url) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(transactionNo)) {
                jsonObject.put("transactionNo", transactionNo);
            }
            jsonObject.put("url", url);
            String networkType = "UNKNOWN";
            try {
                networkType = NetUtils.getNetworkType();
                if ("UNKNOWN".equals(networkType)) {
                    TelephonyManager telephonyManager = NetUtils.NetworkUtilFactory.getTelephonyManager();
                    if (telephonyManager != null) {
                        // 5G:20
                        if (NetUtils.NetworkUtilFactory.getNetworkType(telephonyManager) == 20) {
                            networkType = "5G";
                        }
                    }
                }
            } catch (Exception e) {
            }
            jsonObject.put("networkType", networkType);
            JDMtaUtils.onClickWithPageId(getBaseContext(), "Payment_BankRiskBlock_Url", CashierDeskActivity.class.getSimpleName(), jsonObject.toString(), "SettleAccounts_PayBlocked");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
