/*
 * Maps a key code to the text drawn on its key. Negative function codes get fixed strings, codes
 * drawn by image get null, and every other code becomes a literal or escaped character.
 */
package com.lorvatix.mobile.sipkeyboard;

public final class KeyLabelFormatter {
    public static String labelForCode(int code) {
        switch (code) {
            case -15:
                return "unspec";
            case -14:
            case -13:
            case -2:
                return null;
            case -12:
            case -6:
                return "Abc";
            case -11:
            case -7:
                return "123";
            case -10:
                return "符";
            case -9:
                return "空格";
            case -8:
                return "完成";
            case -5:
            case -4:
                return null;
            case -3:
                return "#+=";
            case -1:
                return null;
            default:
                if (code < -9) {
                    return String.format("\\u%02X", code);
                }
                if (code < 256) {
                    return String.format("%c", code);
                }
                if (code < 65536) {
                    return String.format("\\u%04X", code);
                }
                return String.format("\\U%05X", code);
        }
    }
}
