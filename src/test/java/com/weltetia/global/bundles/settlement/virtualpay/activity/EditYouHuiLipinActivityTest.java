/*
 * Drives the coupon page as the fill page opens it. fillPage resets the server and starts the fill
 * page for a cart of two of SKU 100001. couponPage taps the coupon row and builds the activity
 * that tap started, waiting until its list has rows. pickAndConfirm toggles one coupon, confirms,
 * and feeds result 5 back to the fill page so it updates its totals. cart, loadOrder and await are
 * also used by EditJDCardActivityTest.
 */
package com.weltetia.global.bundles.settlement.virtualpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.jd.lib.settlement.core.data.api.CouponApi;
import com.jd.lib.settlement.core.fillorder.model.FillOrderModel;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.CouponInfo;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.entity.cart.SubmitOrderProductInfo;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.utils.SettlementUtil;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivity;
import com.weltetia.standin.server.CheckoutServer;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The coupon page as the fill page opens it (its coupon row), with the server's coupons and notice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class EditYouHuiLipinActivityTest {
  @Test public void pickingACouponLowersTheFillPagesTotalAndUnpickingRestoresIt() throws Exception {
    NewFillOrderActivity fill = fillPage();
    // The baseline is the fill page's Total row before any coupon is picked.
    double before = total(fill);

    pickAndConfirm(fill, "C1001"); // of the shop's data: 50 off any order
    // Waits for the Total row to fall by the coupon's 50.
    await(() -> total(fill) == before - 50);
    // The order summary's final price must show the same lowered amount, with zero tolerance.
    assertEquals(before - 50, Double.parseDouble(((TextView) fill.findViewById(R.id.settlement_order_summary_final_price_num)).getText().toString()), 0);
    // Tapping the same coupon again unpicks it, so the total returns to the baseline.
    pickAndConfirm(fill, "C1001");
    await(() -> total(fill) == before);
  }

  /** The fill page's Total row. */
  private static double total(NewFillOrderActivity fill) {
    // Parses the row's text as it is, so the row has to show a plain number.
    return Double.parseDouble(((TextView) fill.findViewById(R.id.settlement_fill_order_base_final_price_num)).getText().toString());
  }

  /** Taps the coupon on the coupon page (picking or unpicking it) and confirms: the page hands the order back with 5. */
  private static void pickAndConfirm(NewFillOrderActivity fill, String id) throws InterruptedException {
    EditYouHuiLipinActivity page = couponPage(fill);
    ListView list = page.findViewById(R.id.bp);
    // Linear search for the coupon's row by its id.
    int at = 0;
    while (!id.equals(((CouponInfo) list.getAdapter().getItem(at)).getId())) at++;
    // The state before the tap is recorded so the wait below works for both picking and unpicking.
    boolean picked = ((CouponInfo) list.getAdapter().getItem(at)).getSelected();
    list.performItemClick(null, at, at);
    // Copied into a variable the lambda can capture, since at changes in the loop.
    int row = at;
    await(() -> ((CouponInfo) list.getAdapter().getItem(row)).getSelected() != picked);
    page.findViewById(R.id.a0).performClick();
    assertEquals(5, shadowOf(page).getResultCode());
    // The coupon page's own Intent is the one the fill page started, so it serves as the request
    // that this result answers.
    shadowOf(fill).receiveResult(page.getIntent(), 5, shadowOf(page).getResultIntent());
  }

  @Test public void noticeShowsAndStaysClosedOnceClosed() throws Exception {
    SettlementUtil.clearAllFunctionId(); // notices closed on earlier tests' pages
    NewFillOrderActivity fill = fillPage();
    EditYouHuiLipinActivity page = couponPage(fill);
    TextView notice = page.findViewById(R.id.nd);
    // R.id.ne is the notice's container; it starts out visible.
    assertEquals(View.VISIBLE, page.findViewById(R.id.ne).getVisibility());
    assertTrue(notice.getText().toString(), notice.getText().toString().contains("coupons cannot be used"));
    // Tapping the notice text opens a JDDialog with its explanation.
    notice.performClick();
    assertEquals("Why some coupons cannot be used", ((JDDialog) ShadowDialog.getLatestDialog()).titleView.getText().toString());

    // Closing the notice with R.id.nc hides its container.
    page.findViewById(R.id.nc).performClick();
    assertEquals(View.GONE, page.findViewById(R.id.ne).getVisibility());
    // A coupon page opened afresh from the same fill page keeps the notice hidden, so the closed
    // state outlasts the page that closed it.
    assertEquals(View.GONE, couponPage(fill).findViewById(R.id.ne).getVisibility());
  }

  /** The fill page of the cart, once it shows the order's total. */
  private static NewFillOrderActivity fillPage() throws InterruptedException {
    CheckoutServer.reset();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewFillOrderActivity.class)
        .putExtra("selectedCartResponseInfo", (android.os.Parcelable) cart());
    NewFillOrderActivity fill = Robolectric.buildActivity(NewFillOrderActivity.class, intent).setup().get();
    // The wait only checks that the Total row's view can be found.
    await(() -> fill.findViewById(R.id.settlement_fill_order_base_final_price_num) != null);
    return fill;
  }

  /** A tap on the fill page's coupon row opens the coupon page; returned once its coupons are listed. */
  private static EditYouHuiLipinActivity couponPage(NewFillOrderActivity fill) throws InterruptedException {
    fill.findViewById(R.id.gl).performClick();
    // Idling lets the tap's work run before the started activity is read.
    shadowOf(Looper.getMainLooper()).idle();
    // getNextStartedActivity takes the next recorded start, so each call builds a page for a new
    // tap.
    EditYouHuiLipinActivity page = Robolectric.buildActivity(EditYouHuiLipinActivity.class, shadowOf(fill).getNextStartedActivity()).setup().get();
    ListView list = page.findViewById(R.id.bp);
    await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    return page;
  }

  /** The checked cart the fill page hands on: two of SKU 100001. */
  static SubmitOrderProductInfo cart() {
    SubmitOrderProductInfo cart = new SubmitOrderProductInfo();
    CartSkuSummary sku = new CartSkuSummary();
    sku.setSkuId("100001");
    sku.setNum(2);
    // The cart carries only its list of checked SKUs.
    cart.checkedStatisticsSkuList.add(sku);
    return cart;
  }

  /** The order of this cart, loaded as the fill page loads it. */
  static NewCurrentOrder loadOrder(SubmitOrderProductInfo cart) throws InterruptedException {
    // The model fills this order object in place, and it is returned once loaded.
    NewCurrentOrder order = new NewCurrentOrder();
    // An array holds the flag because the anonymous callback can only write to a captured object,
    // not to a local variable.
    boolean[] loaded = {false};
    // A bare BaseActivity supplies the HTTP pool that the model needs.
    BaseActivity fillPage = Robolectric.buildActivity(BaseActivity.class).setup().get();
    new FillOrderModel(fillPage.getHttpGroupaAsynPool(), cart, order, false).loadOrderInfo(new CouponApi.OrderRequestCallback() {
      // A result without data leaves the flag false, so await below keeps waiting and then fails.
      @Override public void onResult(NewCurrentOrder result, int task, boolean hasResult) { loaded[0] = hasResult; }
      @Override public void onProgress(int task, int state) { }
    });
    await(() -> loaded[0]);
    return order;
  }

  static void await(BooleanSupplier done) throws InterruptedException {
    // Checks up to 500 times, sleeping 10 ms and idling the main looper between checks, so it
    // waits about 5 s or more.
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // Unlike the poll loops in the other test classes, this fails the test when the condition
    // never held.
    assertTrue(done.getAsBoolean());
  }
}
