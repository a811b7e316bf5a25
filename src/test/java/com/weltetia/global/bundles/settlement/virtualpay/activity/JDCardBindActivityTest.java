/*
 * Drives the bind page under Robolectric with a 15-character entry, then checks the newest toast
 * and that the page did not finish.
 */
package com.weltetia.global.bundles.settlement.virtualpay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import com.weltetia.global.bundles.settlement.feature.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A card number one character short gives the page's message and binds nothing (EditJDCardActivityTest binds a card through this page). */
@RunWith(RobolectricTestRunner.class)
public class JDCardBindActivityTest {
  @Test public void fifteenCharactersGiveThePagesMessage() {
    // setup() runs create, start and resume, so the layout exists before any view is looked up.
    JDCardBindActivity activity = Robolectric.buildActivity(JDCardBindActivity.class).setup().get();
    ((EditText) activity.findViewById(R.id.k)).setText("QWER7788TYUI334");
    activity.findViewById(R.id.j).performClick();
    // Runs the tasks the click queued on the main looper, so a toast they show is recorded before
    // the asserts.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(activity.getString(R.string.hx), ShadowToast.getTextOfLatestToast());
    assertFalse(activity.isFinishing());
  }
}
