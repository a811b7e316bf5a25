package com.weltetia.global.bundles.settlement.cashier.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;
import com.alibaba.fastjson.JSON;
import com.weltetia.common.deeplinkhelper.DeepLinkCashierDeskHelper;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.widget.web.JDWebView;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.standin.server.CheckoutServer;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The cashier desk loads the order's pay URL, obeys the page's bridge calls and the payment apps' returns. */
@RunWith(RobolectricTestRunner.class)
public class CashierDeskActivityTest {
  private static ActivityController<CashierDeskActivity> open(Intent intent) {
    // setup() takes the activity through create, start and resume, so its view tree exists when
    // this returns.
    return Robolectric.buildActivity(CashierDeskActivity.class, intent).setup();
  }

  /** As the submit step starts it (SubmitSuccessChain): the placed order's pay URL from the server, fromActivity "1". */
  private static Intent afterSubmit() throws Exception {
    // Each call places a fresh order on a reset server, so tests never share an order.
    CheckoutServer.reset();
    String orderId = JSON.parseObject(CheckoutServer.handle("localhost", "submitOrder",
        "{\"CartStr\":{\"TheSkus\":[{\"Id\":\"100001\",\"num\":1}]}}", null)).getString("orderId");
    Bundle pay = new Bundle();
    pay.putString("url", JSON.parseObject(CheckoutServer.handle("localhost", "getPayUrl", "{\"OrderId\":\"" + orderId + "\"}", null))
        .getString("payUrl"));
    pay.putString("fromActivity", "1");
    pay.putString("orderId", orderId);
    DeepLinkCashierDeskHelper.startCashierDesk(RuntimeEnvironment.getApplication(), pay);
    // Robolectric records the intent started on the application instead of launching it; this
    // takes that intent off the queue.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  private static JDWebView page(CashierDeskActivity desk) {
    // The desk's JDWebView is the first child of the container looked up here.
    return (JDWebView) ((ViewGroup) desk.findViewById(R.id.r4)).getChildAt(0);
  }

  /** Runs the main looper until the page has loaded a URL (the token request answers on a background thread); decoded. */
  private static String loadedUrl(CashierDeskActivity desk) {
    WebView web = page(desk).getWebView();
    waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
    return Uri.decode(shadowOf(web).getLastLoadedUrl());
  }

  private static void waitFor(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10_000;
    // Stops when the condition holds or after about ten seconds. It returns quietly on timeout,
    // leaving the caller's next assertion to report the failure.
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  private static TextView visibleText(View view, String text) {
    // isShown also needs every ancestor to be visible, so hidden copies of the text do not match;
    // contentEquals compares the CharSequence without converting it first.
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
      return (TextView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        // Depth-first: the first match in child order wins, and null means there is no visible
        // match anywhere below the view.
        TextView found = visibleText(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test public void opensOnThePayUrlAndObeysTheBridge() throws Exception {
    Intent start = afterSubmit();
    String payUrl = start.getStringExtra("url");
    assertTrue(payUrl, payUrl.startsWith("https://cashier.store.example/cashier?orderId="));
    CashierDeskActivity desk = open(start).get();
    // The desk appends a tokenKey parameter to the pay URL before loading it.
    assertTrue(loadedUrl(desk).startsWith(payUrl + "&tokenKey="));

    JDWebView page = page(desk);
    PayWebJavaScript bridge = (PayWebJavaScript) shadowOf(page.getWebView()).getJavascriptInterface("JdAndroid");
    bridge.setConfigJson("{\"finishBtn\":\"Done\",\"closeType\":\"1\"}");
    bridge.setPageIndex("cashierDesk_finish");
    bridge.setPayCompleted();
    assertTrue(bridge.getPayCompleted());
    // Setting the config and completing payment do not yet show the finish button; it appears only
    // after the page title arrives, as the next lines show.
    assertEquals(null, visibleText(page, "Done"));
    shadowOf(page.getWebView()).getWebChromeClient().onReceivedTitle(page.getWebView(), "Paid");
    TextView finish = visibleText(page, "Done");
    finish.performClick();
    assertTrue(desk.isFinishing());

    CashierDeskActivity other = open(afterSubmit()).get();
    PayWebJavaScript otherBridge = (PayWebJavaScript) shadowOf(page(other).getWebView()).getJavascriptInterface("JdAndroid");
    otherBridge.finishCashierDeskActivity();
    // finishCashierDeskActivity posts the finish to the main looper instead of finishing at once,
    // so the activity is finishing only after the idle.
    assertFalse(other.isFinishing());
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(other.isFinishing());
  }

  @Test public void paymentAppReturns() throws Exception {
    Intent lineCancel = new Intent(RuntimeEnvironment.getApplication(), CashierDeskActivity.class)
        .putExtra("host", "linePay").putExtra("payCallBackUrl", "https://cashier.store.example/linepay/cancel")
        .putExtra("transactionId", "T1").putExtra("orderId", "9001");
    // A return with host linePay and a cancel callback URL makes the desk finish during setup.
    assertTrue(open(lineCancel).get().isFinishing());

    ActivityController<CashierDeskActivity> controller = open(afterSubmit());
    CashierDeskActivity desk = controller.get();
    // Waits for the first pay-URL load so that it cannot race the return intents below.
    loadedUrl(desk);
    controller.newIntent(new Intent().putExtra("payCallBackUrl", "https%3A%2F%2Fcashier.store.example%2Fdone")
        .putExtra("payment_status", "fail"));
    // A URL is already loaded, so loadedUrl returns at once, and this passes only if newIntent
    // loaded the new URL before returning. The callback URL arrives percent-encoded, and a failed
    // payment goes to the cashier site's failure page with a tokenKey.
    assertTrue(loadedUrl(desk).startsWith("https://cashier.store.example/failure?tokenKey="));
    controller.newIntent(new Intent().putExtra("payCallBackUrl", "https%3A%2F%2Fpay.wallet.example%2Fdone")
        .putExtra("payment_status", "success"));
    assertEquals("https://pay.wallet.example/done", loadedUrl(desk)); // no session key for other sites
  }

  @Test public void weChatPayErrorOffersRetryThenSuccessShowsTheResult() throws Exception {
    CashierDeskActivity desk = open(afterSubmit()).get();
    WebView web = page(desk).getWebView();
    String pay = "openapp.weltetia://communication?params=%7B%22type%22%3A%2210%22%2C%22payId%22%3A%22P1%22%7D";
    // true means the desk handles the openapp link itself instead of letting the WebView load it.
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay));

    LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
        .sendBroadcast(new Intent("com.jd.wxPayResult").putExtra("errCode", -1));
    // LocalBroadcastManager delivers broadcasts through the main looper, so it is idled before the
    // dialog is looked up.
    shadowOf(Looper.getMainLooper()).idle();
    JDDialog retry = (JDDialog) ShadowDialog.getLatestDialog();
    assertTrue(retry.isShowing());
    // errCode -1 brings up a retry dialog with the failure text; errCode 0 sent afterwards loads
    // the finish URL for the same payId.
    assertEquals(desk.getString(com.weltetia.common.R.string.weixinpay_failure), retry.messageView.getText().toString());

    LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
        .sendBroadcast(new Intent("com.jd.wxPayResult").putExtra("errCode", 0));
    String result = "https://cashier.store.example/pay/finish?payId=P1";
    waitFor(() -> result.equals(shadowOf(web).getLastLoadedUrl()));
    assertEquals(result, shadowOf(web).getLastLoadedUrl());
  }
}
