package com.weltetia.global.bundles.settlement.fillorder.activity;

import static com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivityTest.start;
import static com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import com.weltetia.common.ui.JDCheckDialog;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.feature.Screens;
import com.weltetia.global.bundles.settlement.receipt.activity.InvoiceActivity;
import com.weltetia.global.bundles.settlement.receipt.view.InvoiceBlockView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** On the fill page: the invoice floor's quick email, the tax invoice page it opens, and the invoice check at submit (its auto-fill: SubmitOrderTest). */
@RunWith(RobolectricTestRunner.class)
public class InvoiceFloorTest {
  /** The fill page with its invoice floor scrolled into view (it is bound, and shows its email box, only then). */
  private static NewFillOrderActivity invoiceFloorShown() throws InterruptedException {
    NewFillOrderActivity page = start("100001:1");
    until(() -> page.floorRecycler.getAdapter() != null && page.floorRecycler.getAdapter().getItemCount() > 0);
    page.floorRecycler.scrollToPosition(page.floorRecycler.getAdapter().getItemCount() - 1);
    until(() -> page.findViewById(R.id.qv) != null);
    return page;
  }

  private static boolean shows(NewFillOrderActivity page, String... texts) {
    return Screens.visibleTexts(page.getWindow().getDecorView()).containsAll(List.of(texts));
  }

  @Test public void quickEmailSavesTheInvoice() throws Exception {
    NewFillOrderActivity page = invoiceFloorShown();
    EditText email = page.findViewById(R.id.dp);
    assertEquals("somchai@example.com", email.getText().toString());   // the shopper's email
    email.setText("somchai.example.com");
    page.findViewById(R.id.a1).performClick();
    assertEquals(page.getString(R.string.gd), ShadowToast.getTextOfLatestToast());
    email.setText("somchai@example.com");
    page.findViewById(R.id.a1).performClick();
    until(() -> shows(page, "(Somchai Kittisak)"));
    assertEquals(page.getString(R.string.fs), ShadowToast.getTextOfLatestToast());
    assertTrue(shows(page, "(Somchai Kittisak)", "Not tax deductible"));   // complete: the address fills the rest
  }

  @Test public void deductibleCompanyInvoiceIsCheckedThenSaved() throws Exception {
    NewFillOrderActivity fill = invoiceFloorShown();
    fill.findViewById(R.id.lc).performClick();
    Intent toInvoice = shadowOf(fill).getNextStartedActivityForResult().intent;
    InvoiceActivity page = Robolectric.buildActivity(InvoiceActivity.class, toInvoice).setup().get();
    until(() -> page.findViewById(R.id.io).getVisibility() == View.VISIBLE);   // the receipt came back from the server
    assertTrue(page.findViewById(R.id.hk).isShown());   // not tax deductible: a person's address, post code and e-mail show
    page.findViewById(R.id.is).performClick();   // tax deductible: head office, branch 00000
    page.findViewById(R.id.qt).performClick();   // the office type: a branch gives its own code
    JDCheckDialog officeTypes = (JDCheckDialog) ShadowDialog.getLatestDialog();
    officeTypes.listView.getAdapter().getView(1, null, officeTypes.listView).performClick();
    officeTypes.negButton.performClick();
    type(page, R.id.hl, "00012");
    type(page, R.id.hn, "Siam Trading Co., Ltd.");
    type(page, R.id.hk, "99 Sukhumvit Road, Bangkok");
    type(page, R.id.hp, "123456789012");
    type(page, R.id.ho, "1011");
    type(page, R.id.hm, "buyer.example.com");
    assertConfirmSays(page, R.string.gn);   // 12-character tax id
    type(page, R.id.hp, "1234567890123");
    assertConfirmSays(page, R.string.gz);   // 4-character post code
    type(page, R.id.ho, "10110");
    assertConfirmSays(page, R.string.gd);   // email without @
    type(page, R.id.hm, "buyer@ho");   // a first domain, then another one
    until(() -> "@hotmail.com".equals(suffixes(page).getItem(0)));
    type(page, R.id.hm, "buyer@gm");   // the suggested suffixes complete the email
    until(() -> "@gmail.com".equals(suffixes(page).getItem(0)));
    suffixes(page).getView(0, null, null).performClick();
    page.findViewById(R.id.a0).performClick();
    assertTrue(page.isFinishing());

    shadowOf(fill).receiveResult(toInvoice, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    until(() -> shows(fill, "(Siam Trading Co., Ltd.)"));
    assertTrue(shows(fill, "(Siam Trading Co., Ltd.)", "Tax deductible"));
    assertEquals("buyer@gmail.com", fill.currentOrder.getNewCurrentOrderInvoice().email);
    assertEquals("00012", fill.currentOrder.getNewCurrentOrderInvoice().branchId);
  }

  @Test public void submitWithoutAnInvoiceEmailShowsTheInvoiceFloor() throws Exception {
    NewFillOrderActivity page = start("100001:1");   // the invoice floor is below the screen, not bound yet
    until(() -> page.currentOrder.getNewCurrentOrderAddress().name != null);
    page.findViewById(R.id.settlement_order_summary_submit_button_id).performClick();
    assertEquals(page.getString(R.string.gd), ShadowToast.getTextOfLatestToast());
    until(() -> page.findViewById(R.id.qv) != null);   // scrolled to: its email box asks for the email
    assertEquals(View.VISIBLE, page.findViewById(R.id.qv).getVisibility());
    assertNull(shadowOf(page).peekNextStartedActivity());
  }

  private static ListAdapter suffixes(InvoiceActivity page) {
    return ((AutoCompleteTextView) ((InvoiceBlockView) page.findViewById(R.id.hm)).getEditText()).getAdapter();
  }

  private static void type(InvoiceActivity page, int block, String text) {
    EditText field = ((InvoiceBlockView) page.findViewById(block)).getEditText();
    shadowOf(page).setCurrentFocus(field);   // the user taps the field
    field.setText(text);
  }

  private static void assertConfirmSays(InvoiceActivity page, int message) {
    page.findViewById(R.id.a0).performClick();
    assertEquals(page.getString(message), ShadowToast.getTextOfLatestToast());
    assertEquals(false, page.isFinishing());
  }
}
