/*
 * Loads the order with the shared helpers, opens the virtual-pay card page for it (virtual_type
 * 3), and follows its title button to the bind page. There it binds a card by number and hands the
 * bind page's result back by hand. The test then picks the new card G2002, confirms with result 6,
 * and reloads the order from the server to compare the amount left to pay before and after.
 */
package com.weltetia.global.bundles.settlement.virtualpay.activity;

import static com.weltetia.global.bundles.settlement.virtualpay.activity.EditYouHuiLipinActivityTest.await;
import static com.weltetia.global.bundles.settlement.virtualpay.activity.EditYouHuiLipinActivityTest.loadOrder;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import com.weltetia.common.entity.GiftCartInfo;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.cart.SubmitOrderProductInfo;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.standin.server.CheckoutServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A card bound by its number on the bind page joins the card list, and using it lowers what is left to pay. */
@RunWith(RobolectricTestRunner.class)
public class EditJDCardActivityTest {
  @Test public void boundCardJoinsTheListAndPaysForTheOrder() throws Exception {
    // Resets the server so that card G2002 is not already bound by an earlier test.
    CheckoutServer.reset();
    SubmitOrderProductInfo cart = EditYouHuiLipinActivityTest.cart();
    NewCurrentOrder order = loadOrder(cart);
    // The amount left to pay is taken from the freshly loaded order, before any card is used.
    double leftToPay = fact(order);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditJDCardActivity.class)
        .putExtra("virtual_type", 3).putExtra("ExtraNewCurrentOrder", order).putExtra("selectedCartResponseInfo", (android.os.Parcelable) cart);
    EditJDCardActivity page = Robolectric.buildActivity(EditJDCardActivity.class, intent).setup().get();
    ListView list = page.findViewById(R.id.bp);
    await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

    page.findViewById(com.weltetia.common.R.id.titleRightButton).performClick();
    // The bind page is started without a request code, so its result is delivered manually with
    // the same Intent below.
    Intent bindIntent = shadowOf(page).getNextStartedActivity();
    JDCardBindActivity bind = Robolectric.buildActivity(JDCardBindActivity.class, bindIntent).setup().get();
    EditText number = bind.findViewById(R.id.k);
    number.setText("QWER7788TYUI3344");
    bind.findViewById(R.id.j).performClick();
    await(bind::isFinishing);
    shadowOf(page).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());

    // The list refreshes once the bind result arrives, so the test waits for G2002 to appear in
    // it.
    await(() -> position(list.getAdapter(), "G2002") >= 0);
    int at = position(list.getAdapter(), "G2002");
    list.performItemClick(null, at, at);
    // The position is looked up again on each poll, since the adapter may change while the list
    // refreshes.
    await(() -> ((GiftCartInfo) list.getAdapter().getItem(position(list.getAdapter(), "G2002"))).selected);
    page.findViewById(R.id.a0).performClick();
    // Confirming hands the order back with result 6.
    assertEquals(6, shadowOf(page).getResultCode());
    // A newly loaded order shows the server's figures after the card is applied, compared within
    // 0.001.
    assertEquals(leftToPay - 1000, fact(loadOrder(cart)), 0.001); // the card holds 1000
  }

  /**
   * Linear search by Id that returns -1 when the Id is absent or the adapter is still null.
   */
  private static int position(ListAdapter adapter, String id) {
    for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
      if (id.equals(((GiftCartInfo) adapter.getItem(i)).Id)) return i;
    }
    return -1;
  }

  private static double fact(NewCurrentOrder order) {
    // FactPrice is text that may hold thousands separators; "2,580.00" becomes 2580.0 once the
    // comma is removed.
    return Double.parseDouble(order.getNewCurrentOrderVirtualPay().FactPrice.replace(",", ""));
  }
}
