package app.order.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.common.entity.JDAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The region picker: each level comes from the server (orderAddress) and a tap loads the next one. */
@RunWith(RobolectricTestRunner.class)
public class AddressPickerDialogTest {
  @Test public void regionIsPickedProvinceThenCityThenArea() throws InterruptedException {
    BaseActivity page = Robolectric.buildActivity(BaseActivity.class).setup().get();
    AddressGlobal[] picked = new AddressGlobal[1];
    AddressPickerDialog dialog = new AddressPickerDialog(page, new JDAddress(), (success, address) -> picked[0] = address);
    dialog.setMode(3);
    dialog.show();
    ListView list = listIn(dialog.getWindow().getDecorView());
    String[] names = new String[3];
    for (int level = 0; level < 3; level++) {
      String before = level == 0 ? null : names[level - 1];
      // the next level's names come from the server on another thread
      for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
          && (list.getAdapter() == null || list.getAdapter().getCount() == 0 || list.getAdapter().getItem(0).equals(before)); ) {
        settle();
      }
      names[level] = (String) list.getAdapter().getItem(0);
      list.performItemClick(null, 0, 0);
    }
    settle();
    assertFalse(dialog.isShowing());
    assertEquals(names[0], picked[0].getProvinceName());
    assertEquals(names[1], picked[0].getCityName());
    assertEquals(names[2], picked[0].getAreaName());
  }

  private static void settle() throws InterruptedException {
    for (int i = 0; i < 10; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  private static ListView listIn(View view) {
    if (view instanceof ListView) {
      return (ListView) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      ListView list = listIn(((ViewGroup) view).getChildAt(i));
      if (list != null) {
        return list;
      }
    }
    return null;
  }
}
