/*
 * Normalizes a terminal id to exactly twenty characters, e.g. "12345" becomes fifteen zeros
 * followed by 12345.
 */
package com.tordevia.pzh.utils;

public class ConverTemIdUtil {

    // 终端号转为读卡所需的 20 位: 不足左补 "0", 超出取后 20 位
    public static String convertTemId(String terminalId) {
        StringBuilder sb = new StringBuilder(terminalId);
        while (sb.length() < 20) {
            sb.insert(0, '0');
        }
        return sb.substring(sb.length() - 20);
    }
}
