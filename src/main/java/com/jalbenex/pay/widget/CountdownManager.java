/*
 * Keeps one shared countdown that ticks once per second on a java.util.Timer background thread and
 * passes each remaining value to a TickListener. startCountdown resets the count to 60 only when
 * it has run out, and schedules a task only when no timer exists. The task decrements under the
 * instance lock, cancels and clears the timer at zero, and then calls the listener outside the
 * lock.
 */
package com.jalbenex.pay.widget;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownManager {
    private static CountdownManager instance;

    private int remainingSeconds;
    private Timer timer;

    public synchronized int getRemainingSeconds() {
        return remainingSeconds;
    }

    public synchronized Timer getTimer() {
        return timer;
    }

    public static CountdownManager getInstance() {
        if (instance == null) {
            instance = new CountdownManager();
        }
        return instance;
    }

    public synchronized void setTimer(Timer timer) {
        this.timer = timer;
    }

    public synchronized void startCountdown(final TickListener listener) {
        if (remainingSeconds <= 0) {
            remainingSeconds = 60;
        }

        // While a timer is running, a repeated call keeps the current count and the first
        // listener; the new listener is never attached.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    int seconds;
                    synchronized (CountdownManager.this) {
                        remainingSeconds--;

                        if (remainingSeconds <= 0) {
                            timer.cancel();
                            timer = null;
                        }
                        seconds = remainingSeconds;
                    }

                    // Runs on the Timer thread, not the Android main thread; the last value
                    // delivered is 0, because 60 counts down to 0 before the timer is cleared.
                    listener.onTick(seconds);
                }
            }, 1000, 1000);
        }
    }
}
