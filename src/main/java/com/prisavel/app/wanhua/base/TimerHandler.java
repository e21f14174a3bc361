/*
 * Handler that calls a callback at a fixed period. scheduleDelay posts the first tick after the
 * given delay, and each tick calls the callback and posts the next one period later, in
 * milliseconds as Handler delays are. This runs until stopSchedule removes the pending tick.
 */
package com.prisavel.app.wanhua.base;

import android.os.Handler;
import android.os.Message;

public class TimerHandler extends Handler {

    private static final int WHAT_SCHEDULE = 0;

    private Callback callback;

    private long period = 5;

    public TimerHandler(long period, Callback callback) {
        this.period = period;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == WHAT_SCHEDULE) {
            if (callback != null) {
                callback.onSchedule();
            }
            sendEmptyMessageDelayed(WHAT_SCHEDULE, period);
        }
    }

    public void scheduleDelay(long delay) {
        // Cancelling first keeps a single tick chain, so repeated calls restart the timer rather
        // than stacking ticks.
        stopSchedule();
        sendEmptyMessageDelayed(WHAT_SCHEDULE, delay);
    }

    public void stopSchedule() {
        removeMessages(WHAT_SCHEDULE);
    }

    public interface Callback {

        void onSchedule();

    }
}
