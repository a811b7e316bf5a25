package com.weltetia.global.bundles.settlement.virtualpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.standin.server.CheckoutServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J8 from its page: started from the manifest, a typed card number is bound and handed back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class JDCardBindActivityTest {
  @Test public void boundCardGoesBackToTheCaller() throws Exception {
    CheckoutServer.reset();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), JDCardBindActivity.class);
    assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
    JDCardBindActivity activity = Robolectric.buildActivity(JDCardBindActivity.class, intent).setup().get();

    EditText number = activity.findViewById(R.id.k);
    number.setText("QWER7788TYUI3344");
    assertEquals("QWER 7788 TYUI 3344", number.getText().toString());
    activity.findViewById(R.id.j).performClick();
    for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }

    assertTrue(activity.isFinishing());
    ShadowActivity page = shadowOf(activity);
    assertEquals(200, page.getResultCode());
    assertEquals("G2002", page.getResultIntent().getStringExtra("id"));
    assertEquals("QWER-7788-TYUI-3344", page.getResultIntent().getStringExtra("key"));
  }

  @Test public void fifteenCharactersGiveThePagesMessage() {
    JDCardBindActivity activity = Robolectric.buildActivity(JDCardBindActivity.class).setup().get();
    ((EditText) activity.findViewById(R.id.k)).setText("QWER7788TYUI334");
    activity.findViewById(R.id.j).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(activity.getString(R.string.hx), ShadowToast.getTextOfLatestToast());
    assertFalse(activity.isFinishing());
  }
}
