/*
 * Sends card numbers through queryCard to the in-process server and pumps the main looper until
 * the callback answers. query collects whatever comes back, a CardVo on success or the raw JSON
 * response on failure, and returns the first answer. The test covers a card recognized with its
 * brand, bank and masked number, a number that is refused, and a valid number checked against a
 * bank that did not issue it.
 */
package com.weltetia.global.bundles.settlement.payment.utils.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.os.Looper;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.global.bundles.settlement.fillorder.route.ApiCallback;
import com.weltetia.global.bundles.settlement.payment.entity.CardVo;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The card number is sent encrypted; the server answers the card's brand and bank, or refuses a bad number. */
@RunWith(RobolectricTestRunner.class)
public class CashierRequestsTest {
  @Test public void queryCardAnswersTheBrandOfTheNumber() {
    CardVo mastercard = (CardVo) query("5424 1800 0000 0007", "");
    assertEquals("MasterCard", mastercard.getCardOrgName());
    assertEquals("BAY", mastercard.getBankCode());
    // The answer masks the middle six digits: 5424180000000007 keeps 542418 and 0007, with six
    // stars between.
    assertEquals("542418******0007", mastercard.getCardNum());

    // A failure comes back as the raw JSON response, whose resultFlag is false.
    JDJSONObject refused = (JDJSONObject) query("4111 1111 1111 1112", "");
    assertFalse(refused.getBoolean("resultFlag"));
    // The fourth argument names the expected issuing bank, and a card from another bank fails with
    // that bank named in resultMsg.
    JDJSONObject otherBank = (JDJSONObject) query("4111 1111 1111 1111", "KTB");
    assertEquals("This card is not issued by Krungthai Bank.", otherBank.getString("resultMsg"));
  }

  private static Object query(String number, String bank) {
    List<Object> answers = new ArrayList<>();
    // The card number is passed with its spaces; the type "NEW_CARD" and the empty third argument
    // are fixed here.
    CashierRequestsKt.queryCard(number, "NEW_CARD", "", bank, new ApiCallback<CardVo>() {
      @Override public void onSuccess(CardVo card) {
        answers.add(card);
      }

      @Override public void onFailure(JDJSONObject response) {
        answers.add(response);
      }
    });
    // Polls for up to 10 s, idling the main looper so the posted callback can run; it yields
    // between rounds instead of sleeping.
    long end = System.currentTimeMillis() + 10_000;
    while (answers.isEmpty() && System.currentTimeMillis() < end) {
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      Thread.yield();
    }
    // A timeout fails the test with the name of the server function.
    if (answers.isEmpty()) {
      fail("no answer to cashier_queryCardByCardNum");
    }
    return answers.get(0);
  }
}
