/*
 * Presses the fill page's submit button and checks where each order ends: the cashier desk, the
 * order result page, a stock dialog, an agreement dialog or the card page. submitted waits for the
 * summary total so the order is loaded before the click; loaded adds a server reset through start.
 * Most submits first meet the invoice auto-fill question, answered by confirmInvoice. A test
 * checks that nothing was sent by idling the looper and finding no started activity.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity;

import static com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivityTest.open;
import static com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivityTest.start;
import static com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivityTest.until;
import static com.weltetia.global.bundles.settlement.payment.activity.PaymentAdapterActivityTest.addCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.weltetia.common.ui.JDCheckDialog;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.global.bundles.settlement.cashier.activity.CashierDeskActivity;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.feature.Screens;
import com.weltetia.global.bundles.settlement.payment.activity.PaymentAdapterActivity;
import com.weltetia.standin.server.CheckoutServer;
import java.util.HashMap;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Submit runs the checks, sends the order, and hands its pay URL to the cashier desk. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class SubmitOrderTest {
  /**
   * Resets CheckoutServer through start, then submits.
   */
  static NewFillOrderActivity loaded(String... cart) throws InterruptedException {
    return submitted(start(cart));
  }

  static NewFillOrderActivity submitted(NewFillOrderActivity page) throws InterruptedException {
    TextView total = page.findViewById(R.id.settlement_order_summary_final_price_num);
    // Submitting before the total shows would act on an order that has not loaded.
    until(() -> total.getText().length() > 0);
    page.findViewById(R.id.settlement_order_summary_submit_button_id).performClick();
    return page;
  }

  @Test public void anIncompleteInvoiceAsksFirstThenTheOrderGoesToTheCashierDesk() throws Exception {
    NewFillOrderActivity page = loaded("100001:1");
    // the invoice check stops the submit with its auto-fill question; nothing is sent
    JDDialog ask = (JDDialog) ShadowDialog.getLatestDialog();
    assertTrue(ask.isShowing());
    // Lets any pending work run so an order sent by mistake would have started its activity by the
    // assert below.
    shadowOf(page.getMainLooper()).idle();
    assertNull(shadowOf(page).peekNextStartedActivity());

    assertEquals("Confirm", ask.negButton.getText().toString());
    ask.negButton.performClick(); // the invoice is filled from the delivery address, then the order is sent
    // The auto-filled invoice passes the check and the order is sent; the cashier desk starts once
    // the reply arrives.
    until(() -> shadowOf(page).peekNextStartedActivity() != null);
    Intent desk = shadowOf(page).getNextStartedActivity();
    assertEquals(CashierDeskActivity.class.getName(), desk.getComponent().getClassName());
    String orderId = desk.getStringExtra("orderId");
    // The pay URL carries the new order's id and the amount ฿1,290.00, the price of item 100001.
    assertEquals("https://cashier.store.example/cashier?orderId=" + orderId + "&amount=1290.00", desk.getStringExtra("url"));
  }

  /**
   * Answers the invoice question through its neg button, which reads "Confirm".
   */
  static void confirmInvoice() {
    ((JDDialog) ShadowDialog.getLatestDialog()).negButton.performClick();
  }

  @Test public void anItemOutOfStockAtSubmitGivesTheStockDialog() throws Exception {
    NewFillOrderActivity page = loaded("100003:5"); // 3 left
    confirmInvoice();
    // The stock dialog replaces the invoice question once the server reports the shortage.
    until(() -> ShadowDialog.getLatestDialog() instanceof JDCheckDialog);
    List<String> texts = Screens.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    assertTrue(texts.toString(), texts.containsAll(List.of("USB-C Charger 65W", "Back")));
    // An out-of-stock submit never reaches the cashier desk.
    assertNull(shadowOf(page).peekNextStartedActivity());
  }

  @Test public void aMixedPaymentOpensTheResultPageWithBothAmounts() throws Exception {
    CheckoutServer.reset();
    // the shopper chose cash on delivery; Siam Gadgets (100003) takes no cash, so its ฿650 with freight is paid online
    CheckoutServer.handle("api.store.example", "savePayment", "{\"OrderStr\":{\"paymentId\":1}}", new HashMap<>());
    // open, not start, because start resets CheckoutServer and would drop the reply just set.
    NewFillOrderActivity page = submitted(open("100003:1", "100001:1"));
    confirmInvoice();
    until(() -> shadowOf(page).peekNextStartedActivity() != null);
    Intent result = shadowOf(page).getNextStartedActivity();
    assertEquals(OrderResultActivity.class.getName(), result.getComponent().getClassName());
    OrderResultActivity shown = Robolectric.buildActivity(OrderResultActivity.class, result).setup().get();
    List<String> texts = Screens.visibleTexts(shown.getWindow().getDecorView());
    // ฿650.00 is the online part (590 + 60 freight); ฿1,290.00 is the cash-on-delivery item.
    assertTrue(texts.toString(), texts.containsAll(List.of("฿650.00", "฿1,290.00")));
  }

  @Test public void aShareBuyOrderIsSentOnlyAfterTheAgreement() throws Exception {
    CheckoutServer.reset();
    Intent shareBuy = new Intent(RuntimeEnvironment.getApplication(), NewFillOrderActivity.class)
        .putExtra("isShareBuy", true).putExtra("wareId", "100001").putExtra("wareNum", 1);
    // show, not start, because the Intent carries share-buy extras instead of a cart; the reset
    // happened above.
    NewFillOrderActivity page = submitted(NewFillOrderActivityTest.show(shareBuy));
    confirmInvoice();
    // Waits for the agreement dialog, the one whose neg button reads "Agree".
    until(() -> ShadowDialog.getLatestDialog().isShowing() && "Agree".equals(((JDDialog) ShadowDialog.getLatestDialog()).negButton.getText().toString()));
    JDDialog agreement = (JDDialog) ShadowDialog.getLatestDialog();
    shadowOf(page.getMainLooper()).idle();
    assertNull(shadowOf(page).peekNextStartedActivity()); // nothing sent before the agreement
    agreement.negButton.performClick();
    until(() -> shadowOf(page).peekNextStartedActivity() != null);
    assertEquals(CashierDeskActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
  }

  @Test public void anAddressWithoutAPhoneOrACardMethodWithoutACardStopTheSubmitThenTheCardGoesToItsPayPage() throws Exception {
    NewFillOrderActivity page = start("100001:1");
    TextView total = page.findViewById(R.id.settlement_order_summary_final_price_num);
    until(() -> total.getText().length() > 0);
    // Clears the phone on the page's own order so the address check fails.
    page.currentOrder.getNewCurrentOrderAddress().setMobile("");   // an address the server holds without a phone
    page.findViewById(R.id.settlement_order_summary_submit_button_id).performClick();
    List<String> texts = Screens.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    assertTrue(texts.toString(), texts.contains("The address information is incomplete. Please complete it."));

    page = start("100012:2", "100002:1");   // ฿4,573 with freight and import tax
    // page is reassigned, so this fixed copy is what the lambdas below read.
    NewFillOrderActivity cardPage = page;
    until(() -> cardPage.findViewById(R.id.qq) != null && cardPage.findViewById(R.id.qq).isShown());
    page.findViewById(R.id.qq).performClick();   // the card method is saved, its card page left without a card
    // Takes the card page's Intent and never runs it, so the card method stays chosen with no
    // card.
    shadowOf(page).getNextStartedActivityForResult();
    until(() -> "CCP".equals(cardPage.currentOrder.payInfoMap.paymentMethodList.get(0).itemCode)
        && cardPage.currentOrder.payInfoMap.paymentMethodList.get(0).selectedFlag);
    // Submitting with the card method and no card opens the card page again instead of sending the
    // order.
    submitted(page);
    confirmInvoice();
    until(() -> shadowOf(cardPage).peekNextStartedActivityForResult() != null);
    Intent addCard = shadowOf(page).getNextStartedActivityForResult().intent;
    assertEquals(PaymentAdapterActivity.class.getName(), addCard.getComponent().getClassName());
    // Every activity started since must be the card page.
    for (Intent started; (started = shadowOf(page).getNextStartedActivity()) != null; ) {   // no order, no cashier desk
      assertEquals(PaymentAdapterActivity.class.getName(), started.getComponent().getClassName());
    }

    // a VISA card there (VISA100: ฿100 off over ฿1,000): the order goes to the card's pay page with the promotion
    addCard(page, addCard, "4000 0000 0000 0002");
    until(() -> Screens.visibleTexts(cardPage.getWindow().getDecorView()).contains("***0002"));
    submitted(page);
    until(() -> shadowOf(cardPage).peekNextStartedActivity() != null);
    // 4473 = 4573 - 100, the card promotion's ฿100 off on an order over ฿1,000.
    assertEquals("https://cashier.store.example/pay/ccp?transactionNo=T260000001-1&amount=4473.00", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
  }
}
