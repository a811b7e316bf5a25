package com.jd.lib.settlement.core.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.CouponInfo;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.entity.cart.SubmitOrderProductInfo;
import com.weltetia.standin.server.CheckoutServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The coupon list is worked out for the cart; using or cancelling a coupon changes what the next list says. */
@RunWith(RobolectricTestRunner.class)
public class CouponInteractorTest {
  @Test public void usingACouponChangesTheNextListing() {
    CheckoutServer.reset();
    BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    NewCurrentOrder order = new NewCurrentOrder();
    SubmitOrderProductInfo cart = new SubmitOrderProductInfo();
    CartSkuSummary watch = new CartSkuSummary();
    watch.setSkuId("100002");
    watch.setNum(1);
    cart.checkedStatisticsSkuList.add(watch);
    CouponInteractor coupons = new CouponInteractor();
    try (ServerEvents events = new ServerEvents()) {
      // The fifth argument true asks to use the coupon, and the coupon sent needs only an id and a
      // key.
      coupons.useOrCancelCoupon(activity, order, cart, coupon("C1002", "K-C1002"), true, false);
      events.await("useOrCancelCouponEnd");
      coupons.queryCashCoupons(activity, order, false);
      events.await("getCashCouponsNewEnd");
      assertTrue(find(order, "C1002").getSelected());
      assertFalse("a Siam Gadgets coupon does not fit a watch", find(order, "C1003").getCanUsed());

      coupons.useOrCancelCoupon(activity, order, cart, coupon("C1005", "K-C1005"), true, false);
      // A refused coupon comes back as a separate "useFailedCouponEnd" event carrying the server's
      // message, not as "useOrCancelCouponEnd".
      assertEquals("This coupon is not valid today.", events.await("useFailedCouponEnd").getMessage());

      // Cancels with the CouponInfo taken from the refreshed listing rather than a newly built
      // one.
      coupons.useOrCancelCoupon(activity, order, cart, find(order, "C1002"), false, false);
      events.await("useOrCancelCouponEnd");
      coupons.queryCashCoupons(activity, order, false);
      events.await("getCashCouponsNewEnd");
      assertFalse(find(order, "C1002").getSelected());
      assertTrue(find(order, "C1002").getCanUsed());
    }
  }

  private static CouponInfo coupon(String id, String key) {
    CouponInfo c = new CouponInfo();
    c.id = id;
    c.key = key;
    return c;
  }

  /**
   * Linear search by id. An unlisted id throws AssertionError, so the test fails naming the
   * missing coupon rather than with a NullPointerException later.
   */
  private static CouponInfo find(NewCurrentOrder order, String id) {
    for (CouponInfo c : order.getCouponInfo()) {
      if (id.equals(c.getId())) {
        return c;
      }
    }
    throw new AssertionError(id + " not listed");
  }
}
