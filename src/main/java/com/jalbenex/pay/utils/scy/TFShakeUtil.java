/*
 * Holds one key exchange in static fields that every caller in the process shares: a server public
 * key and token saved from outside, and a 16-character session key drawn here. The session key is
 * kept until the next draw, and clearAll sets all three back to null.
 */
package com.jalbenex.pay.utils.scy;

import java.security.SecureRandom;

/** The session of the key exchange: the server's public key, the 16-character session key and the token. */
public class TFShakeUtil {
    /**
     * There are 62 characters, and each key character is picked from them uniformly by
     * SecureRandom.nextInt(62).
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static String publicKey;
    private static String privateKey16;
    private static String pToken;

    public static String generatePrivateKey16() {
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        // The key is stored so that getPrivateKey16 returns it, and each call replaces the
        // previous key.
        privateKey16 = key.toString();
        return privateKey16;
    }

    public static String getPrivateKey16() {
        return privateKey16;
    }

    public static void savePublicKey(String key) {
        publicKey = key;
    }

    public static String getPublicKey() {
        return publicKey;
    }

    public static void savePToken(String token) {
        pToken = token;
    }

    public static String getPToken() {
        return pToken;
    }

    public static void clearAll() {
        publicKey = null;
        privateKey16 = null;
        pToken = null;
    }
}
