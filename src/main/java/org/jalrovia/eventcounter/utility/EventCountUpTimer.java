package org.jalrovia.eventcounter.utility;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.Calendar;

/**
 * Calls onTick at a regular interval with the time elapsed since a moment in the past.
 */
public abstract class EventCountUpTimer {

    /**
     * Millis since epoch the count starts from.
     */
    private final long mMillisInPast;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long mCountupInterval;

    /**
     * @param millisInPast millis since epoch the count starts from
     * @param countUpInterval interval in millis between onTick callbacks
     */
    public EventCountUpTimer(long millisInPast, long countUpInterval) {
        mMillisInPast = millisInPast;
        mCountupInterval = countUpInterval;
    }

    public abstract void onFinish();

    /**
     * Callback fired on regular interval.
     * 
     * @param millisUntilFinishedStartFrom The amount of time elapsed since the start.
     */
    public abstract void onTick(long millisUntilFinishedStartFrom);

    /**
     * Cancel the count.
     */
    public final void cancel() {
        mHandler.removeMessages(MSG);
    }

    /**
     * Start the count.
     */
    public synchronized final EventCountUpTimer start() {
        // The first tick fires as soon as the handler's looper reaches it. Each tick posts the
        // next one, so calling start twice runs two chains.
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    private static final int MSG = 1;

    // handles counting up
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (EventCountUpTimer.this) {
                // Elapsed time uses the wall clock because mMillisInPast is epoch-based.
                // Scheduling uses elapsedRealtime, so clock changes do not distort the interval.
                long current = Calendar.getInstance().getTimeInMillis();
                final long elapsedTime = current - mMillisInPast;
                final long millisStart = SystemClock.elapsedRealtime();

                // call to user's method
                onTick(elapsedTime);
                // take into account user's onTick taking time to execute
                long delay = millisStart + mCountupInterval - SystemClock.elapsedRealtime();

                // special case: user's onTick took more than interval to
                // complete, skip to next interval
                while (delay < 0) delay += mCountupInterval;

                sendMessageDelayed(obtainMessage(MSG), delay);
            }
        }
    };
}
