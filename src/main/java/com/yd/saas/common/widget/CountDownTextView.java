/*
 * A text view that counts whole seconds down on its own message queue. start posts a tick, and
 * each tick shows onTick of the current count and reschedules itself a second later. Once count
 * reaches 0, finish runs.
 */
package com.yd.saas.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.function.IntFunction;

/** Counts down in seconds, showing each value through onTick, then runs finish. */
public class CountDownTextView extends TextView {
    private IntFunction<String> onTick = String::valueOf;
    private Runnable finish;
    private int count = 5;

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTick(IntFunction<String> onTick) {
        this.onTick = onTick;
    }

    public void setFinish(Runnable finish) {
        this.finish = finish;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void start() {
        // Removing a pending tick first keeps a second start from running two countdowns at once.
        removeCallbacks(tick);
        post(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (count <= 0) {
                if (finish != null) finish.run();
                return;
            }
            // The post-decrement shows the current value: from 5 the texts are 5, 4, 3, 2, 1, then
            // finish runs a second after 1.
            setText(onTick.apply(count--));
            postDelayed(this, 1000);
        }
    };
}
