package com.weltetia.global.bundles.settlement.fillorder.partview;

import static com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivityTest.start;
import static com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;
import com.weltetia.global.amon.global_map.jdc.markerpolyline.JDMarkerPolylineView;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivity;
import com.weltetia.global.bundles.settlement.fillorder.activity.PickUpRouterMapActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** On an O2O order switched to pick-up, the panel shows the distance from the shopper to the store; its map opens the route. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PickUpRouteTest {
  @Test public void routeDistanceOnPanelAndRouteOnMapPage() throws Exception {
    NewFillOrderActivity page = start("100005:1");   // Fresh Mart's rice: express delivery, or pick-up at Fresh Mart Asok
    TextView total = page.findViewById(R.id.settlement_order_summary_final_price_num);
    until(() -> "294".contentEquals(total.getText()));
    page.findViewById(R.id.ov).performClick();
    until(() -> "245".contentEquals(total.getText()));

    page.findViewById(R.id.cc).performClick();       // the device knows no location yet
    until(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals("{\"code\":1,\"message\":\"no last location\"}", ShadowToast.getTextOfLatestToast());
    ShadowDialog.getLatestDialog().dismiss();

    // The shopper stands 0.009 degrees (1000.75 m) due south of the store.
    Location here = new Location(LocationManager.GPS_PROVIDER);
    here.setLatitude(13.7288);
    here.setLongitude(100.5603);
    shadowOf(page.getSystemService(LocationManager.class)).simulateLocation(here);
    Thread.sleep(1500);                               // the panel opens at most once in 1.5 s
    page.findViewById(R.id.cc).performClick();
    Dialog panel = ShadowDialog.getLatestDialog();
    View marker = panel.findViewById(R.id.ms);
    until(() -> "1.0 km".contentEquals(String.valueOf(marker.getContentDescription())));
    assertEquals("1.0 km", marker.getContentDescription().toString());

    panel.findViewById(R.id.mr).performClick();
    Intent intent = shadowOf(page).getNextStartedActivity();
    PickUpRouterMapActivity map = Robolectric.buildActivity(PickUpRouterMapActivity.class, intent).setup().get();
    assertEquals("Fresh Mart Asok", ((TextView) map.findViewById(R.id.z0)).getText().toString());
    assertEquals("2 Sukhumvit 21, Khlong Toei Nuea, Bangkok", ((TextView) map.findViewById(R.id.yz)).getText().toString());
    // The start and end markers sit on the route line of one step.
    assertEquals(2, ((JDMarkerPolylineView) map.findViewById(R.id.mt)).getChildCount());
    map.findViewById(R.id.hj).performClick();
    assertEquals(true, map.isFinishing());
  }
}
