/*
 * Checks, on a bare EditText, that the card-number watcher regroups text and reports each value,
 * and that the expiry validator accepts only a proper MM/YY.
 */
package com.weltetia.global.bundles.settlement.payment.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The card form's rules: the card number is grouped 4-4-4-4, the expiry must be a real MM/YY. */
@RunWith(RobolectricTestRunner.class)
public class PaymentFormUtilsTest {
  @Test public void cardNumberIsGroupedByFourAndExpiryChecked() {
    EditText edit = new EditText(RuntimeEnvironment.getApplication());
    List<String> reported = new ArrayList<>();
    // Every value the watcher reports is collected, so the last entry can be compared with the
    // field.
    edit.addTextChangedListener(new PaymentFormUtils.CardNumberWatcher(edit, s -> { reported.add(s); return null; }));
    edit.setText("4111-1111 1111111");
    // The dash and the space are dropped and the 15 digits are regrouped by four, which leaves a
    // last group of three.
    assertEquals("4111 1111 1111 111", edit.getText().toString());
    assertEquals("4111 1111 1111 111", reported.get(reported.size() - 1));

    // hasExpDateInvalid returns true for a bad expiry: "08/25" passes, month 13 fails, and a value
    // with no slash fails.
    assertFalse(PaymentFormUtils.Validator.hasExpDateInvalid("08/25"));
    assertTrue(PaymentFormUtils.Validator.hasExpDateInvalid("13/25"));
    assertTrue(PaymentFormUtils.Validator.hasExpDateInvalid("0825"));
  }
}
