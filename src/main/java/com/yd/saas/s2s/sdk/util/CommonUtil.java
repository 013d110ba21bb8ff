package com.yd.saas.s2s.sdk.util;

import android.os.SystemClock;

public class CommonUtil {
    private static long lastClick;

    /** False for a click within 500 ms of the last one. */
    public static synchronized boolean isValidClick() {
        long now = SystemClock.elapsedRealtime();
        boolean valid = now - lastClick >= 500;
        lastClick = now;
        return valid;
    }
}
