/*
 * Drives the payment detail activity with Intents built the way the fill page builds them, against
 * the in-process CheckoutServer, whose state each test resets first. Helpers build the Intent
 * (open), type card details into the form (enterCard), and finish a card page and hand its result
 * to the page that opened it (addCard). They also lay out a bank list so its rows exist before a
 * tap (tapBank) and read the result's payment type (type). The installment test chains two pages:
 * the bank-and-plan page starts a card page, receives its answer, and then finishes with 1202,
 * leaving the chosen plan cached on the server. The second test feeds invalid input to the card,
 * online-banking and mobile-banking pages and checks each page's error.
 */
package com.weltetia.global.bundles.settlement.payment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.google.android.material.textfield.TextInputLayout;
import com.weltetia.common.entity.PaymentMethod;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.standin.server.CheckoutServer;
import java.io.Serializable;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The payment detail pages, started as the fill page starts them, hand the chosen method back with 1202. */
@RunWith(RobolectricTestRunner.class)
public class PaymentAdapterActivityTest {
  /**
   * Polls for up to 10 s, idling the main looper between checks so posted callbacks and server
   * answers get to run. It returns without failing when time runs out, so a missed condition shows
   * up only in a later assertion.
   */
  public static void until(BooleanSupplier done) throws InterruptedException {
    // The deadline is computed once, when the loop starts.
    for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(5);
    }
  }

  static EditText field(Activity page, int layout) {
    return ((TextInputLayout) page.findViewById(layout)).getEditText();
  }

  /** Types a card as the shopper does: the number is looked up when its field loses focus; the expiry key by key. */
  public static void enterCard(Activity page, String number, String expiry, String cvv) {
    // Focus is put on the number field before its text is set so that the move to h2 below makes
    // it lose focus while it holds the number. Without that move the lookup would never start.
    field(page, R.id.aj).requestFocus();
    field(page, R.id.aj).setText(number);
    field(page, R.id.h2).requestFocus();
    field(page, R.id.h2).setText("Ann");
    field(page, R.id.l5).setText("Lee");
    // Appending one character at a time makes text watchers see each step; "1230" arrives as "1",
    // "12", "123", then "1230".
    for (char c : expiry.toCharArray()) {
      field(page, R.id.e5).append(String.valueOf(c));
    }
    field(page, R.id.c0).setText(cvv);
  }

  /** The card page that the opener started with request: a card typed in and paid, its answer handed back. */
  public static void addCard(Activity opener, Intent request, String number) throws InterruptedException {
    // The card page is built from the opener's own request Intent, so it sees exactly the extras
    // the opener gave it.
    PaymentAdapterActivity card = Robolectric.buildActivity(PaymentAdapterActivity.class, request).setup().get();
    enterCard(card, number, "1230", "123");
    // Paying waits until the pay button R.id.ra reports itself activated.
    until(() -> card.findViewById(R.id.ra).isActivated());
    card.findViewById(R.id.ra).performClick();
    until(card::isFinishing);
    // The same request Intent is passed back so the opener can match the result to the request it
    // made.
    shadowOf(opener).receiveResult(request, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
  }

  /** The payment part of the order that the server answers for 3 × ฿1,290. */
  static PaymentMethod payInfo() throws Exception {
    // Calls the server's "currentOrder" handler directly with a cart of three of SKU 100001.
    String order = CheckoutServer.handle("", "currentOrder", "{\"CartStr\":{\"TheSkus\":[{\"Id\":\"100001\",\"num\":3}]}}", null);
    // payInfoMap is a JSON string nested inside the answer, so the answer is parsed twice: once as
    // an object, then once more into PaymentMethod.
    return JSON.parseObject(JSON.parseObject(order).getJSONObject("lastOderInfo").getString("payInfoMap"), PaymentMethod.class);
  }

  static PaymentMethod.PaymentMethodItem1 method(String code) throws Exception {
    // get() throws when no method has this code. Each call asks the server again, so the answer
    // reflects what earlier steps stored.
    return payInfo().paymentMethodList.stream().filter(m -> m.itemCode.equals(code)).findFirst().get();
  }

  static PaymentAdapterActivity open(int fragmentId, PaymentMethod.PaymentMethodItem1 item, String code) {
    // The chosen method's childItems go in as PaymentMethodItem. The null card cache is cast to
    // Serializable to select that putExtra overload.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentAdapterActivity.class).putExtra("FragmentID", fragmentId)
        .putExtra("PaymentMethodItem", item.childItems).putExtra("UserInfo", new PaymentMethod.UserInfoItem())
        .putExtra("PaymentCacheCard", (Serializable) null).putExtra("PaymentBankCode", "").putExtra("PaymentItemCode", code);
    return Robolectric.buildActivity(PaymentAdapterActivity.class, intent).setup().get();
  }

  static void tapBank(PaymentAdapterActivity page, int position) {
    RecyclerView banks = page.findViewById(R.id.r8);
    // The list is measured 1080 px wide and at most 4000 px tall, then laid out, so that its view
    // holders get bound. Without a layout, findViewHolderForAdapterPosition finds no holder to
    // click.
    banks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
    banks.layout(0, 0, 1080, 4000);
    banks.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.j9).performClick();
  }

  static String type(Activity page) {
    // The payment type sits in the "value" bundle of the result Intent.
    return shadowOf(page).getResultIntent().getBundleExtra("value").getString("type");
  }

  @Test public void installmentBankPlanAndCardGoBackAsIst() throws Exception {
    // Resets the server so a cached payment left by another test cannot satisfy the assertions at
    // the end.
    CheckoutServer.reset();
    PaymentAdapterActivity host = open(2, method("IST"), null);
    // The bank list is the first child of container R.id.c; child 1 is Krungthai Bank.
    ViewGroup banks = (ViewGroup) ((ViewGroup) host.findViewById(R.id.c)).getChildAt(0);
    banks.getChildAt(1).performClick();   // Krungthai Bank, its first plan preselected
    RecyclerView plans = banks.getChildAt(1).findViewById(R.id.i2);
    // The plan list is laid out for the same reason as in tapBank: otherwise its rows do not
    // exist.
    plans.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
    plans.layout(0, 0, 1080, 4000);
    plans.getChildAt(1).performClick();   // then its 10-month plan
    host.findViewById(R.id.ra).performClick();
    // The card page is started for a result, and FragmentID 3 selects it.
    Intent next = shadowOf(host).getNextStartedActivityForResult().intent;
    assertEquals(3, next.getIntExtra("FragmentID", 0));

    addCard(host, next, "4508750000000009");

    // Once the card page's answer arrives, the host itself finishes with 1202.
    assertEquals(1202, shadowOf(host).getResultCode());
    assertEquals("IST", type(host));
    // A fresh payInfo() reads the server's cache, which now holds the 10-month plan with bank code
    // KTB.
    PaymentMethod.ISTCacheCardItem cached = payInfo().cachePayment.istCacheCard;
    assertEquals("10", cached.periodNum);
    assertEquals("KTB", cached.cacheCard.bankCode);
  }

  /** Each page's own message: a short card number, a past expiry, a 2-digit CVV, an empty email, a bank app not installed. */
  @Test public void invalidDetailsGiveThePagesMessages() throws Exception {
    CheckoutServer.reset();
    // Unlike open(), this passes the whole CCP item with FragmentID 1 and an empty PreOrderVo.
    PaymentMethod.PaymentMethodItem1 ccp = method("CCP");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentAdapterActivity.class).putExtra("FragmentID", 1)
        .putExtra("PaymentMethodItem", ccp).putExtra("UserInfo", new PaymentMethod.UserInfoItem())
        .putExtra("PaymentOrderSKU", new com.weltetia.global.bundles.settlement.fillorder.model.PreOrderVo());
    PaymentAdapterActivity card = Robolectric.buildActivity(PaymentAdapterActivity.class, intent).setup().get();
    // A 12-digit number, an expiry of 12/20, and a 2-digit CVV each set an error on their own
    // TextInputLayout.
    enterCard(card, "411111111111", "1220", "12");
    assertEquals(card.getString(R.string.bj), ((TextInputLayout) card.findViewById(R.id.aj)).getError());
    assertEquals(card.getString(R.string.b0), ((TextInputLayout) card.findViewById(R.id.e5)).getError());
    assertEquals(card.getString(R.string.az), ((TextInputLayout) card.findViewById(R.id.c0)).getError());
    // Tapping pay while errors remain moves focus back to the number field and keeps the page
    // open.
    card.findViewById(R.id.ra).performClick();
    assertTrue(field(card, R.id.aj).hasFocus());
    assertFalse(card.isFinishing());

    // FragmentID 5 serves both the online-banking (OLP) and mobile-banking (MLP) pages; the item
    // code tells them apart.
    PaymentAdapterActivity olp = open(5, method("OLP"), "OLP");
    tapBank(olp, 0);
    olp.findViewById(R.id.ra).performClick();
    // Picking a bank is not enough to pay on this page: the tap only shows toast a5.
    assertEquals(olp.getString(R.string.a5), ShadowToast.getTextOfLatestToast());
    assertFalse(olp.isFinishing());

    PaymentAdapterActivity mlp = open(5, method("MLP"), "MLP");
    tapBank(mlp, 0);
    // For MLP, tapping a bank whose app is missing already shows toast au.
    assertEquals(mlp.getString(R.string.au), ShadowToast.getTextOfLatestToast());
    PackageInfo scbApp = new PackageInfo();
    scbApp.packageName = "com.scb.phone";
    // Registering a package named com.scb.phone with the shadow package manager makes the page
    // opened next find the app.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(scbApp);
    PaymentAdapterActivity installed = open(5, method("MLP"), "MLP");
    tapBank(installed, 0);
    installed.findViewById(R.id.ra).performClick();
    // Finishing happens asynchronously, so the test waits for it before reading the result.
    until(installed::isFinishing);
    assertEquals("MLP", type(installed));
  }
}
