package org.jalrovia.eventcounter.utility;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Calls onTick at a regular interval with the time left until a moment in the future, and
 * onFinish when it is reached.
 */
public abstract class EventCountDownTimer {

    /**
     * Millis from the start until the count ends.
     */
    private final long mMillisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long mCountdownInterval;

    /**
     * The elapsedRealtime at which the count ends, set by start().
     */
    private long mStopTimeInFuture;

    /**
     * @param millisInFuture millis from start() until the count ends
     * @param countDownInterval interval in millis between onTick callbacks
     */
    public EventCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public abstract void onFinish();

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Cancel the count.
     */
    public final void cancel() {
        mHandler.removeMessages(MSG);
    }

    /**
     * Start the count.
     */
    public synchronized final EventCountDownTimer start() {
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    private static final int MSG = 1;

    // handles counting down
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (EventCountDownTimer.this) {
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    final long millisStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // take into account user's onTick taking time to execute
                    long delay = Math.min(millisLeft, millisStart + mCountdownInterval - SystemClock.elapsedRealtime());

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += mCountdownInterval;

                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
