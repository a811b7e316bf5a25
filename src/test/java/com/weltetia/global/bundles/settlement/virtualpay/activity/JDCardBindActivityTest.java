package com.weltetia.global.bundles.settlement.virtualpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import com.weltetia.global.bundles.settlement.feature.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bind page starts from the manifest and shows the server's answer to a card number. */
@RunWith(RobolectricTestRunner.class)
public class JDCardBindActivityTest {
  @Test public void unknownCardNumberShowsTheServersRefusal() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), JDCardBindActivity.class);
    assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
    JDCardBindActivity activity = Robolectric.buildActivity(JDCardBindActivity.class, intent).setup().get();

    EditText number = activity.findViewById(R.id.k);
    number.setText("1111222233334444");
    assertEquals("1111 2222 3333 4444", number.getText().toString());
    activity.findViewById(R.id.j).performClick();
    for (int i = 0; i < 500 && activity.messageView.getVisibility() != View.VISIBLE; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }

    assertEquals(View.VISIBLE, activity.messageView.getVisibility());
    assertNotEquals(activity.getString(R.string.hw), activity.messageView.getText().toString());
    assertFalse(activity.isFinishing());
  }
}
