package com.weltetia.global.bundles.settlement.virtualpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;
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
import com.weltetia.standin.server.CheckoutServer;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J5: on the coupon page, picking a coupon takes its value off what the order costs, and unpicking puts it back. */
@RunWith(RobolectricTestRunner.class)
public class EditYouHuiLipinActivityTest {
  @Test public void pickingACouponLowersTheTotalAndUnpickingRestoresIt() throws Exception {
    CheckoutServer.reset();
    EditYouHuiLipinActivity page = open(cart());
    ListView list = page.findViewById(R.id.bp);
    double before = page.currentOrder.getLeftTotalFee();
    int at = 0; // C1001 of the shop's data: 50 off any order
    while (!"C1001".equals(((CouponInfo) list.getAdapter().getItem(at)).getId())) at++;

    list.performItemClick(null, at, at);
    await(() -> page.currentOrder.getLeftTotalFee() != before);
    assertEquals(before - 50, page.currentOrder.getLeftTotalFee(), 0.001);
    assertTrue(((CouponInfo) list.getAdapter().getItem(at)).getSelected());

    list.performItemClick(null, at, at);
    await(() -> page.currentOrder.getLeftTotalFee() == before);
    page.findViewById(R.id.a0).performClick();
    assertEquals(5, shadowOf(page).getResultCode());
    NewCurrentOrder back = (NewCurrentOrder) shadowOf(page).getResultIntent().getSerializableExtra("ExtraNewCurrentOrder");
    assertEquals(before, back.getLeftTotalFee(), 0.001);
  }

  /** J18b: the server's notice shows on the coupon page, a tap lists its reasons, and once closed it stays closed. */
  @Test public void noticeShowsAndStaysClosedOnceClosed() throws Exception {
    CheckoutServer.reset();
    SettlementUtil.clearAllFunctionId(); // as a fresh fill page does
    EditYouHuiLipinActivity page = open(cart());
    TextView notice = page.findViewById(R.id.nd);
    assertEquals(View.VISIBLE, page.findViewById(R.id.ne).getVisibility());
    assertTrue(notice.getText().toString(), notice.getText().toString().contains("coupons cannot be used"));
    notice.performClick();
    assertEquals("Why some coupons cannot be used", ((JDDialog) ShadowDialog.getLatestDialog()).titleView.getText().toString());

    page.findViewById(R.id.nc).performClick();
    assertEquals(View.GONE, page.findViewById(R.id.ne).getVisibility());
    assertEquals(View.GONE, open(cart()).findViewById(R.id.ne).getVisibility());
  }

  /** The coupon page as the fill page opens it, once its coupons are listed. */
  static EditYouHuiLipinActivity open(SubmitOrderProductInfo cart) throws InterruptedException {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditYouHuiLipinActivity.class)
        .putExtra("virtual_type", 2).putExtra("ExtraNewCurrentOrder", loadOrder(cart)).putExtra("selectedCartResponseInfo", (android.os.Parcelable) cart);
    EditYouHuiLipinActivity page = Robolectric.buildActivity(EditYouHuiLipinActivity.class, intent).setup().get();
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
    cart.checkedStatisticsSkuList.add(sku);
    return cart;
  }

  /** The order of this cart, loaded as the fill page loads it. */
  static NewCurrentOrder loadOrder(SubmitOrderProductInfo cart) throws InterruptedException {
    NewCurrentOrder order = new NewCurrentOrder();
    boolean[] loaded = {false};
    BaseActivity fillPage = Robolectric.buildActivity(BaseActivity.class).setup().get();
    new FillOrderModel(fillPage.getHttpGroupaAsynPool(), cart, order, false).loadOrderInfo(new CouponApi.OrderRequestCallback() {
      @Override public void onResult(NewCurrentOrder result, int task, boolean hasResult) { loaded[0] = hasResult; }
      @Override public void onProgress(int task, int state) { }
    });
    await(() -> loaded[0]);
    return order;
  }

  static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(done.getAsBoolean());
  }
}
