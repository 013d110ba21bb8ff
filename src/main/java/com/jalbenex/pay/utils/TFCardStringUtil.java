package com.jalbenex.pay.utils;

/** How card and code numbers are shown: never in full. */
public class TFCardStringUtil {

    /** e.g. "Example Bank 储蓄卡(1234)": card type 1 debit, 2 credit. */
    public static String getCardTitle(String bankName, int cardType, String cardNo) {
        String type = cardType == 1 ? "储蓄卡" : cardType == 2 ? "信用卡" : "";
        String tail = cardNo == null ? "" : cardNo.substring(Math.max(0, cardNo.length() - 4));
        return (bankName == null ? "" : bankName) + type + (tail.isEmpty() ? "" : "(" + tail + ")");
    }

    /** The first four digits, the rest masked: "1234 **** **** ****". */
    public static String getCardHintNum(String number) {
        if (number == null || number.length() <= 4) {
            return number;
        }
        return number.substring(0, 4) + " **** **** ****";
    }
}
