package com.weltetia.global.bundles.settlement.feature;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The code reads some resources by number (package 0x4a): they must resolve to the pinned ones. */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourcesTest {
  @Test public void stringReadByItsNumberIsThePinnedOne() {
    Context ctx = RuntimeEnvironment.getApplication();
    assertEquals(0x4a080152, R.string.pinned_cancel);
    // SkuNumEditView and InvoiceActivity put getString(1242038610) on the cancel button of their dialogs
    assertEquals(ctx.getString(R.string.pinned_cancel), ctx.getString(1242038610));
    assertEquals("Cancel", ctx.getString(1242038610));
  }
}
