package com.jalbenex.pay.utils;

import android.util.Log;

/** The SDK's log: written only while DEBUG is set. */
public class Logger {
    public static boolean DEBUG = false;

    public static void d(String tag, String message) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void e(String tag, String message) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(message));
        }
    }
}
