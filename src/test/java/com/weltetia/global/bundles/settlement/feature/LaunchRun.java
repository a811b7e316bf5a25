/*
 * Starts the app's launcher activity inside Robolectric with a cart handed over as the extra
 * "selectedCartResponseInfo". It then prints the visible texts and saves a screenshot through
 * Screens. The cart comes from the system property cart, so the start command chooses the items.
 */
package com.weltetia.global.bundles.settlement.feature;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import com.weltetia.common.entity.cart.CartResponseInfo;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.entity.cart.SubmitOrderProductInfo;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Not a test (surefire's name patterns skip it): boots the sandbox and starts the LAUNCHER activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1280dp")
public class LaunchRun {
  @Test public void launch() throws Exception {
    Context ctx = RuntimeEnvironment.getApplication();
    // Needs a launcher activity in the manifest; without one the intent is null and putExtra
    // throws.
    Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
    // the cart, as the cart page hands it over: -Dcart=SKU:COUNT,SKU:COUNT (the start command's argument)
    SubmitOrderProductInfo cart = new CartResponseInfo();
    // Each comma-separated entry is SKU:COUNT. Blank entries are skipped, a missing count means 1,
    // and a non-numeric count throws NumberFormatException. With the default, the cart holds two
    // of 100001 and one of 100002.
    for (String line : System.getProperty("cart", "100001:2,100002:1").split(",")) {
      if (line.trim().isEmpty()) continue;
      String[] skuAndCount = line.trim().split(":");
      CartSkuSummary sku = new CartSkuSummary();
      sku.setSkuId(skuAndCount[0]);
      sku.setNum(skuAndCount.length > 1 ? Integer.parseInt(skuAndCount[1]) : 1);
      cart.getCheckedStatisticsSkuList().add(sku);
    }
    // The cast selects the Parcelable overload of putExtra and needs CartResponseInfo to implement
    // Parcelable.
    intent.putExtra("selectedCartResponseInfo", (Parcelable) cart);
    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup()) {
      // Runs the main-looper tasks queued during setup so that the screen shows its first content
      // before the texts are read.
      shadowOf(Looper.getMainLooper()).idle();
      System.out.println("Started " + cls.getName() + "; texts on screen:");
      for (String s : Screens.visibleTexts(c.get().getWindow().getDecorView())) System.out.println("  " + s);
      File png = Screens.save(c.get(), new File(System.getProperty("screenshot", "target/screenshots/launch.png")));
      System.out.println("Screenshot: " + png.getAbsolutePath());
    }
  }
}
