package com.jalbenex.pay.utils;

public class TFPayUtil {
    /** The server's success code. */
    public static boolean isHttpRstSuccess(String retCode) {
        return "0000".equals(retCode);
    }
}
