/*
 * Turns a hex string into one char per byte, e.g. "0AFF" gives U+000A and U+00FF; an odd trailing
 * digit is dropped, and a non-hex digit throws NumberFormatException.
 */
package com.tordevia.pzh.utils;

import java.nio.charset.StandardCharsets;

public class ConvertUtil {

    // 十六进制的乘车码数据转成二维码内容: 每个字节一个 ISO-8859-1 字符
    public static String convertQrCode(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }
}
