package app.order.address;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.widget.ListView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.AddressInfo;
import com.weltetia.common.entity.JDAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** J9: the region picker loads the provinces, then the cities of the province picked (orderAddress). */
@RunWith(RobolectricTestRunner.class)
public class AddressAreaLoaderTest {
  @Test public void loadsProvincesThenTheCitiesOfOne() {
    BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    JDAddress address = new JDAddress();
    AddressPickerDialog picker = new AddressPickerDialog(activity, address, (success, picked) -> { });
    picker.show();
    assertEquals(List.of("Bangkok", "Chiang Mai", "Phuket"), names(() -> address.getProvices()));

    ListView list = findList(picker.getWindow().getDecorView());
    list.performItemClick(list, 1, 1);
    assertEquals(List.of("Mueang Chiang Mai", "San Sai"), names(() -> address.getCity()));
  }

  private static ListView findList(android.view.View view) {
    if (view instanceof ListView) {
      return (ListView) view;
    }
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        ListView found = findList(group.getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Runs the main looper until the level is loaded, and gives the names of its areas. */
  private static List<String> names(Supplier<AddressInfo> level) {
    long end = System.currentTimeMillis() + 10_000;
    while (level.get() == null && System.currentTimeMillis() < end) {
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      Thread.yield();
    }
    List<String> names = new ArrayList<>();
    for (AddressInfo.AddressAreas area : level.get().getAreas()) {
      names.add(area.Name);
    }
    return names;
  }
}
