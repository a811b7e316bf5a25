/*
 * Drives the fill page through its order options and checks the summary total after each change,
 * since the total moves only once the page has the server's new order. Each test opens the page
 * through start, which resets CheckoutServer, and waits on waitTotal before acting. The helpers
 * read texts from the page or from the latest dialog and find a view by its text, so a dialog must
 * already be requested when dialogTexts is called. The presale tests build the page from presale
 * extras instead of a cart, and the last one runs the presale check chain directly on the page's
 * current order.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity;

import static com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivityTest.start;
import static com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.weltetia.common.entity.YunFeiDetail;
import com.weltetia.common.entity.YunFeiFreight;
import com.weltetia.common.ui.JDCheckDialog;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.feature.Screens;
import com.weltetia.global.bundles.settlement.fillorder.adapter.YunFeiDetailAdapter;
import com.weltetia.global.bundles.settlement.fillorder.chain.ChainContext;
import com.weltetia.global.bundles.settlement.fillorder.chain.ChainResult;
import com.weltetia.global.bundles.settlement.fillorder.chain2.PreSaleCheckChain;
import com.weltetia.standin.server.CheckoutServer;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Beans, delivery, service plus, installment and presale: each change on the page gives the server's new order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class OrderOptionsTest {
  /**
   * The summary total shows a bare number such as "149", with no currency sign.
   */
  static TextView total(NewFillOrderActivity page) {
    return page.findViewById(R.id.settlement_order_summary_final_price_num);
  }

  /**
   * Polls through until, which gives up after about ten seconds.
   */
  static void waitTotal(NewFillOrderActivity page, String amount) throws InterruptedException {
    until(() -> amount.equals(total(page).getText().toString()));
    // until returns quietly on timeout, so this assert is what fails the test when the expected
    // total never arrives.
    assertEquals(amount, total(page).getText().toString());
  }

  static List<String> texts(View root) {
    return Screens.visibleTexts(root);
  }

  /** The texts of the dialog on top, once it is laid out. */
  static List<String> dialogTexts() {
    // Idling first lets the dialog just requested show and lay out; otherwise its texts may not be
    // there yet.
    shadowOf(Looper.getMainLooper()).idle();
    return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
  }

  /**
   * Takes the first view whose text contains the given text, case-insensitively; with no match,
   * get(0) throws and the test fails.
   */
  static View withText(View root, String text) {
    ArrayList<View> found = new ArrayList<>();
    root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
    return found.get(0);
  }

  @Test public void beansPayAtMostHalfTheGoodsAndTheChosenCount() throws Exception {
    // a ฿89 cable and ฿60 freight; the shopper's 6,000 beans may pay half the goods: ฿44 (4,400 beans)
    NewFillOrderActivity page = start("100013:1");
    // 149 is the ฿89 cable plus ฿60 freight.
    waitTotal(page, "149");
    page.findViewById(R.id.ks).performClick();
    // 105 = 149 - 44, the beans taking ฿44 at 100 beans a baht.
    waitTotal(page, "105");
    assertEquals("4400", ((TextView) page.findViewById(R.id.gh)).getText().toString());

    page.findViewById(R.id.lu).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    JDCheckDialog picker = (JDCheckDialog) ShadowDialog.getLatestDialog();
    // 44 choices, because the 4,400-bean cap divided into steps of 100 gives 44.
    assertEquals(44, picker.listView.getAdapter().getCount());   // 100 ... 4,400 in steps of 100
    assertEquals("4400", picker.listView.getAdapter().getItem(43));
    // Child 4 is the fifth entry, 500 beans, or ฿5.
    picker.listView.getChildAt(4).performClick();                 // 500
    picker.negButton.performClick();
    // 144 = 149 - 5.
    waitTotal(page, "144");
    assertEquals("500", ((TextView) page.findViewById(R.id.gh)).getText().toString());
  }

  @Test public void expressDeliveryTimeSlotThenPickUpAtTheStore() throws Exception {
    NewFillOrderActivity page = start("100005:1");                // Fresh Mart: express delivery ฿49 or pick-up
    // 294 includes the ฿49 express delivery fee.
    waitTotal(page, "294");
    page.findViewById(R.id.cc).performClick();
    Dialog sheet = ShadowDialog.getLatestDialog();
    ((ViewGroup) sheet.findViewById(R.id.hf)).getChildAt(1).performClick();   // today 14:00-16:00
    sheet.findViewById(R.id.ta).performClick();
    // Today's date in ISO form joined to the chosen range, so the expected text matches whatever
    // day the test runs.
    String slot = LocalDate.now() + " 14:00-16:00";
    until(() -> slot.equals(((TextView) page.findViewById(R.id.c9)).getText().toString()));
    assertEquals(slot, ((TextView) page.findViewById(R.id.c9)).getText().toString());
    // Confirming the slot also closes the sheet.
    assertFalse(sheet.isShowing());

    page.findViewById(R.id.ov).performClick();
    // 245 = 294 - 49: picking up at the store drops the express fee.
    waitTotal(page, "245");
    assertEquals("2 Sukhumvit 21, Khlong Toei Nuea, Bangkok", ((TextView) page.findViewById(R.id.ck)).getText().toString());
  }

  @Test public void shipmentTimeFreightAndImportTaxDetails() throws Exception {
    NewFillOrderActivity page = start("100003:1", "100012:1");   // Siam Gadgets ฿590 + ฿60; Tokyo Direct ฿450 + ฿120 + 7% tax
    // 1252 = 590 + 60 + 450 + 120 + 32, the 7% import tax on ฿450 being ฿31.50, shown as ฿32.
    waitTotal(page, "1252");
    page.findViewById(R.id.k9).performClick();
    // The first text is the dialog's title; the second holds the shipment time explanation.
    assertTrue(dialogTexts().get(1).startsWith("The shop ships within a day"));
    View root = page.getWindow().getDecorView();
    ((View) withText(root, "Shipping").getParent()).findViewById(R.id.sj).performClick();
    assertTrue(dialogTexts().containsAll(List.of("Siam Gadgets", "Shipping ฿60.00", "Tokyo Direct", "Shipping ฿120.00")));
    ((View) withText(root, "Import tax").getParent()).findViewById(R.id.sj).performClick();
    assertTrue(dialogTexts().containsAll(List.of("Tokyo Direct", "฿32.00")));

    // a shipping row recycled for a vendor with no freight lines keeps none of the last vendor's
    YunFeiDetail shipped = new YunFeiDetail();
    shipped.setFreights(List.of(new YunFeiFreight()));
    // Two vendors: the first with one freight line, the second with none.
    YunFeiDetailAdapter details = new YunFeiDetailAdapter(page, new ArrayList<>(List.of(shipped, new YunFeiDetail())));
    // Position 1 reuses the row built for position 0, so freight rows left over from position 0
    // would still be its children.
    View row = details.getView(1, details.getView(0, null, null), null);
    assertEquals(0, ((ViewGroup) row.findViewById(R.id.a09)).getChildCount());
  }

  @Test public void servicePlusGoesToTheCartAndInstallmentOfferOpens() throws Exception {
    NewFillOrderActivity page = start("100002:1");                // ฿3,490 watch: 0% over 4 months, a ฿390 warranty offered
    // 3490 before any service is chosen.
    waitTotal(page, "3490");
    String offer = "0% installment: ฿872.50 a month for 4 months with Krungthai Bank.";
    // ฿872.50 × 4 months = ฿3,490, the whole price at 0%.
    assertEquals(offer, ((TextView) page.findViewById(R.id.w_)).getText().toString());
    page.findViewById(R.id.i3).performClick();
    assertTrue(dialogTexts().contains(offer));

    page.findViewById(R.id.mk).performClick();
    Dialog services = ShadowDialog.getLatestDialog();
    withText(services.getWindow().getDecorView(), "฿390").performClick();
    assertEquals("1 selected", ((TextView) services.findViewById(R.id.yp)).getText().toString());
    services.findViewById(R.id.yo).performClick();
    // 3880 = 3490 + the ฿390 warranty.
    waitTotal(page, "3880");
    assertEquals(List.of("Extended warranty, 1 year ฿390.00×1"), texts(page.findViewById(R.id.ml)));
  }

  /**
   * Builds the page from an Intent carrying presale extras and a product JSON instead of a cart,
   * so it resets CheckoutServer itself.
   */
  static NewFillOrderActivity presale() throws InterruptedException {
    CheckoutServer.reset();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewFillOrderActivity.class)
        .putExtra("isPresale", true).putExtra("presale_productId", "{\"TheSkus\":[{\"Id\":\"100011\",\"num\":1}]}");
    NewFillOrderActivity page = Robolectric.buildActivity(NewFillOrderActivity.class, intent).setup().get();
    // The deposit, not the ฿8,990 price, is the total at first.
    waitTotal(page, "1000");                                     // ฿8,990 robot: ฿1,000 deposit now
    return page;
  }

  @Test public void presaleFullPaymentInsteadOfTheDeposit() throws Exception {
    NewFillOrderActivity page = presale();
    assertEquals(View.VISIBLE, page.findViewById(R.id.o8).getVisibility());   // the phone told when the balance is due
    ArrayList<View> ways = new ArrayList<>();
    for (View v : page.getWindow().getDecorView().getTouchables()) {
      if (v.getId() == R.id.oq) {
        ways.add(v);
      }
    }
    // A left edge of 0 on the row's grandparent means the option sits at the start of a new line
    // rather than beside the deposit.
    assertEquals(0, ((View) ways.get(1).getParent().getParent()).getLeft());   // "Pay in full" shows below the deposit, not beside it
    ways.get(1).performClick();
    // Paying in full makes the whole price the total.
    waitTotal(page, "8990");
    // With the full payment the notify phone box is removed from the page, not just hidden.
    assertEquals(null, page.findViewById(R.id.o8));
  }

  @Test public void presaleNotifyPhoneHasNineOrTenDigitsAtHomeSevenToTwelveAbroad() throws Exception {
    NewFillOrderActivity page = presale();
    // The check runs with presale.Switch set in the page's floor data.
    page.getFloorData().put("presale.Switch", true);
    EditText phone = page.findViewById(R.id.o8);
    ChainContext context = new ChainContext();
    context.activity = page;
    context.order = page.currentOrder;
    context.progressDialog = page.flowController;
    List<String> passed = new ArrayList<>();
    // The next link records the order's notify mobile, so passed grows only for numbers the check
    // lets through.
    PreSaleCheckChain check = new PreSaleCheckChain((c, r) -> passed.add(c.order.getNotifyMobile()));

    phone.setText("08123456");
    check.handle(context, new ChainResult());
    // Eight digits with the home code are rejected with a toast and never reach the next link.
    assertEquals("Please enter a valid phone number", ShadowToast.getTextOfLatestToast());
    phone.setText("081234567");
    check.handle(context, new ChainResult());
    // Only the nine-digit number passed.
    assertEquals(List.of("081234567"), passed);

    page.findViewById(R.id.h1).performClick();                   // country code: Singapore
    shadowOf(Looper.getMainLooper()).idle();
    JDDialog codes = (JDDialog) ShadowDialog.getLatestDialog();
    ((View) withText(codes.getWindow().getDecorView(), "Singapore 65").getParent()).performClick();
    codes.negButton.performClick();
    phone.setText("6512345");
    check.handle(context, new ChainResult());
    // Seven digits are enough once Singapore's code is chosen.
    assertEquals(List.of("081234567", "6512345"), passed);
    // The chosen country code is written to the current order.
    assertEquals("65", page.currentOrder.getNotifyCountryCode());
  }
}
