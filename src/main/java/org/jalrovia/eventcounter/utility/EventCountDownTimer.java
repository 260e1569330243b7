package org.jalrovia.eventcounter.utility;

import android.os.CountDownTimer;

/**
 * Calls onTick at a regular interval with the time left until a moment in the future, and
 * onFinish when it is reached: the platform's CountDownTimer, under the name that EventCountUpTimer
 * pairs with.
 */
public abstract class EventCountDownTimer extends CountDownTimer {

    /**
     * @param millisInFuture millis from start() until the count ends
     * @param countDownInterval interval in millis between onTick callbacks
     */
    public EventCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
