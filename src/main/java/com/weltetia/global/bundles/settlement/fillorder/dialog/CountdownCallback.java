/*
 * Turns countdown ticks into two-digit hour, minute and second text on a CountdownDrawable and
 * redraws it after each tick. When the countdown finishes, all three fields show "00". Only the
 * drawable is stored from the constructor arguments.
 */
package com.weltetia.global.bundles.settlement.fillorder.dialog;

import com.jd.lib.settlement.core.ui.CountdownDrawable;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

class CountdownCallback implements JDMiaoShaUtil.CountDownListener {
    final CountdownDrawable countdownDrawable;

    CountdownCallback(SaleCountdownDialog saleCountdownDialog, CountdownDrawable drawable) {
        countdownDrawable = drawable;
    }

    @Override
    public void changed(MyCountdownTimer timer, long totalMS, long[] remainTimes, int nextTimerDelay) {
        // A null tick is ignored and the last values stay on screen. Indices 0, 1 and 2 are read
        // as hours, minutes and seconds.
        if (remainTimes == null) {
            return;
        }
        try {
            String hour = "" + remainTimes[0];
            String minute = "" + remainTimes[1];
            String second = "" + remainTimes[2];

            // Single-digit values get a leading zero: 7 becomes "07", while 12 and a three-digit
            // 100 are left as they are.
            hour = hour.length() <= 1 ? "0" + hour : hour;
            minute = minute.length() <= 1 ? "0" + minute : minute;
            second = second.length() <= 1 ? "0" + second : second;

            countdownDrawable.setHourText(hour);
            countdownDrawable.setMinuteText(minute);
            countdownDrawable.setSecondText(second);
            countdownDrawable.invalidateSelf();
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean finish(MyCountdownTimer timer, long totalMS, int nextTimerDelay) {
        //时间已结束
        countdownDrawable.setHourText("00");
        countdownDrawable.setMinuteText("00");
        countdownDrawable.setSecondText("00");
        countdownDrawable.invalidateSelf();
        return false;
    }
}
