package com.weltetia.global.bundles.settlement.feature;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start command's entry (README): runs LaunchRun, which boots Robolectric and starts the launcher page. */
public final class Launch {
  public static void main(String[] args) {
    Result result = new JUnitCore().run(LaunchRun.class);
    for (Failure f : result.getFailures()) {
      System.err.println(f.getTestHeader());
      f.getException().printStackTrace();
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }
}
