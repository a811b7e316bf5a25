package com.weltetia.global.bundles.settlement.fillorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;
import com.weltetia.common.entity.cart.CartResponseInfo;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.entity.cart.SubmitOrderProductInfo;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.feature.Screens;
import com.weltetia.standin.server.CheckoutServer;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The cart's items open the fill page, which shows them with their prices and a total of their sum plus freight. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class NewFillOrderActivityTest {
  public static NewFillOrderActivity start(String... skuAndCount) {
    CheckoutServer.reset();
    return open(skuAndCount);
  }

  /** Opens the page on the server stand-in's present state. */
  static NewFillOrderActivity open(String... skuAndCount) {
    SubmitOrderProductInfo cart = new CartResponseInfo();
    for (String line : skuAndCount) {
      CartSkuSummary sku = new CartSkuSummary();
      sku.setSkuId(line.split(":")[0]);
      sku.setNum(Integer.parseInt(line.split(":")[1]));
      cart.getCheckedStatisticsSkuList().add(sku);
    }
    return show(new Intent(RuntimeEnvironment.getApplication(), NewFillOrderActivity.class)
        .putExtra("selectedCartResponseInfo", (Parcelable) cart));
  }

  /** Starts the page with the caller's Intent, as the top activity. */
  static NewFillOrderActivity show(Intent intent) {
    NewFillOrderActivity page = Robolectric.buildActivity(NewFillOrderActivity.class, intent).setup().get();
    // the system's task list (Robolectric keeps none): the page's dialogs show only while it is on top
    ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
    top.topActivity = page.getComponentName();
    shadowOf(page.getSystemService(ActivityManager.class)).setTasks(List.of(top));
    return page;
  }

  public static void until(BooleanSupplier done) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(5);
    }
  }

  @Test public void showsTheCartsItemsAndTheirTotalWithFreight() throws Exception {
    // 100003: ฿590 from a vendor charging ฿60 below ฿1,500; 100002: ฿3,490 (with a gift and services) from one
    // shipping free over ฿499
    NewFillOrderActivity page = start("100003:1", "100002:1");
    TextView total = page.findViewById(R.id.settlement_order_summary_final_price_num);
    until(() -> total.getText().length() > 0);
    List<String> texts = Screens.visibleTexts(page.getWindow().getDecorView());
    assertTrue(texts.toString(), texts.containsAll(List.of("USB-C Charger 65W", "590.00", "Smart Watch S2", "3490.00")));
    assertTrue(texts.toString(), texts.containsAll(List.of("฿4080", "+ ฿60")));
    assertEquals("4140", total.getText().toString());
  }

  @Test public void unknownItemsShowTheExceptionPage() throws Exception {
    NewFillOrderActivity page = start("999999:1");
    until(() -> page.exceptionLayout.getVisibility() == View.VISIBLE);
    assertEquals(View.VISIBLE, page.exceptionLayout.getVisibility());
    TextView back = page.findViewById(R.id.ge);
    assertEquals("Back", back.getText().toString());
    back.performClick();
    assertTrue(page.isFinishing());
  }
}
