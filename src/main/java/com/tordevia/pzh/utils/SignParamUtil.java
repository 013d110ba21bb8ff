/*
 * Provides two hex helpers: SignUp hashes its two arguments, concatenated, with MD5 into 32
 * lowercase hex chars, while EncryptCodeString only hex-encodes the UTF-8 bytes in uppercase and
 * does no hashing.
 */
package com.tordevia.pzh.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 实时公交请求的签名 (md5) 与线路/站点编号的编码 (UTF-8 字节的大写十六进制)。
 */
public class SignParamUtil {

    public static String SignUp(String key, String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((key + text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String EncryptCodeString(String plain) {
        StringBuilder sb = new StringBuilder();
        // e.g. "12" gives 3132, and a CJK character adds six hex chars from its three UTF-8 bytes.
        for (byte b : plain.getBytes(StandardCharsets.UTF_8)) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
