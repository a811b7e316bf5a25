package com.jd.lib.settlement.core.coupon;

import static org.junit.Assert.fail;

import android.os.Looper;
import com.weltetia.cleanmvp.common.BaseEvent;
import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Shadows;

/** Test helper: collects what interactors post on the event bus while the client waits for the server. */
public class ServerEvents implements AutoCloseable {
  private final List<BaseEvent> posted = new ArrayList<>();

  public ServerEvents() {
    EventBus.getDefault().register(this);
  }

  public void onEvent(BaseEvent event) {
    posted.add(event);
  }

  /** Runs the main looper until an event of this type arrives (the server answers on a background thread). */
  public BaseEvent await(String type) {
    long end = System.currentTimeMillis() + 10_000;
    while (System.currentTimeMillis() < end) {
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      for (BaseEvent e : posted) {
        if (type.equals(e.getType())) {
          posted.remove(e);
          return e;
        }
      }
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    fail("no " + type + " event; got " + posted.size() + " others");
    return null;
  }

  @Override public void close() {
    EventBus.getDefault().unregister(this);
  }
}
