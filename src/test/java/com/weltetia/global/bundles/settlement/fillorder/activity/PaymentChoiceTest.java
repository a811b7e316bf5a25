/*
 * Walks the fill page's payment floor: saving the Other methods sheet with nothing picked,
 * choosing the card method and adding a card through PaymentAdapterActivityTest.addCard, then
 * switching to cash on delivery from the sheet. After each change it checks the page's current
 * order: its payment type id, the cached first item code and card, and the head of the payment
 * method list. The row helper finds a sheet row by its title text.
 */
package com.weltetia.global.bundles.settlement.fillorder.activity;

import static com.weltetia.global.bundles.settlement.fillorder.activity.NewFillOrderActivityTest.start;
import static com.weltetia.global.bundles.settlement.payment.activity.PaymentAdapterActivityTest.addCard;
import static com.weltetia.global.bundles.settlement.payment.activity.PaymentAdapterActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.weltetia.global.bundles.settlement.feature.R;
import com.weltetia.global.bundles.settlement.feature.Screens;
import com.weltetia.global.bundles.settlement.fillorder.partview.PaymentMethodFirstLevelItemView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shopper picks the card method on the fill page's payment floor, then cash on delivery from the list sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PaymentChoiceTest {
  @Test public void cardFromTheFloorThenCashOnDeliveryFromTheSheet() throws Exception {
    NewFillOrderActivity page = start("100001:3");
    // The payment floor must be bound and on screen before its method cards can be clicked.
    until(() -> page.findViewById(R.id.qq) != null && page.findViewById(R.id.qq).isShown());
    page.findViewById(R.id.yg).performClick();   // Other methods, saved with nothing picked: asked to pick one
    ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(com.weltetia.common.R.id.jd_bottom_dialog_buttons)).getChildAt(0).performClick();
    // Saving without a pick only gives this toast; nothing is chosen.
    assertEquals(page.getString(R.string.a4), ShadowToast.getTextOfLatestToast());
    // Closes the sheet so it does not stay over the page for the card step.
    ShadowDialog.getLatestDialog().dismiss();
    page.findViewById(R.id.qq).performClick();   // the second method card: Credit / debit card
    // The card method opens the card page for a result; its Intent is handed to addCard.
    Intent addCard = shadowOf(page).getNextStartedActivityForResult().intent;
    addCard(page, addCard, "4111 1111 1111 1111");
    // The masked last four digits show on the page once the card is saved.
    until(() -> Screens.visibleTexts(page.getWindow().getDecorView()).contains("***1111"));

    // Payment type 4 goes with the card method, against 1 for cash on delivery below.
    assertEquals(4, page.currentOrder.getIdPaymentType());
    assertEquals("CCP", page.currentOrder.payInfoMap.cachePayment.firstItemCode);
    assertEquals("VISA", page.currentOrder.payInfoMap.cachePayment.ccpCacheCard.cacheCard.cardOrgName);
    assertTrue(page.findViewById(R.id.qp).isActivated());   // the chosen method leads, selected

    page.findViewById(R.id.yg).performClick();   // Other methods
    Dialog sheet = ShadowDialog.getLatestDialog();
    // Only the last pick in the sheet counts when it is saved.
    row(sheet.getWindow().getDecorView(), "Rabbit LINE Pay").performClick();   // then changes their mind
    row(sheet.getWindow().getDecorView(), "Cash on delivery").performClick();
    ((ViewGroup) sheet.findViewById(com.weltetia.common.R.id.jd_bottom_dialog_buttons)).getChildAt(0).performClick();
    until(() -> page.currentOrder.payInfoMap.paymentMethodList.get(0).selectedFlag
        && !"CCP".equals(page.currentOrder.payInfoMap.paymentMethodList.get(0).itemCode));
    // The saved method moves to the head of the list.
    assertEquals("COD", page.currentOrder.payInfoMap.paymentMethodList.get(0).itemCode);
    assertEquals(1, page.currentOrder.getIdPaymentType());
  }

  /**
   * Searches depth-first for a PaymentMethodFirstLevelItemView whose title view reads exactly the
   * given title; returns null when no row matches.
   */
  private static View row(View view, String title) {
    if (view instanceof PaymentMethodFirstLevelItemView && title.contentEquals(((TextView) view.findViewById(R.id.xp)).getText())) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = row(((ViewGroup) view).getChildAt(i), title);
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
