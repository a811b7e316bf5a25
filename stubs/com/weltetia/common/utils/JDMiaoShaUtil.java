// Stand-in for the host app's flash-sale countdown (not served): runs one MyCountdownTimer at a time.
package com.weltetia.common.utils;

import com.weltetia.jdsdk.utils.MyCountdownTimer;

public class JDMiaoShaUtil {
    public interface CountDownListener extends MyCountdownTimer.Listener {
    }

    private MyCountdownTimer timer;

    /** Counts down to endMillis from startMillis, or from now when startMillis is negative (endMillis is then the time left). */
    public void setCountdown(long startMillis, long endMillis, CountDownListener listener) {
        countdownCancel();
        timer = new MyCountdownTimer(startMillis < 0 ? endMillis : endMillis - startMillis, listener);
        timer.start();
    }

    public void countdownCancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
