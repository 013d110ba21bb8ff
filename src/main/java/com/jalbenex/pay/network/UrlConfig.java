/*
 * Holds the handshake and request endpoint URLs, returning an empty string whenever either one is
 * unset.
 */
package com.jalbenex.pay.network;

public class UrlConfig {
    private static String handshakeUrl;
    private static String requestUrl;


    public static String getHandshakeUrl() {
        if (handshakeUrl == null) {
            return "";
        }
        return handshakeUrl;
    }

    public static String getRequestUrl() {
        if (requestUrl == null) {
            return "";
        }
        return requestUrl;
    }
}
