/*
 * Wraps Android's Base64: encode uses NO_WRAP, so the result is a single line, and decode throws
 * IllegalArgumentException on malformed input.
 */
package com.jalbenex.pay.utils.scy;

public class Base64 {
    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
