/*
 * Starts the receipt page with an empty NewCurrentOrder and picks the receiver's region through
 * three list dialogs, one per level, taking the last entry at each. It then switches to an
 * electronic invoice and checks that a short phone number is refused with a toast. Finally it
 * checks that a valid phone and email come back with result 4 inside the order's invoice, and that
 * a preference flag was set. Because the page works with an in-process server, settle() gives it a
 * fixed time before each step, and listIn finds a dialog's list by walking its views.
 */
package com.weltetia.global.bundles.settlement.receipt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.NewCurrentOrderInvoice;
import com.weltetia.common.utils.CommonBase;
import com.weltetia.global.bundles.settlement.feature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The receipt page: a region picked level by level, then an electronic invoice saved with result 4. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptInfoEditNewActivityTest {
  @Test public void electronicInvoiceIsSavedAfterARegionIsPicked() throws InterruptedException {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiptInfoEditNewActivity.class)
        .putExtra("ExtraNewCurrentOrder", new NewCurrentOrder());
    // setup() takes the activity through create, start and resume, so the page's first requests
    // are already sent.
    ReceiptInfoEditNewActivity page = Robolectric.buildActivity(ReceiptInfoEditNewActivity.class, intent).setup().get();
    settle();

    page.findViewById(R.id.vm).performClick();   // the receiver's region: province -> city -> area
    StringBuilder region = new StringBuilder();
    Dialog picker = null;
    // Each pick loads the next level, so the loop settles before looking for the dialog of the
    // next level.
    for (int level = 0; level < 3; level++) {
      settle();
      // Taking the latest dialog works whether each level opens a new dialog or reuses the same
      // one.
      picker = ShadowDialog.getLatestDialog();
      ListView list = listIn(picker.getWindow().getDecorView());
      int last = list.getAdapter().getCount() - 1;   // the last one: its cities and areas are its own
      region.append(list.getAdapter().getItem(last));
      // A null view is passed; both the position and the id are the index of the last entry.
      list.performItemClick(null, last, last);
    }
    settle();
    // After the third level the picker closes.
    assertFalse(picker.isShowing());
    // The field shows the three picked names joined with nothing between them.
    assertEquals(region.toString(), ((TextView) page.findViewById(R.id.vm)).getText().toString());

    page.findViewById(R.id.a8).performClick();   // electronic invoice
    settle();
    EditText phone = page.findViewById(R.id.q9);
    phone.setText("0812345");
    ((EditText) page.findViewById(R.id.q5)).setText("buyer@example.com");
    page.findViewById(R.id.a0).performClick();
    assertEquals(page.getString(R.string.o), ShadowToast.getTextOfLatestToast());   // phone under 11 characters
    // A refused phone number leaves the page open.
    assertFalse(page.isFinishing());

    // Eleven characters are accepted, and the save goes through.
    phone.setText("08123456789");
    page.findViewById(R.id.a0).performClick();
    assertEquals(4, shadowOf(page).getResultCode());
    NewCurrentOrder order = (NewCurrentOrder) shadowOf(page).getResultIntent().getSerializableExtra("ExtraNewCurrentOrder");
    NewCurrentOrderInvoice invoice = order.getNewCurrentOrderInvoice();
    // Type 3 marks the electronic invoice.
    assertEquals(Integer.valueOf(3), invoice.IdInvoiceType);
    assertEquals("08123456789", invoice.electroInvoicePhone);
    assertEquals("buyer@example.com", invoice.electroInvoiceEmail);
    // The default of false means this passes only if saving wrote true.
    assertTrue(CommonBase.getJdSharedPreferences().getBoolean("invoice_personal_first_show", false));
  }

  /** Lets the in-process server answer and the answer reach the main thread. */
  private static void settle() throws InterruptedException {
    // Waits a fixed 10 × 50 ms with no condition, idling the main looper after each sleep; an
    // answer slower than that is not waited for.
    for (int i = 0; i < 10; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /**
   * Searches depth first and returns the first ListView found, or null when the tree has none.
   */
  private static ListView listIn(View view) {
    if (view instanceof ListView) {
      return (ListView) view;
    }
    // A view that is not a ViewGroup ends the loop at once, since the instanceof check is part of
    // the condition.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      ListView list = listIn(((ViewGroup) view).getChildAt(i));
      if (list != null) {
        return list;
      }
    }
    return null;
  }
}
