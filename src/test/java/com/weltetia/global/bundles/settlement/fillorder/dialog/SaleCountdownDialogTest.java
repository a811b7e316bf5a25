/*
 * Shows the countdown dialog twice on one live Robolectric activity and reads its views directly
 * from the latest dialog. The first dialog gets a message and is closed with the positive button,
 * which leaves the page running. The second gets a null message, which falls back to a string
 * resource, and is closed with the negative button, which finishes the page.
 */
package com.weltetia.global.bundles.settlement.fillorder.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.weltetia.common.ui.JDDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The sale countdown dialog: its text and buttons; "Stay" only closes it, "Leave" also ends the page. */
@RunWith(RobolectricTestRunner.class)
public class SaleCountdownDialogTest {
  @Test public void leaveEndsThePageAndStayOnlyClosesTheDialog() {
    Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    new SaleCountdownDialog(page, "The flash sale ends in", 90).show();
    // getLatestDialog returns the most recently shown dialog, so this cast only holds while the
    // dialog shown above is a JDDialog.
    JDDialog dialog = (JDDialog) ShadowDialog.getLatestDialog();
    // With no title given, the title view is hidden.
    assertEquals(View.GONE, dialog.titleView.getVisibility());
    assertEquals("The flash sale ends in", dialog.messageView.getText().toString());
    assertEquals(page.getString(com.weltetia.global.bundles.settlement.feature.R.string.ec), dialog.posButton.getText().toString());
    assertEquals(page.getString(com.weltetia.global.bundles.settlement.feature.R.string.a0), dialog.negButton.getText().toString());
    // The content area holds exactly one child view.
    assertEquals(1, dialog.contentLayout.getChildCount());

    dialog.posButton.performClick();
    assertFalse(dialog.isShowing());
    // The page is left running after the positive button, so it can still host the second dialog
    // below.
    assertFalse(page.isFinishing());

    // A null message is passed here to exercise the dialog's fallback text.
    new SaleCountdownDialog(page, null, 90).show();
    dialog = (JDDialog) ShadowDialog.getLatestDialog();
    // The null message is replaced by the text of R.string.e5.
    assertEquals(page.getString(com.weltetia.global.bundles.settlement.feature.R.string.e5), dialog.messageView.getText().toString());
    dialog.negButton.performClick();
    assertFalse(dialog.isShowing());
    // The negative button both dismisses the dialog and finishes the hosting activity.
    assertTrue(page.isFinishing());
  }
}
