// Stand-in for the maker's countdown timer (not served): ticks once a second on the main thread until the end
// time, giving the remaining hours, minutes and seconds.
package com.weltetia.jdsdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class MyCountdownTimer {
    /** What a running countdown reports. */
    public interface Listener {
        void changed(MyCountdownTimer timer, long totalMS, long[] remainTimes, int nextTimerDelay);

        boolean finish(MyCountdownTimer timer, long totalMS, int nextTimerDelay);
    }

    private static final int TICK = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long totalMS;
    private final long endAt;
    private final Listener listener;
    private final Runnable tick = this::tick;

    public MyCountdownTimer(long totalMS, Listener listener) {
        this.totalMS = totalMS;
        this.endAt = SystemClock.elapsedRealtime() + totalMS;
        this.listener = listener;
    }

    public void start() {
        handler.post(tick);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }

    private void tick() {
        long remain = endAt - SystemClock.elapsedRealtime();
        if (remain <= 0) {
            listener.finish(this, totalMS, TICK);
            return;
        }
        long seconds = (remain + 999) / 1000;
        listener.changed(this, totalMS, new long[]{seconds / 3600, seconds / 60 % 60, seconds % 60}, TICK);
        handler.postDelayed(tick, TICK);
    }
}
