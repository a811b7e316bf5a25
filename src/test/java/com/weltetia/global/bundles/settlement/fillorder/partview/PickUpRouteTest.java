package com.weltetia.global.bundles.settlement.fillorder.partview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.google.gson.Gson;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.VenderO2oShipment;
import com.weltetia.global.amon.global_map.jdc.markerpolyline.JDMarkerPolylineView;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.fillorder.activity.PickUpRouterMapActivity;
import com.weltetia.global.bundles.settlement.fillorder.model.GisDirectModel;
import com.weltetia.global.bundles.settlement.fillorder.route.CashierRequest;
import java.util.concurrent.atomic.AtomicReference;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J13: the server's route to the pick-up store shows its distance on the panel; a tap opens the map page with the route. */
@RunWith(RobolectricTestRunner.class)
public class PickUpRouteTest {
  @Test public void routeDistanceOnPanelAndRouteOnMapPage() throws Exception {
    Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    VenderO2oShipment store = new VenderO2oShipment();
    store.JDCombineStoreName = "Fresh Mart Asok";
    store.pickUpStoreAddress = "2 Sukhumvit 21, Khlong Toei Nuea, Bangkok";
    store.pickUpLatitude = 13.7378;
    store.pickUpLongitude = 100.5603;
    DeliveryPickupDetailView panel = new DeliveryPickupDetailView(page, null);
    panel.bindShipment(store, null);

    // The shopper stands 0.009 degrees (1000.75 m) due south of the store.
    AtomicReference<JDJSONObject> answer = new AtomicReference<>();
    new CashierRequest("route").addJsonParam("origin", "13.7288,100.5603").addJsonParam("destination", "13.7378,100.5603")
        .send((success, response) -> answer.set(response));
    for (long end = System.currentTimeMillis() + 10_000; answer.get() == null && System.currentTimeMillis() < end; ) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(5);
    }
    String route = answer.get().getJSONObject("data").getJSONArray("routes").get(0).toString();
    EventBus.getDefault().post(new Gson().fromJson(route, GisDirectModel.class));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("1.0 km", panel.findViewById(R.id.ms).getContentDescription().toString());

    panel.findViewById(R.id.mr).performClick();
    Intent intent = shadowOf(page).getNextStartedActivity();
    PickUpRouterMapActivity map = Robolectric.buildActivity(PickUpRouterMapActivity.class, intent).setup().get();
    assertEquals("Fresh Mart Asok", ((TextView) map.findViewById(R.id.z0)).getText().toString());
    assertEquals(store.pickUpStoreAddress, ((TextView) map.findViewById(R.id.yz)).getText().toString());
    // The start and end markers sit on the route line of one step.
    assertEquals(2, ((JDMarkerPolylineView) map.findViewById(R.id.mt)).getChildCount());
    map.findViewById(R.id.hj).performClick();
    assertEquals(true, map.isFinishing());
    EventBus.getDefault().unregister(panel);
  }
}
