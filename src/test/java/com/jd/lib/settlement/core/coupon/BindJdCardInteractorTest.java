package com.jd.lib.settlement.core.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.GiftCartInfo;
import com.weltetia.standin.server.CheckoutServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A valid card number binds the card (its id and key come back); an unknown or already bound one is refused. */
@RunWith(RobolectricTestRunner.class)
public class BindJdCardInteractorTest {
  @Test public void bindsAKnownCardAndRefusesOthers() {
    // The server keeps bound cards between calls, so resetting first stops a card bound by an
    // earlier test from turning the first call into a refusal.
    CheckoutServer.reset();
    BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    try (ServerEvents events = new ServerEvents()) {
      BindJdCardInteractor interactor = new BindJdCardInteractor();
      // Typed in lower case, yet the returned Key is upper case, so the number is normalised
      // before the lookup.
      interactor.bindJdCard(activity, "qwer-7788-tyui-3344");
      GiftCartInfo bound = (GiftCartInfo) events.await("bindJdCardEnd").getBundle().getSerializable("giftCartInfo");
      assertTrue(bound.message, bound.isSuccess);
      assertEquals("G2002", bound.Id);
      assertEquals("QWER-7788-TYUI-3344", bound.Key);

      interactor.bindJdCard(activity, "QWER-7788-TYUI-3344");
      GiftCartInfo again = (GiftCartInfo) events.await("bindJdCardEnd").getBundle().getSerializable("giftCartInfo");
      assertFalse(again.isSuccess);
      assertTrue(again.message, again.message.contains("already bound"));

      interactor.bindJdCard(activity, "QWER-0000-TYUI-3344");
      GiftCartInfo unknown = (GiftCartInfo) events.await("bindJdCardEnd").getBundle().getSerializable("giftCartInfo");
      assertFalse(unknown.isSuccess);
      assertTrue(unknown.message, unknown.message.startsWith("No card has this number"));
    }
  }
}
