// Stand-in for xuexiang XUtil's Logger: error-level logging to logcat while debug is on.
package com.xuexiang.xutil.common.logger;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Logger";
    private static boolean sDebug;

    private Logger() {
    }

    public static void debug(boolean debug) {
        sDebug = debug;
    }

    public static void e(String msg) {
        eTag(TAG, msg);
    }

    public static void eTag(String tag, String msg) {
        if (sDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
