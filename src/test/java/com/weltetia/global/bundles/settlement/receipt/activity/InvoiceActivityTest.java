package com.weltetia.global.bundles.settlement.receipt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;

import java.util.ArrayList;

import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.NewCurrentOrderInvoice;
import com.weltetia.common.ui.JDCheckDialog;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.receipt.view.InvoiceBlockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The tax invoice page: its checks on Confirm, then the invoice goes back to the fill page with result 4. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceActivityTest {
  @Test public void deductibleCompanyInvoiceIsCheckedThenReturned() throws InterruptedException {
    NewCurrentOrder order = new NewCurrentOrder();
    order.tipMsgList = new ArrayList<>();   // the order's tips, as the server sends them
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceActivity.class)
        .putExtra("ExtraNewCurrentOrder", order);
    InvoiceActivity page = Robolectric.buildActivity(InvoiceActivity.class, intent).setup().get();
    settle();
    assertEquals(View.VISIBLE, page.findViewById(R.id.io).getVisibility());   // the receipt came back from the server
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
    type(page, R.id.hm, "buyer@gm");   // the suggested suffixes complete the email
    settle();
    ListAdapter suffixes = ((AutoCompleteTextView) ((InvoiceBlockView) page.findViewById(R.id.hm)).getEditText()).getAdapter();
    suffixes.getView(0, null, null).performClick();
    page.findViewById(R.id.a0).performClick();

    assertEquals(4, shadowOf(page).getResultCode());
    order = (NewCurrentOrder) shadowOf(page).getResultIntent().getSerializableExtra("ExtraNewCurrentOrder");
    NewCurrentOrderInvoice invoice = order.getNewCurrentOrderInvoice();
    assertTrue(invoice.isCanReduceTax);
    assertEquals("1234567890123", invoice.invoiceCode);
    assertEquals("00012", invoice.branchId);
    assertEquals("2", invoice.officeType);
    assertEquals("buyer@gmail.com", invoice.email);
    assertTrue(page.isFinishing());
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

  /** Lets the in-process server answer and the answer reach the main thread. */
  static void settle() throws InterruptedException {
    for (int i = 0; i < 10; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }
}
