package com.jalbenex.pay.utils;

import android.os.SystemClock;

public class ClickUtil {
    private static long lastClick = -1000;

    /** True for a click within 500 ms of the one before. */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < 500;
        lastClick = now;
        return fast;
    }
}
