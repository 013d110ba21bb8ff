/*
 * Provides the hex helpers that the signing code chains together: a BigInteger becomes uppercase
 * hex, is left-padded with zeros to a fixed width, then becomes bytes. All three are static and
 * keep no state.
 */
package com.tordevia.pzh.sm;

import java.math.BigInteger;

public class ConversionUtil {

    // 左补 "0" 至 length 位
    public static String complete00(String src, int length) {
        // A src that is already as long as length, or longer, comes back unchanged and is not cut.
        // For example ("AB", 4) gives "00AB".
        StringBuilder sb = new StringBuilder();
        for (int i = src.length(); i < length; i++) {
            sb.append('0');
        }
        return sb.append(src).toString();
    }

    public static String bigIntegerTOHexForString(BigInteger value) {
        // The result carries no leading zeros, which is why callers pad it with complete00
        // afterwards.
        return value.toString(16).toUpperCase();
    }

    public static byte[] hexstr2byte(String hex) {
        // Two hex digits make one byte. An odd last digit is dropped, so "0A1" gives the single
        // byte 0x0A.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // parseInt followed by the cast keeps the low 8 bits, so "FF" becomes the byte -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
