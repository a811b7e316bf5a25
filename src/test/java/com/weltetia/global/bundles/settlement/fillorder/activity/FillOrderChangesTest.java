package com.weltetia.global.bundles.settlement.fillorder.activity;

import static com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivityTest.start;
import static com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.weltetia.common.entity.UserAddress;
import com.weltetia.common.entity.UserInfo;
import com.weltetia.common.ui.JDCheckDialog;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.feature.Screens;
import com.weltetia.global.bundles.settlement.virtualpay.activity.SelectDiscountActivity;
import com.weltetia.global.plugin.address.AddressListActivity;
import com.weltetia.standin.server.CheckoutServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shopper changes the address, a quantity or a promotion on the fill page, and the server's new order shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class FillOrderChangesTest {
  /**
   * The total stays empty until the first order answer has been shown, so waiting for any text
   * means the page has loaded.
   */
  static TextView loadedTotal(NewFillOrderActivity page) throws InterruptedException {
    TextView total = page.findViewById(R.id.settlement_order_summary_final_price_num);
    until(() -> total.getText().length() > 0);
    return total;
  }

  @Test public void plusRaisesTheQuantityAndTheTotal() throws Exception {
    NewFillOrderActivity page = start("100001:2", "100002:1");   // 2 × ฿1,290 + ฿3,490
    TextView total = loadedTotal(page);
    page.findViewById(R.id.hs).performClick();
    // At the start the total is 2 × 1290 + 3490 = 6070. One more of the first item gives 3 × 1290
    // + 3490 = 7360, the total waited for.
    until(() -> total.getText().toString().equals("7360"));
    assertEquals("3", ((EditText) page.findViewById(R.id.dy)).getText().toString());
    assertEquals("7360", total.getText().toString());
  }

  @Test public void typedQuantityStaysWithinOneAndTheStock() throws Exception {
    NewFillOrderActivity page = start("100001:2");   // 25 in stock
    TextView total = loadedTotal(page);
    // A bare ACTION_UP touch at (0, 0) is enough to open the dialog with the typed field.
    page.findViewById(R.id.dy).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    JDDialog dialog = (JDDialog) ShadowDialog.getLatestDialog();
    EditText typed = dialog.findViewById(R.id.nu);
    typed.setText("0");
    // The field corrects input as it is typed: 0 is raised to 1, and 999 is lowered to the stock
    // of 25 with a toast saying so.
    assertEquals("1", typed.getText().toString());
    typed.setText("999");
    assertEquals("25", typed.getText().toString());
    assertEquals("You can buy at most 25", ShadowToast.getTextOfLatestToast());
    dialog.negButton.performClick();
    // The clamped quantity gives 25 × 1290 = 32250.
    until(() -> total.getText().toString().equals("32250"));
    assertEquals("32250", total.getText().toString());
  }

  @Test public void newCustomerPriceShowsItsMessage() throws Exception {
    NewFillOrderActivity page = start("100007:1");
    loadedTotal(page);
    page.findViewById(R.id.l3).performClick();
    assertTrue(Screens.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
        .contains("New customer price: ฿500 off this monitor on your first order."));
  }

  @Test public void outOfStockItemsAreTakenOutOfTheCart() throws Exception {
    // Five chargers exceed the three in stock, so submitting brings up a JDCheckDialog that lists
    // the charger.
    NewFillOrderActivity page = SubmitOrderTest.loaded("100003:5", "100001:1");   // 5 chargers of the 3 in stock
    SubmitOrderTest.confirmInvoice();
    until(() -> ShadowDialog.getLatestDialog() instanceof JDCheckDialog);
    JDDialog stock = (JDDialog) ShadowDialog.getLatestDialog();
    assertTrue(Screens.visibleTexts(stock.getWindow().getDecorView()).contains("USB-C Charger 65W"));
    stock.negButton.performClick();   // Confirm: take them out of the cart
    TextView total = page.findViewById(R.id.settlement_order_summary_final_price_num);
    // After the chargers are removed, only the one 100001 is left, so the total falls to 1290.
    until(() -> total.getText().toString().equals("1290"));
    assertFalse(Screens.visibleTexts(page.getWindow().getDecorView()).contains("USB-C Charger 65W"));
    assertEquals("1290", total.getText().toString());
  }

  @Test public void addressPickedInTheAddressBookIsSavedAndShown() throws Exception {
    NewFillOrderActivity page = start("100001:1");
    loadedTotal(page);
    TextView line = page.findViewById(R.id.u3);
    page.findViewById(R.id.ln).performClick();
    IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
    // The address book is built from a copy of the intent the page started for a result. Its list
    // must show both saved addresses before the second row is clicked.
    AddressListActivity book = Robolectric.buildActivity(AddressListActivity.class, new Intent(asked.intent)).setup().get();
    ListView rows = (ListView) ((ViewGroup) book.findViewById(android.R.id.content)).getChildAt(0);
    until(() -> rows.getCount() == 2);
    rows.performItemClick(null, 1, 1);
    // The book's result code and intent are handed back to the page as its activity result, as the
    // system would do once the book finishes.
    shadowOf(page).receiveResult(asked.intent, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
    until(() -> line.getText().toString().startsWith("12 Nimmanhaemin Rd"));
    assertEquals("12 Nimmanhaemin Rd,Thailand,Mueang Chiang Mai,Chiang Mai Postcode: 50200", line.getText().toString());
    assertEquals("Malee Kittisak", ((TextView) page.findViewById(R.id.u9)).getText().toString());
  }

  @Test public void addressWithoutCityGivesThePagesMessageAndKeepsTheOrder() throws Exception {
    NewFillOrderActivity page = start("100001:1");
    loadedTotal(page);
    TextView line = page.findViewById(R.id.u3);
    String before = line.getText().toString();
    page.findViewById(R.id.ln).performClick();
    UserInfo edited = new UserInfo();
    edited.userAddress = new UserAddress();
    edited.userAddress.name = "Malee Kittisak";
    edited.userAddress.mobile = "0898765432";
    edited.userAddress.where = "12 Nimmanhaemin Rd";
    edited.userAddress.idProvince = 2;
    // The edited address has a province but no city. The page rejects it with a toast before
    // sending anything. The sleep and idle below give a late answer the chance to change the line
    // if one had been sent.
    shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, 1000,
        new Intent().putExtra("UserInfo", (Parcelable) edited));
    assertEquals(page.getString(R.string.ff), ShadowToast.getTextOfLatestToast());
    Thread.sleep(300);   // nothing was sent: the page still shows the old address
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(before, line.getText().toString());
  }

  @Test public void promotionChosenForTheShareBuyItemLowersTheTotal() throws Exception {
    CheckoutServer.reset();
    // A share-buy page takes the item and count from the wareId and wareNum extras instead of from
    // a cart.
    Intent shareBuy = new Intent(RuntimeEnvironment.getApplication(), NewFillOrderActivity.class)
        .putExtra("isShareBuy", true).putExtra("wareId", "100001").putExtra("wareNum", 2);
    NewFillOrderActivity page = Robolectric.buildActivity(NewFillOrderActivity.class, shareBuy).setup().get();
    TextView total = loadedTotal(page);
    ((View) page.findViewById(R.id.w2).getParent()).performClick();
    IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
    SelectDiscountActivity choice = Robolectric.buildActivity(SelectDiscountActivity.class, new Intent(asked.intent)).setup().get();
    ((RadioGroup) choice.findViewById(R.id.qn)).check(0);   // Mid-year deal: 5% off
    choice.findViewById(R.id.yf).performClick();
    shadowOf(page).receiveResult(asked.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
    // Two at 1290 make 2580, and 5% off is 129, leaving 2451.
    until(() -> total.getText().toString().equals("2451"));
    assertEquals("2451", total.getText().toString());
    assertEquals("Mid-year deal: 5% off", ((TextView) page.findViewById(R.id.w1)).getText().toString());
  }
}
