/*
 * Logs errors to logcat under the tag "SipKeyboard". A null message is logged as the text "null".
 */
package com.lorvatix.mobile.log;

import android.util.Log;

public class LogUtil {
    public static void error(String message) {
        Log.e("SipKeyboard", String.valueOf(message));
    }
}
