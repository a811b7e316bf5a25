package com.jd.lib.settlement.core.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jd.lib.settlement.core.view.callback.OrderView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.NewCurrentOrder;
import com.weltetia.common.ui.ListDialogEntity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The coupon page's presenter reaches the server stand-in through CouponInteractor and the one CouponApi. */
@RunWith(RobolectricTestRunner.class)
public class OrderPresenterTest {
    /**
     * Written by the RecordingView callbacks and read by the polling loop; null means that
     * callback has not run yet.
     */
    private List<ListDialogEntity> rules;
    private NewCurrentOrder shown;

    @Test
    public void couponRulesAndTheReloadedOrderComeFromTheServer() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        OrderPresenter presenter = new OrderPresenter();
        presenter.attachUI(new RecordingView());
        NewCurrentOrder order = new NewCurrentOrder();
        order.setCartStr("{\"TheSkus\":[{\"Id\":\"100001\",\"num\":2}]}");

        presenter.refreshOrder(activity);
        presenter.submitOrder(activity, activity.getHttpGroupaAsynPool(), null, order);
        // Polls at most 500 times with 10 ms sleeps, about five seconds, idling the main looper
        // each round so posted answers are delivered. On timeout the assertions below fail.
        for (int i = 0; i < 500 && (rules == null || shown == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(rules);
        assertFalse(rules.isEmpty());
        // The presenter fills and shows the same NewCurrentOrder instance it was given.
        assertSame(order, shown);
        assertEquals("additionalOrder", order.getFunctionId());
        assertFalse(order.isEmptyLastOderInfo);
        presenter.release();
    }

    /**
     * Only showOrder and showDialogList record anything; every other callback does nothing, and
     * isRetain returns false.
     */
    private class RecordingView implements OrderView {
        @Override public void showCouponTip() { }
        @Override public void showOrder(NewCurrentOrder order) { shown = order; }
        @Override public void showOrderSummary(NewCurrentOrder order) { }
        @Override public void showOrderDetail(NewCurrentOrder order) { }
        @Override public void showMessage(String message) { }
        @Override public void showDialogList(List<ListDialogEntity> list) { rules = list; }
        @Override public void showProgress() { }
        @Override public void hideProgress() { }
        @Override public boolean isRetain() { return false; }
        @Override public void showToast(String message) { }
    }
}
