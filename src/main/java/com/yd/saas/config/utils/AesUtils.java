/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS5 padding, under one fixed 16-byte key,
 * and carries the ciphertext as standard Base64. encrypt and decrypt undo each other, and each
 * call builds a fresh Cipher through cipher.
 */
package com.yd.saas.config.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Body encryption of the yd.saas protocol: AES/ECB/PKCS5Padding with the SDK's key, Base64 text.
 */
public class AesUtils {
    private static final byte[] KEY = "yd-saas-2.7.1-k!".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String text) {
        try {
            // Any failure is rethrown unchecked, so callers need no try block.
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Throws when the text is not valid Base64 or when the padding fails to check out after
     * decryption.
     */
    public static String decrypt(String text) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"));
        return cipher;
    }
}
